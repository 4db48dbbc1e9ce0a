/*
 * Static view setters that turn a boolean into a visibility, a style string into a typeface, and
 * an array index into text.
 */
package dk.obmenex.jobindex.ui.util;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public class BindingAdapters {
    public static int convertBooleanToVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    /** "bold" makes the text bold; anything else normal. */
    public static void setTextStyle(TextView view, String style) {
        view.setTypeface(null, "bold".equals(style) ? Typeface.BOLD : Typeface.NORMAL);
    }

    public static void setTextFromArray(TextView view, String[] texts, int index) {
        // A null array or an out-of-range index, such as 3 in a three-item array, shows empty text
        // instead of throwing.
        view.setText(texts != null && index >= 0 && index < texts.length ? texts[index] : "");
    }
}
