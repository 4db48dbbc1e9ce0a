/*
 * Holds a single content frame. On a first creation only, it puts an edit-mode QuickApplyFragment
 * with no given user into the frame, so the fragment loads the current user state. After a
 * restore, the child fragment manager brings that fragment back instead.
 */
package dk.obmenex.jobindex.ui.quickapply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import dk.obmenex.jobindex.R

/**
 * The quick-apply tabs; the one tab is the edit page of the quick-apply profile.
 */
class QuickApplyTabbarFragment : Fragment() {

    /**
     * The fragment in the tab frame, cast to QuickApplyFragment; null while the frame is empty.
     */
    val quickApplyEditFragment: QuickApplyFragment?
        get() = childFragmentManager.findFragmentById(R.id.quickapply_tab_content) as QuickApplyFragment?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.quickapply_tab_content }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.quickapply_tab_content, QuickApplyFragment.newInstance(QuickApplyViewMode.edit, null))
                .commit()
        }
    }

    companion object {
        val TAG = "QuickApplyTabbarFragment"
    }
}
