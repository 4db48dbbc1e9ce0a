/*
 * Concrete binding for the activity_quick_apply_edit layout, rooted in a ScrollView. A static
 * table gives ten view ids the slots 1 to 10 of the array that mapBindings fills. The constructor
 * forwards those slots, in order, to the parent's ten fields. There are no variables or observable
 * fields, so after construction the only state is one dirty bit that executeBindings clears.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.R;

public class ActivityQuickApplyEditBindingImpl extends ActivityQuickApplyEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the positions read in the private constructor. For example,
        // profile_zipcode is slot 5, so it becomes the fifth view argument, profileZipcode.
        sViewsWithIds.put(R.id.profile_firstname, 1);
        sViewsWithIds.put(R.id.profile_middlename, 2);
        sViewsWithIds.put(R.id.profile_lastname, 3);
        sViewsWithIds.put(R.id.profile_address_line, 4);
        sViewsWithIds.put(R.id.profile_zipcode, 5);
        sViewsWithIds.put(R.id.profile_city, 6);
        sViewsWithIds.put(R.id.profile_telephone, 7);
        sViewsWithIds.put(R.id.profile_cellphone, 8);
        sViewsWithIds.put(R.id.profile_email, 9);
        // Slot 10 is the only Button. Any other view type under this id would fail the cast in the
        // constructor.
        sViewsWithIds.put(R.id.profile_save, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityQuickApplyEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is slot 0 for the root plus the ten mapped ids. This count must grow with the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityQuickApplyEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.Button) bindings[10]
            );
        // The layout root must be a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs last, after every field is set, so the requested rebind sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
