/*
 * Abstract binding for the activity_quick_apply_created_popup layout. It exposes no views or
 * variables, only the base constructor.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_quick_apply_created_popup layout. It has no variables.
 */
public abstract class ActivityQuickApplyCreatedPopupBinding extends ViewDataBinding {
  protected ActivityQuickApplyCreatedPopupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
