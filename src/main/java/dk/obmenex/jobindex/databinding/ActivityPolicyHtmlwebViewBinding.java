package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_policy_htmlweb_view layout; it has no variables.
 */
public abstract class ActivityPolicyHtmlwebViewBinding extends ViewDataBinding {
  protected ActivityPolicyHtmlwebViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
