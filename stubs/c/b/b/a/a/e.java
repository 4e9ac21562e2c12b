package c.b.b.a.a;

import android.os.Bundle;

/**
 * Stand-in for Google Mobile Ads' ad request; a holds its extras.
 */
public final class e {

    public final Bundle a = new Bundle();

    public static final class a_2 {

        public e a() {
            return new e();
        }
    }
}
