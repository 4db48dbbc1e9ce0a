/*
 * Fills the job card from a JobsearchItem. setJob, or setVariable with BR.job, stores the item and
 * sets dirty bit 0x1. executeBindings later reads the item once, puts its title and company name
 * into the two text views, and hides the whole card when the job is null. The logo view is only
 * mapped and passed to the abstract class; nothing here binds it.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.obmenex.jobindex.BR;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.JobsearchItem;

/**
 * Dirty bits: 0x1 job, 0x2 full invalidate.
 */
public class FragmentCvContactJobAdBindingImpl extends FragmentCvContactJobAdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the logo needs an id-based slot (3); the two text views get slots 1 and 2 from
        // mapBindings without an entry here.
        sViewsWithIds.put(R.id.company_logo, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentCvContactJobAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root LinearLayout, 1 the title, 2 the company name, 3 the logo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCvContactJobAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with the full-invalidate bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other id leaves the job unchanged and returns false.
        if (BR.job == variableId) {
            setJob((JobsearchItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setJob(@Nullable JobsearchItem Job) {
        this.mJob = Job;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on BR.job are told at once, but the views change only when the scheduled
        // executeBindings runs.
        notifyPropertyChanged(BR.job);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setJob that lands during this pass sets its bit
        // again for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JobsearchItem job = mJob;
        String jobTitle = null;
        String jobCompanyName = null;

        // 0x3 covers both a new job (0x1) and a full invalidate (0x2). Example: after the
        // constructor the flags are 0x2, and 0x2 & 0x3 = 0x2, so the first pass binds even when no
        // job was ever set.
        if ((dirtyFlags & 0x3L) != 0) {
            if (job != null) {
                jobTitle = job.getTitle();
                jobCompanyName = job.getCompanyName();
            }
            // With a null job both strings stay null, so the hidden card's texts are cleared as
            // well.
            this.mboundView0.setVisibility(job != null ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.mboundView1, jobTitle);
            TextViewBindingAdapter.setText(this.mboundView2, jobCompanyName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
