package dk.obmenex.jobindex.ui.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The AndroidX pull-to-refresh layout, with a switch for scaling its progress circle in and out.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressScaleEnabled(boolean enabled) {
        setProgressViewOffset(enabled, getProgressViewStartOffset(), getProgressViewEndOffset());
    }
}
