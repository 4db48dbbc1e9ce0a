package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the view_login_required layout; it has no variables.
 */
public abstract class ViewLoginRequiredBinding extends ViewDataBinding {
  protected ViewLoginRequiredBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
