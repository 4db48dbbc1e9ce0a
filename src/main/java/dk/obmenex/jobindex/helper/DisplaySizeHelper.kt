package dk.obmenex.jobindex.helper

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View

/** On screens wider than 600dp, pads a view so its content stays 600dp wide and centred. */
object DisplaySizeHelper {
    private const val MAX_WIDTH_DP = 600

    @JvmStatic
    fun addPaddingOnTablet(context: Context, view: View, resources: Resources) {
        val widthDp = resources.configuration.screenWidthDp
        if (widthDp <= MAX_WIDTH_DP) return
        val side = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (widthDp - MAX_WIDTH_DP) / 2f, resources.displayMetrics).toInt()
        view.setPadding(side, view.paddingTop, side, view.paddingBottom)
    }
}
