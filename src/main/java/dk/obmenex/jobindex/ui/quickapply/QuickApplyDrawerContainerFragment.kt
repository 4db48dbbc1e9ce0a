/*
 * Builds a bare FrameLayout container. On a first creation only, it puts a
 * QuickApplyTabbarFragment into the container under that fragment's tag. After a restore, the
 * child fragment manager brings the tab fragment back itself, so its state is kept rather than
 * replaced by a fresh one.
 */
package dk.obmenex.jobindex.ui.quickapply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.ui.util.ActivityUtils

/**
 * The drawer's quick-apply screen: a container that shows the quick-apply tabs.
 */
class QuickApplyDrawerContainerFragment : Fragment() {

    /**
     * The child currently in the container, found by container id. currentFragmentTag gives its
     * tag, or an empty string when there is no child or the child has no tag.
     */
    val currentFragment: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.quickapply_container)

    val currentFragmentTag: String
        get() = currentFragment?.tag ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.quickapply_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivityUtils.setActionBarTitle(requireActivity(), R.string.drawer_quickapply)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.quickapply_container, QuickApplyTabbarFragment(), QuickApplyTabbarFragment.TAG)
                .commit()
        }
    }

    companion object {
        val TAG = "QuickApplyDrawerContainerFragment"
    }
}
