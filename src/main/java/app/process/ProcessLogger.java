/*
 * Assembles the process UID and PID into a text once, when the class loads, and on construction
 * reads the given context's package name.
 */
package app.process;

import android.content.Context;
import android.os.Process;

public final class ProcessLogger {

    // Builds a description of the current process; the result is not kept.
    static {
        final int uid = Process.myUid();
        final int pid = Process.myPid();
        final String tag = "SplitInstallInfoProvider";
        StringBuilder sb = new StringBuilder(39);
        sb.append("UID: [");
        sb.append(uid);
        sb.append("]  PID: [");
        sb.append(pid);
        sb.append("] ");
        String message = sb.toString();

        if (tag.length() != 0) {
            message.concat(tag);
        } else {
            new String(message);
        }
    }

    /**
     * The context must be non-null, because getPackageName is called on it at once.
     */
    public ProcessLogger(Context context) {
        context.getPackageName();
    }
}
