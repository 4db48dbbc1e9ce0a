/*
 * Lays out added views in a single horizontal row that scrolls, with each child capped so that
 * about three fit across the visible width, or about 2.2 on large tablets. addView puts every
 * child into one inner row created on first use, with a gap before each child after the first.
 * onMeasure records the width that the inner row later divides among its children.
 */
package dk.obmenex.jobindex.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import dk.obmenex.jobindex.R;

public class ThreePartHorizontalScrollView extends HorizontalScrollView {

    private ThreePartLinearLayout contents;
    private int margin;
    int width;

    public ThreePartHorizontalScrollView(Context context) {
        super(context);
    }

    public ThreePartHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreePartHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child) {
        if(contents == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // HorizontalScrollView allows one direct child, so the inner row is that child and
            // every added view goes into it.
            super.addView(contents = new ThreePartLinearLayout(getContext()), params);
            // The gap is 16 dp, or 24 dp on large tablets, converted to pixels once on the first
            // add.
            margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getBoolean(R.bool.is_large_tablet) ? 24 : 16, getResources().getDisplayMetrics());
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(contents.getChildCount() > 0) {
            params.setMargins(margin, 0,0,0);
        }
        contents.addView(child, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Child widths are derived from this size, and an UNSPECIFIED spec carries no size that
        // can be used.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException("ThreePartHorizontalScrollView cannot have unspecified width");
        }
        width = MeasureSpec.getSize(widthMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class ThreePartLinearLayout extends LinearLayout {

        public ThreePartLinearLayout(Context context) {
            super(context);
            this.setOrientation(HORIZONTAL);
        }

        @Override
        protected void measureChildWithMargins(
                View child, int parentWidthMeasureSpec, int widthUsed,
                int parentHeightMeasureSpec, int heightUsed) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            final int heightSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                            lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
            // Divisor: how many children fit in the visible width
            double childrenPerWidth = getResources().getBoolean(R.bool.is_large_tablet) ? 2.2 : 3;
            // The parent width spec and widthUsed are ignored, and each child may be at most the
            // width minus two gaps, divided: at 1080 px wide with a 48 px gap that is (1080 - 96)
            // / 3 = 328 px.
            final int widthSpec = MeasureSpec.makeMeasureSpec((int) ((width - margin * 2) / childrenPerWidth), MeasureSpec.AT_MOST);
            child.measure(widthSpec, heightSpec);
        }
    }

}
