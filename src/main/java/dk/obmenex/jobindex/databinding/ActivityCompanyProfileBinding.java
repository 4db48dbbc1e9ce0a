/*
 * Declares the binding type for the activity_company_profile layout and two static ways to get
 * one. inflate builds a new view tree together with its binding. bind wraps a view tree that
 * already exists. Both use the default binding component.
 */
package dk.obmenex.jobindex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.R;

/**
 * Binding for the activity_company_profile layout, which has no bound views or variables.
 */
public abstract class ActivityCompanyProfileBinding extends ViewDataBinding {

  protected ActivityCompanyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityCompanyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflation and binding happen in one call. When attachToRoot is false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityCompanyProfileBinding>inflateInternal(inflater, R.layout.activity_company_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCompanyProfileBinding bind(@NonNull View view) {
    // The cast holds only when the view was inflated from this same layout.
    return (ActivityCompanyProfileBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_company_profile);
  }
}
