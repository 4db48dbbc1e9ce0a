/*
 * Asks the user to confirm before the allow-contact flag of a saved job is toggled. Only the job
 * id goes in the arguments, and the job is looked up again when the dialog is built. Confirming
 * toggles the flag. If "remember" is ticked, it also stores the current time in the private
 * "Category" preferences under "remember_allow_contact", a value MyJobBottomSheet checks to skip
 * this dialog later.
 */
package dk.obmenex.jobindex.ui.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.trello.rxlifecycle3.components.support.RxAppCompatDialogFragment;

import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.JobsearchItem;
import dk.obmenex.jobindex.model.Jobs;

import java.util.Date;

public class ConfirmAllowContactDialog extends RxAppCompatDialogFragment {

    public static final String ARGS_JOBID = "jobid";
    private static final String TAG = "ConfirmAllowContactDialog";

    /**
     * Creates the dialog, attaches the job id and shows it at once with no tag, returning the
     * shown instance.
     */
    public static ConfirmAllowContactDialog start(FragmentManager fm, JobsearchItem job) {
        ConfirmAllowContactDialog dialog = new ConfirmAllowContactDialog();
        Bundle arguments = new Bundle();
        arguments.putString(ARGS_JOBID, job.getId());
        dialog.setArguments(arguments);
        dialog.show(fm, null);
        return dialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.JobindexDialog);
        // Looking the job up by id lets a recreated dialog find it again from its saved arguments.
        JobsearchItem job = Jobs.getJob(getArguments().getString(ARGS_JOBID));

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_allow_contact, null);

        builder.setView(view);
        builder.setTitle(getString(R.string.show_interest_for_job));
        builder.setPositiveButton(getString(R.string.show_interest), (dialog, which) -> {
            CheckBox remember = view.findViewById(R.id.remember);
            if (remember.isChecked()) {
                Date now = new Date();
                // Milliseconds since the epoch, which is nonzero for any current date; the nonzero
                // check in MyJobBottomSheet relies on this.
                long time = now.getTime();
                SharedPreferences prefs = getActivity().getSharedPreferences("Category", Activity.MODE_PRIVATE);
                prefs.edit().putLong("remember_allow_contact", time).apply();
            }
            // The toggle happens whether or not the box is ticked; the checkbox only controls
            // whether the choice is remembered.
            job.changeSavedState(job.getSaveState().toggleAllowContact());
        });
        // Cancel only dismisses the dialog and leaves the job's state unchanged.
        builder.setNegativeButton(R.string.cancel, null);

        return builder.create();
    }
}
