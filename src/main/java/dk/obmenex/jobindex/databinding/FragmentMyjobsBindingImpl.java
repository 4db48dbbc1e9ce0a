/*
 * Binds no data of its own and mainly drives the included list binding. The constructor links the
 * list as a contained binding. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass on to myjobsListPart after handling this binding's single dirty bit. A
 * pass on this binding therefore also runs the list's pending bindings.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.R;

/**
 * Binding for the default myjobs layout: the root holds fragment_myjobs_list as myjobsListPart.
 */
public class FragmentMyjobsBindingImpl extends FragmentMyjobsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Two slots: 0 the root and 1 the included list binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // View 0 includes fragment_myjobs_list, and mapBindings stores that layout's binding in
        // slot 1.
        sIncludes.setIncludes(0,
            new String[] {"fragment_myjobs_list"},
            new int[] {1},
            new int[] {R.layout.fragment_myjobs_list});
    }

    public FragmentMyjobsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The views-with-ids table is null because no view here needs an id-based slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, null));
    }
    private FragmentMyjobsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This layout has no appetizer container, so the field is set to null.
        super(bindingComponent, root, 0
            , null
            , (dk.obmenex.jobindex.databinding.FragmentMyjobsListBinding) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // Makes the list a contained binding, so its rebind requests go through this binding.
        setContainedBinding(this.myjobsListPart);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so a full rebind also refreshes the list part.
        myjobsListPart.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own bit is
        // clear.
        return myjobsListPart.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
       super.setLifecycleOwner(lifecycleOwner);
       // Forwarded so that LiveData observed by the list binding uses the same lifecycle owner.
       myjobsListPart.setLifecycleOwner(lifecycleOwner);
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
        // Runs the child's pending bindings within this pass.
        executeBindingsOn(myjobsListPart);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
