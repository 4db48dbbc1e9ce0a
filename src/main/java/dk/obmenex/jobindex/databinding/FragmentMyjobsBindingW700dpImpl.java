/*
 * Binds a layout whose root LinearLayout holds an appetizer_container FrameLayout and an included
 * fragment_myjobs_list layout. The included layout's binding is exposed as myjobsListPart. This
 * binding has no variables of its own. Invalidation, pending checks, the lifecycle owner and
 * binding passes are all passed on to the included binding, so it refreshes together with this
 * one.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.R;

public class FragmentMyjobsBindingW700dpImpl extends FragmentMyjobsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three view slots: the root, slot 0, includes fragment_myjobs_list with its binding in
        // slot 1, and the container is found by id in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_myjobs_list"},
            new int[] {1},
            new int[] {R.layout.fragment_myjobs_list});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appetizer_container, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMyjobsBindingW700dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMyjobsBindingW700dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (dk.obmenex.jobindex.databinding.FragmentMyjobsListBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the included binding to this one as its container before the first rebind is
        // requested.
        setContainedBinding(this.myjobsListPart);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full refresh here is bit 0x2; the included binding is invalidated as well,
                // so both redraw.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the included binding also counts as pending here.
        if (myjobsListPart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
       super.setLifecycleOwner(lifecycleOwner);
       // The included binding gets the same owner, so both bindings observe under one lifecycle.
       myjobsListPart.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMyjobsListPart((dk.obmenex.jobindex.databinding.FragmentMyjobsListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMyjobsListPart(dk.obmenex.jobindex.databinding.FragmentMyjobsListBinding MyjobsListPart, int fieldId) {
        // 0: whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound directly here, so the flags are only cleared before the included
            // binding runs its own pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(myjobsListPart);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
