/*
 * A view that draws a logo drawable as its background and sizes itself to keep the drawable's
 * aspect ratio within the given measure specs. Without a logo it measures as a 16:9 box.
 */
package dk.obmenex.jobindex.ui.tv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TVImage extends View {

    private Drawable logo;

    public TVImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVImage(Context context) {
        super(context);
        logo = null;
    }

    /**
     * invalidate redraws with the new background, and requestLayout reruns onMeasure, because the
     * measured size depends on the drawable's intrinsic size.
     */
    public void setLogo(Drawable d) {
        logo = d;
        setBackgroundDrawable(logo);
        invalidate();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int ws = MeasureSpec.getMode(widthMeasureSpec);
        int hs = MeasureSpec.getMode(heightMeasureSpec);

        int w, h;
        // With an unspecified width the intrinsic size is used. Otherwise the width fills the spec
        // and the height scales with it. If that height exceeds a height limit, the height is
        // clamped and the width rescaled. Example: a 200x100 logo with width 400 gives a height of
        // 200, and a limit of 150 gives 300x150.
        if (logo != null) {
            w = logo.getIntrinsicWidth();
            h = logo.getIntrinsicHeight();
            if (ws == MeasureSpec.AT_MOST || ws == MeasureSpec.EXACTLY) {
                w = MeasureSpec.getSize(widthMeasureSpec);
                h = logo.getIntrinsicHeight() * w / logo.getIntrinsicWidth();
                if (hs == MeasureSpec.AT_MOST || hs == MeasureSpec.EXACTLY) {
                    int my_h = MeasureSpec.getSize(heightMeasureSpec);
                    if (h > my_h) {
                        h = my_h;
                        w = logo.getIntrinsicWidth() * h / logo.getIntrinsicHeight();
                    }
                }
            }
        } else {
            w = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 320 gives a height of 180, and a height limit of 90 then gives
            // 160x90.
            h = 9 * w / 16;
            if (hs == MeasureSpec.AT_MOST || hs == MeasureSpec.EXACTLY) {
                int my_h = MeasureSpec.getSize(heightMeasureSpec);
                if (h > my_h) {
                    h = my_h;
                    w = 16 * h / 9;
                }
            }
        }

        setMeasuredDimension(w, h);
    }
}
