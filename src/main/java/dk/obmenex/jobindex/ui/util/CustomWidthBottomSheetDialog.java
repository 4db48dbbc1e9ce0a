/*
 * Caps the bottom sheet dialog's window width once the dialog is created, turning the dp limit
 * into pixels with the screen density.
 */
package dk.obmenex.jobindex.ui.util;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet dialog no wider than 500 dp, so it does not stretch across a tablet.
 */
public class CustomWidthBottomSheetDialog extends BottomSheetDialog {
    private static final int MAX_WIDTH_DP = 500;

    public CustomWidthBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // At density 2.0, 500 dp is 1000 px: a 1600 px wide screen gets 1000 px, and a 720 px
        // screen keeps its full 720 px.
        int width = Math.min(metrics.widthPixels, (int) (MAX_WIDTH_DP * metrics.density));
        // Only the width is capped; the height stays MATCH_PARENT.
        getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
