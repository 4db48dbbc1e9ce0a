package dk.obmenex.jobindex.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container that shows or hides its content on toggleReveal(); it starts as the layout sets it.
 */
public class RevealView extends FrameLayout {

    public RevealView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggleReveal() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
