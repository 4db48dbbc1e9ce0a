/*
 * A ViewGroup that expects exactly two children, a poster at index 0 and details at index 1, and
 * stacks them vertically at full width. onMeasure sizes the poster first from a share of the
 * available height and width. It then gives the details the poster's width and the leftover
 * height. The group's own size is the poster's width and the sum of both heights.
 */
package dk.obmenex.jobindex.ui.tv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class VideoDetailLayout extends ViewGroup {

    private static final String TAG = "VideoDetailLayout";

    public VideoDetailLayout(Context context) {
        super(context);
    }

    public VideoDetailLayout(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //Layout all sub views under eachother.

        int y = 0;
        int new_y;

        // Each child is placed at the group's full width (r - l), with its top where the previous
        // child ended, using the heights from onMeasure.
        for (int n = 0; n < this.getChildCount(); n++) {
            View child = getChildAt(n);
            new_y = y + child.getMeasuredHeight();
            child.layout(0, y, r - l, new_y);
            y = new_y;
        }
    }

    private String spec2string(int spec) {
        String spec_ = MeasureSpec.toString(spec);
        return spec_.replace("MeasureSpec: ", "");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View poster = getChildAt(0);
        View details = getChildAt(1);

        //Poster gets up to 4/9 of the height, details get the rest
        int hs = MeasureSpec.getMode(heightMeasureSpec);
        if (hs == MeasureSpec.AT_MOST || hs == MeasureSpec.EXACTLY) {
            int my_h = MeasureSpec.getSize(heightMeasureSpec);
            // Example: 600 wide by 900 high gives p_h = 400 and p_w = 300. Since p_w is not
            // larger, the poster gets AT_MOST 400. At 1200 wide, p_w = 600 is cut to 400 and the
            // height becomes EXACTLY 400.
            int p_h = my_h * 4 / 9;
            int p_w = MeasureSpec.getSize(widthMeasureSpec) * 8 / 16;
            int hspec = MeasureSpec.AT_MOST;
            int wspec = widthMeasureSpec;

            if (p_w > p_h) {
                p_w = p_h;
                hspec = MeasureSpec.EXACTLY;
            }

            poster.measure(wspec, MeasureSpec.makeMeasureSpec(p_h, hspec));
            p_h = poster.getMeasuredHeight();
            // p_w acts as a minimum poster height. If the poster came out at 250 with p_w at 300,
            // it is remeasured at exactly 300.
            if (p_h < p_w) {
                poster.measure(wspec, MeasureSpec.makeMeasureSpec(p_w, MeasureSpec.EXACTLY));
                p_h = poster.getMeasuredHeight();
            }

            // The details take exactly the poster's measured width, so both stacked children line
            // up.
            wspec = widthMeasureSpec
                    = MeasureSpec.makeMeasureSpec(poster.getMeasuredWidth(), MeasureSpec.EXACTLY);
            int d_h = my_h - p_h;
            // The details' height mode follows the parent's, so an exact parent forces the details
            // to fill the leftover height.
            if (hs == MeasureSpec.EXACTLY) {
                hspec = MeasureSpec.EXACTLY;
            } else {
                hspec = MeasureSpec.AT_MOST;
            }

            details.measure(wspec, MeasureSpec.makeMeasureSpec(d_h, hspec));
        }

        // If the height mode is UNSPECIFIED the children are not measured in this call, and their
        // previous measured sizes are reported.
        setMeasuredDimension(poster.getMeasuredWidth(),
                poster.getMeasuredHeight() + details.getMeasuredHeight());
    }
}
