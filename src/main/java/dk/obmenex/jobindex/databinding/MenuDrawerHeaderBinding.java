/*
 * Abstract binding for menu_drawer_header. It keeps the profilePhoto ImageView and the stored
 * values isLoggedIn, name and profilePhotoUrl, and leaves the setters to the concrete class, which
 * marks them dirty and rebinds. The static inflate methods build the layout with no parent view.
 */
package dk.obmenex.jobindex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.R;

/**
 * Binding for the menu_drawer_header layout: the photo shows only when logged in.
 */
public abstract class MenuDrawerHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView profilePhoto;

  @Bindable
  protected boolean mIsLoggedIn;

  @Bindable
  protected String mName;

  /**
   * Read by the concrete class, which starts an image load only when this is non-null.
   */
  @Bindable
  protected String mProfilePhotoUrl;

  protected MenuDrawerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView profilePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profilePhoto = profilePhoto;
  }

  public abstract void setIsLoggedIn(boolean isLoggedIn);

  public boolean getIsLoggedIn() {
    return mIsLoggedIn;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setProfilePhotoUrl(@Nullable String profilePhotoUrl);

  @Nullable
  public String getProfilePhotoUrl() {
    return mProfilePhotoUrl;
  }

  @NonNull
  public static MenuDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with whatever default component DataBindingUtil holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is attached to
    // nothing.
    return ViewDataBinding.<MenuDrawerHeaderBinding>inflateInternal(inflater, R.layout.menu_drawer_header, null, false, component);
  }
}
