package app.util;

import android.content.Context;
import android.view.View;

public final class ViewUtils {

    /**
     * Sets the view's background to the given colour resource.
     */
    public static void setBackgroundColour(Context context, int colourRes, View view) {
        // colourRes must be a colour resource id, not a colour value.
        view.setBackgroundColor(context.getResources().getColor(colourRes));
    }
}
