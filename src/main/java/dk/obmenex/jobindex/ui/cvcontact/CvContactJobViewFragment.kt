package dk.obmenex.jobindex.ui.cvcontact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dk.obmenex.jobindex.databinding.FragmentCvContactJobAdBinding

/** The job card of a CV contact; CvContactActivity sets its job once loaded. */
class CvContactJobViewFragment : Fragment() {
    var binding: FragmentCvContactJobAdBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCvContactJobAdBinding.inflate(inflater, container, false)
        return binding!!.root
    }
}
