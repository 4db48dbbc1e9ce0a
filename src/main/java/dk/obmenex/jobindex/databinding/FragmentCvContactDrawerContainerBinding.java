/*
 * Holds final references to the empty-state text, the contacts RecyclerView and the login-required
 * view, which the subclass constructor sets once. Calling code uses them to fill the list and
 * switch between those states. The static inflate is the entry point for creating the binding from
 * a LayoutInflater.
 */
package dk.obmenex.jobindex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.R;

/**
 * Binding for the fragment_cv_contact_drawer_container layout: the drawer's CV contacts list. It has no variables.
 */
public abstract class FragmentCvContactDrawerContainerBinding extends ViewDataBinding {
  @NonNull
  public final TextView cvContactEmpty;

  @NonNull
  public final RecyclerView cvContactList;

  /**
   * Declared as plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View loginRequired;

  protected FragmentCvContactDrawerContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cvContactEmpty, RecyclerView cvContactList, View loginRequired) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvContactEmpty = cvContactEmpty;
    this.cvContactList = cvContactList;
    this.loginRequired = loginRequired;
  }

  @NonNull
  public static FragmentCvContactDrawerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.fragment_cv_contact_drawer_container with the default binding component
    // and returns the binding made for that layout. root supplies layout params and becomes the
    // parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentCvContactDrawerContainerBinding>inflateInternal(inflater, R.layout.fragment_cv_contact_drawer_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
