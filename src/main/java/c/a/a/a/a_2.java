package c.a.a.a;

import android.content.Context;
import android.view.View;

public final class a_2 {

    /**
     * Sets the view's background to the given colour resource.
     */
    public static void a(Context context, int colourRes, View view) {
        view.setBackgroundColor(context.getResources().getColor(colourRes));
    }
}
