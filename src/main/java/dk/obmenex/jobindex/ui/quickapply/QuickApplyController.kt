package dk.obmenex.jobindex.ui.quickapply

import android.widget.Toast

import androidx.fragment.app.Fragment

import dk.obmenex.jobindex.GlobalState
import dk.obmenex.jobindex.LoginBlockInterface
import dk.obmenex.jobindex.R
import dk.obmenex.jobindex.data.JobsearchItem
import dk.obmenex.jobindex.json.HTTPClient
import dk.obmenex.jobindex.json.ressources.IMyJob
import dk.obmenex.jobindex.ui.auth.AuthActivity
import dk.obmenex.jobindex.ui.auth.controllers.AuthController

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object QuickApplyController {

    /**
     * Sends the logged-in user's quick-apply profile as an application to the job and marks the job
     * applied. A logged-out user is asked to log in first, and the application is sent once logged in.
     */
    fun pressedQuickApply(job: JobsearchItem, fragment: Fragment) {
        val activity = fragment.requireActivity()
        if (!GlobalState.getInstance().isLoggedIn()) {
            (activity as? LoginBlockInterface)?.setLoginBlock { pressedQuickApply(job, fragment) }
            AuthActivity.start(activity, false)
            return
        }
        val context = activity.applicationContext
        HTTPClient.service(IMyJob::class.java).quickApply(job.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                job.changeSavedState(job.getSaveState().setApplied(true))
                Toast.makeText(context, R.string.quickapply_sent, Toast.LENGTH_SHORT).show()
            }, { e ->
                val message = AuthController.serverMessage(e) ?: context.getString(R.string.quickapply_failed)
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            })
    }
}
