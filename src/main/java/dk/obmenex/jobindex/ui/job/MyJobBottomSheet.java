/*
 * Bottom sheet of actions on a saved job: mark it applied, remove it, and, for jobs where
 * isHumanJob holds, toggle allow-contact. The job is looked up by the id in the arguments and
 * bound to the layout. The allow-contact action is wired only after the current user state arrives
 * from the global site-state stream. That subscription is held in a CompositeDisposable that is
 * disposed in onStop. Each action writes a new saved state to the job and then dismisses the
 * sheet.
 */
package dk.obmenex.jobindex.ui.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dk.obmenex.jobindex.GlobalState;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.SiteState;
import dk.obmenex.jobindex.UserState;
import dk.obmenex.jobindex.data.JobsearchItem;
import dk.obmenex.jobindex.data.MyJobState;
import dk.obmenex.jobindex.databinding.DialogMyjobBinding;
import dk.obmenex.jobindex.model.Jobs;
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction;
import dk.obmenex.jobindex.ui.util.CustomWidthBottomSheetDialog;

import io.reactivex.disposables.CompositeDisposable;

public class MyJobBottomSheet extends BottomSheetDialogFragment  {

    public static final String ARGS_JOB = "jobid";
    private static final String TAG = "MyJobBottomSheet";

    private CompositeDisposable subscriptions;

    public MyJobBottomSheet() {
        subscriptions = new CompositeDisposable();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogMyjobBinding dataBinding = DialogMyjobBinding.inflate(getActivity().getLayoutInflater());

        BottomSheetDialog dialog = new CustomWidthBottomSheetDialog(getContext(), getTheme());
        dialog.setContentView(dataBinding.getRoot());
        // design_bottom_sheet is the Material container inside BottomSheetDialog; it can be found
        // only after setContentView.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(dialog.findViewById(R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Opened expanded with collapse skipped, so dragging down dismisses the sheet instead of
        // stopping halfway.
        behavior.setSkipCollapsed(true);

        Bundle arguments = getArguments();
        JobsearchItem job = Jobs.getJob(arguments.getString(ARGS_JOB));
        dataBinding.setJob(job);


        if (job == null) {
            dismiss();
        }

        if (job != null && job.isHumanJob()) {
            // switchMap follows the latest site state's user-state stream, and take(1) ends after
            // the first emission, so the listener is set up once.
            subscriptions.add(GlobalState.getInstance().requestSiteState()
                    .switchMap(SiteState::observeUserState)
                    .take(1) //only take the current user state
                    .subscribe(user -> setupShowInterestAction(user, dataBinding, job), new LogErrorToSentryAction()));
        }

        dialog.findViewById(R.id.applied_myjob).setOnClickListener(view -> {
            job.changeSavedState(job.getSaveState().toggleApplied());
            dismiss();
        });

        dialog.findViewById(R.id.remove_myjob).setOnClickListener(view -> {
            // Replaces the whole saved state with a newly constructed MyJobState.
            job.changeSavedState(new MyJobState());
            dismiss();
        });

        return dialog;
    }

    @Override
    public void onStop() {
        super.onStop();
        subscriptions.dispose();
    }

    private void setupShowInterestAction(UserState user,
                                         DialogMyjobBinding dataBinding,
                                         JobsearchItem job) {

        // The binding uses this flag to decide whether the show-interest action is enabled.
        dataBinding.setShowInterestEnabled(user.isShowInterestEnabled());
        dataBinding.allowContact.setOnClickListener(v -> {
            SharedPreferences prefs = getActivity().getSharedPreferences("Category",
                    Activity.MODE_PRIVATE);
            // A value of 0 means the user never ticked "remember" in the confirmation dialog.
            Long time = prefs.getLong("remember_allow_contact", 0);
            // Confirmation is needed only when turning contact on and nothing is remembered. If
            // allowContact is false and time is 0, the dialog opens; if allowContact is true, or
            // time is nonzero, the flag is toggled directly.
            if (!job.getSaveState().allowContact() && time == 0) {
                ConfirmAllowContactDialog.start(getFragmentManager(), job);
            } else {
                job.changeSavedState(job.getSaveState().toggleAllowContact());
            }
            // The sheet closes in both cases; the confirmation dialog is shown through the
            // fragment manager rather than inside the sheet.
            dismiss();
        });

    }

}
