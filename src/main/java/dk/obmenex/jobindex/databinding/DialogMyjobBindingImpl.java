/*
 * Applies the job's applied and allowContact flags and the showInterestEnabled value to the
 * dialog's views. Changes are tracked in a bit mask, so each pass updates only the views whose
 * inputs changed. Setters and change notifications from the observed job set bits under a lock and
 * request a rebind. executeBindings then takes and clears the mask and recomputes only the
 * affected parts. The bits are 0x1 for a replaced job, 0x2 for showInterestEnabled, 0x4 for the
 * job's allowContact, 0x8 for its applied flag and 0x10 for everything.
 */
package dk.obmenex.jobindex.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.JobsearchItem;
import dk.obmenex.jobindex.ui.util.BindingAdapters;

public class DialogMyjobBindingImpl extends DialogMyjobBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only remove_myjob is looked up by id, in slot 3. Slots 0 to 2 hold the root,
        // allowContact and appliedMyjob, whose tags the constructor clears after mapping.
        sViewsWithIds.put(R.id.remove_myjob, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogMyjobBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogMyjobBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, which setJob uses for the job.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.allowContact.setTag(null);
        this.appliedMyjob.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the single full-refresh bit 0x10, which
                // every mask in executeBindings includes, so the first pass sets all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 48: showInterestEnabled, 28: job
        if (48 == variableId) {
            setShowInterestEnabled((boolean) variable);
        }
        else if (28 == variableId) {
            setJob((dk.obmenex.jobindex.data.JobsearchItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowInterestEnabled(boolean ShowInterestEnabled) {
        this.mShowInterestEnabled = ShowInterestEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setJob(@Nullable dk.obmenex.jobindex.data.JobsearchItem Job) {
        // Moves observation to this job, so its later property changes arrive in onFieldChange as
        // local field 0.
        updateRegistration(0, Job);
        this.mJob = Job;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeJob((dk.obmenex.jobindex.data.JobsearchItem) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class the change matters and a rebind is due; any other field
     * id is ignored.
     */
    private boolean onChangeJob(dk.obmenex.jobindex.data.JobsearchItem Job, int fieldId) {
        // 0: whole object, 2: allowContact, 3: applied
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showInterestEnabled = mShowInterestEnabled;
        JobsearchItem job = mJob;
        boolean jobAllowContact = false;
        String appliedTextStyle = null;
        Drawable appliedDrawable = null;
        String allowContactTextStyle = null;
        Drawable allowContactDrawable = null;
        boolean jobApplied = false;

        // 0x1d covers every bit that needs the job read: replacement, allowContact, applied and
        // full refresh. 0x19 and 0x15 split it for the applied view and the allowContact view. For
        // example, a change to the job's applied field sets only 0x8, which passes 0x19 but not
        // 0x15 or 0x12, so only appliedMyjob is restyled.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // A null job reads as not applied, which gives the blank checkbox and normal text.
                if (job != null) {
                    jobApplied = job.isApplied();
                }
                if(jobApplied) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                appliedTextStyle = jobApplied ? "bold" : "normal";
                appliedDrawable = jobApplied ?
                        AppCompatResources.getDrawable(appliedMyjob.getContext(), R.drawable.ic_checkbox_checked)
                        :
                        AppCompatResources.getDrawable(appliedMyjob.getContext(), R.drawable.ic_checkbox_blank)
                        ;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (job != null) {
                    // As with applied, a null job reads as false here.
                    jobAllowContact = job.isAllowContact();
                }
                if(jobAllowContact) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                allowContactTextStyle = jobAllowContact ? "bold" : "normal";
                allowContactDrawable = jobAllowContact ?
                        AppCompatResources.getDrawable(allowContact.getContext(), R.drawable.ic_checkbox_checked)
                        :
                        AppCompatResources.getDrawable(allowContact.getContext(), R.drawable.ic_checkbox_blank)
                        ;
            }
        }
        // Visibility depends only on showInterestEnabled (0x2) or a full refresh, never on the
        // job.
        if ((dirtyFlags & 0x12L) != 0) {
            this.allowContact.setVisibility(BindingAdapters.convertBooleanToVisibility(showInterestEnabled));
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.allowContact, allowContactDrawable);
            BindingAdapters.setTextStyle(this.allowContact, allowContactTextStyle);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(this.appliedMyjob, appliedDrawable);
            BindingAdapters.setTextStyle(this.appliedMyjob, appliedTextStyle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
