/*
 * Concrete binding for the myjob_filters layout that shows each filter value as text picked from a
 * string array. Setting a filter registers its ObservableInt for change callbacks, marks a dirty
 * bit and requests a rebind. Later set calls on that observable come back through onFieldChange
 * and mark the same bit. executeBindings then reads the bits, fetches the current ints and updates
 * only the text views whose inputs changed. The methods here read and write mDirtyFlags under the
 * object lock.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;

import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.ui.util.BindingAdapters;

public class MyjobFiltersBindingImpl extends MyjobFiltersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expression: filter_archive goes to slot 3 and
        // filter_applied to slot 4 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filter_archive, 3);
        sViewsWithIds.put(R.id.filter_applied, 4);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public MyjobFiltersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: slot 0 is the root container, 1 and 2 are the text
        // views, and 3 and 4 are the layouts listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MyjobFiltersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one per observable slot: 0 for applied and 1 for archive, as used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.filterContainer.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 stands for everything, because executeBindings tests 0x5 and 0x6, so both
                // text views refresh on the next pass. The constructor calls this method, so the
                // first pass fills both views.
                mDirtyFlags = 0x4L;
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
        // Ids 4 and 5 are the ones the setters report to notifyPropertyChanged. Any other id
        // returns false, so the caller knows the variable was not taken.
        if (4 == variableId) {
            setAppliedFilter((ObservableInt) variable);
        }
        else if (5 == variableId) {
            setArchiveFilter((ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppliedFilter(@Nullable ObservableInt AppliedFilter) {
        // Moves listening from any previous observable in slot 0 to the new one, so its later
        // changes reach onFieldChange.
        updateRegistration(0, AppliedFilter);
        this.mAppliedFilter = AppliedFilter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setArchiveFilter(@Nullable ObservableInt ArchiveFilter) {
        updateRegistration(1, ArchiveFilter);
        this.mArchiveFilter = ArchiveFilter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppliedFilter((ObservableInt) object, fieldId);
            case 1 :
                return onChangeArchiveFilter((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppliedFilter(ObservableInt AppliedFilter, int fieldId) {
        // Field id 0 stands for the whole value. Other ids are ignored and reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeArchiveFilter(ObservableInt ArchiveFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being set then raises a new bit for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt appliedFilter = mAppliedFilter;
        ObservableInt archiveFilter = mArchiveFilter;
        // A null observable leaves the index at 0, so the first array entry is used.
        int appliedFilter1 = 0;
        int archiveFilter1 = 0;

        if ((dirtyFlags & 0x5L) != 0) {
                if (appliedFilter != null) {
                    // read appliedFilter.get()
                    appliedFilter1 = appliedFilter.get();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (archiveFilter != null) {
                    // read archiveFilter.get()
                    archiveFilter1 = archiveFilter.get();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: an archive filter holding 2 passes index 2 and the filter_archive_items
            // array, with the view, to BindingAdapters.setTextFromArray.
            BindingAdapters.setTextFromArray(this.mboundView1, this.mboundView1.getResources().getStringArray(R.array.filter_archive_items), archiveFilter1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setTextFromArray(this.mboundView2, this.mboundView2.getResources().getStringArray(R.array.filter_applied_items), appliedFilter1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appliedFilter
        flag 1 (0x2L): archiveFilter
        flag 2 (0x4L): null
    flag mapping end*/
}
