/*
 * Concrete binding for menu_drawer_header that keeps a dirty-flag mask. Each of the three setters
 * stores its value, sets its own bit and requests a rebind. executeBindings takes and clears the
 * mask under a lock, then updates only the views whose bit or the full-refresh bit is set. The
 * photo is cleared and, for a non-null URL, requested from ImageLoader with this binding as
 * listener and the ImageView as tag; the listener sets the bitmap and ignores progress and errors.
 */
package dk.obmenex.jobindex.databinding;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.obmenex.jobindex.ImageLoader;
import dk.obmenex.jobindex.ui.util.BindingAdapters;

/**
 * Dirty bits: 0x1 isLoggedIn, 0x2 name, 0x4 profilePhotoUrl, 0x8 full invalidate.
 */
public class MenuDrawerHeaderBindingImpl extends MenuDrawerHeaderBinding implements ImageLoader.OnImageLoaded<ImageView> {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public MenuDrawerHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 the profile photo ImageView, 2 the name
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MenuDrawerHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.profilePhoto.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit; it is present in all three masks that
                // executeBindings tests, so every view is rewritten.
                mDirtyFlags = 0x8L;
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
        if (dk.obmenex.jobindex.BR.isLoggedIn == variableId) {
            // Unboxing cast: passing null for isLoggedIn throws NullPointerException.
            setIsLoggedIn((boolean) variable);
        }
        else if (dk.obmenex.jobindex.BR.name == variableId) {
            setName((java.lang.String) variable);
        }
        else if (dk.obmenex.jobindex.BR.profilePhotoUrl == variableId) {
            setProfilePhotoUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoggedIn(boolean IsLoggedIn) {
        this.mIsLoggedIn = IsLoggedIn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.obmenex.jobindex.BR.isLoggedIn);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.obmenex.jobindex.BR.name);
        super.requestRebind();
    }
    @Override
    public void setProfilePhotoUrl(@Nullable java.lang.String ProfilePhotoUrl) {
        this.mProfilePhotoUrl = ProfilePhotoUrl;
        synchronized(this) {
            // Marks only the photo for reloading; neither the name nor the photo's visibility is
            // touched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.obmenex.jobindex.BR.profilePhotoUrl);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x9 is isLoggedIn or full refresh. For example, setName alone leaves the flags at
        // 0x2, which passes 0xa but neither 0x9 nor 0xc, so only the name text is rewritten.
        if ((dirtyFlags & 0x9L) != 0) {
            this.profilePhoto.setVisibility(BindingAdapters.convertBooleanToVisibility(mIsLoggedIn));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, mName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Cleared first so an earlier photo does not stay visible while a new one loads or
            // when the URL is now null.
            this.profilePhoto.setImageDrawable(null);
            if (mProfilePhotoUrl != null) ImageLoader.getInstance().loadImage(mProfilePhotoUrl, this, this.profilePhoto);
        }
    }

    @Override
    public void showImage(Bitmap bitmap, ImageView tag) {
        // Sets the bitmap on the ImageView that executeBindings passed as the tag.
        tag.setImageBitmap(bitmap);
    }

    /**
     * Does nothing, so the ImageView stays as executeBindings left it.
     */
    @Override
    public void showProgress(ImageView tag) {
    }

    /**
     * Does nothing on failure, so no error image replaces the cleared drawable.
     */
    @Override
    public void showErrorImage(ImageView tag) {
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
