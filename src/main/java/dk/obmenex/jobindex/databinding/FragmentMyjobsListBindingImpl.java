/*
 * Binds the my-jobs screen. Each setter stores its flag, ORs a bit into mDirtyFlags under the lock
 * and requests a rebind; executeBindings later takes and clears those bits and sets five view
 * visibilities from the flags. The constructor maps the inflated tree once and keeps the
 * connection-error, filters and login includes as children, forwarding invalidation, pending
 * checks, lifecycle owner and execution to them. Only hasError and isLoggedIn can be set by
 * variable id; the other two flags need their setters.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.BR;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.ui.util.BindingAdapters;

/**
 * Dirty bits: 0x1 hasError, 0x2 hasResults, 0x4 isLoggedIn, 0x8 hasHiddenResults, 0x10 full
 * invalidate. Every visibility depends on several flags, so any bit rebinds them all.
 */
public class FragmentMyjobsListBindingImpl extends FragmentMyjobsListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root holds the error and login includes (5, 6); the reveal view (1) holds the
        // filters (7).
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Index 0 is the root; its two include bindings land in slots 5 and 6 of the bindings
        // array.
        sIncludes.setIncludes(0,
            new String[] {"view_connection_error", "view_login_required"},
            new int[] {5, 6},
            new int[] {R.layout.view_connection_error, R.layout.view_login_required});
        sIncludes.setIncludes(1,
            new String[] {"myjob_filters"},
            new int[] {7},
            new int[] {R.layout.myjob_filters});
        // myjobs_list carries no binding expression, so it is found by its id and placed in slot
        // 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.myjobs_list, 8);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final ViewDataBinding loginRequired;

    public FragmentMyjobsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a nine-slot array whose indexes 0 to 8
        // match the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMyjobsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (dk.obmenex.jobindex.databinding.ViewConnectionErrorBinding) bindings[5]
            , (dk.obmenex.jobindex.databinding.MyjobFiltersBinding) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (dk.obmenex.jobindex.ui.util.SwipeRefreshLayout) bindings[4]
            , (dk.obmenex.jobindex.ui.util.RevealView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // Clears the lookup tags the layout left on these views once they have been resolved.
        this.clearFilters.setTag(null);
        this.refreshLayout.setTag(null);
        this.revealView.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Kept as a plain ViewDataBinding, so only base-class methods are used on the login
        // include.
        this.loginRequired = (ViewDataBinding) bindings[6];
        // Registers each include as contained, so a rebind requested by a child goes through this
        // binding.
        setContainedBinding(this.connectionError);
        setContainedBinding(this.filters);
        setContainedBinding(this.loginRequired);
        setRootTag(root);
        // Makes the first pass apply every visibility even though no setter has been called yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidate bit; it falls inside the 0x1f mask in
                // executeBindings, so all five visibilities are recomputed.
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated too, because their state is kept apart from mDirtyFlags.
        connectionError.invalidateAll();
        filters.invalidateAll();
        loginRequired.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when any include still has some, even if this binding's own bits
        // are clear.
        return connectionError.hasPendingBindings() || filters.hasPendingBindings()
                || loginRequired.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Passing null or a non-Boolean for either id fails the boolean cast.
        if (BR.hasError == variableId) {
            setHasError((boolean) variable);
        }
        else if (BR.isLoggedIn == variableId) {
            setIsLoggedIn((boolean) variable);
        }
        else {
            // Any other id changes nothing and returns false, so the caller can tell the variable
            // was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasError(boolean HasError) {
        this.mHasError = HasError;
        synchronized(this) {
            // Setting the bit under the lock keeps it from being lost while executeBindings is
            // clearing mDirtyFlags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasError);
        super.requestRebind();
    }
    @Override
    public void setHasResults(boolean HasResults) {
        // No BR id exists for hasResults, so no property change is announced.
        this.mHasResults = HasResults;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    @Override
    public void setIsLoggedIn(boolean IsLoggedIn) {
        this.mIsLoggedIn = IsLoggedIn;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLoggedIn);
        super.requestRebind();
    }
    @Override
    public void setHasHiddenResults(boolean HasHiddenResults) {
        // Like setHasResults, this announces no property change, only the dirty bit and a rebind.
        this.mHasHiddenResults = HasHiddenResults;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on to each include so their bindings follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        connectionError.setLifecycleOwner(lifecycleOwner);
        filters.setLifecycleOwner(lifecycleOwner);
        loginRequired.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing in one locked step means a setter that runs during this pass sets a
        // fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasError = mHasError;
        boolean isLoggedIn = mIsLoggedIn;
        // The list, its empty text and the clear-filters button share this condition: logged in
        // with no error.
        boolean showList = isLoggedIn && !hasError;

        // Any of the five bits reruns every visibility. Example: isLoggedIn true, hasError false,
        // hasResults false and hasHiddenResults true pass false for the error and login roots,
        // true for refreshLayout, false for mboundView3 because hidden results exist, and true for
        // clearFilters.
        if ((dirtyFlags & 0x1fL) != 0) {
            this.connectionError.getRoot().setVisibility(BindingAdapters.convertBooleanToVisibility(isLoggedIn && hasError));
            this.loginRequired.getRoot().setVisibility(BindingAdapters.convertBooleanToVisibility(!isLoggedIn));
            this.refreshLayout.setVisibility(BindingAdapters.convertBooleanToVisibility(showList));
            this.mboundView3.setVisibility(BindingAdapters.convertBooleanToVisibility(showList && !mHasResults && !mHasHiddenResults));
            this.clearFilters.setVisibility(BindingAdapters.convertBooleanToVisibility(showList && mHasHiddenResults));
        }
        // The includes are bound after this binding's own views, in the same pass.
        executeBindingsOn(connectionError);
        executeBindingsOn(filters);
        executeBindingsOn(loginRequired);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
