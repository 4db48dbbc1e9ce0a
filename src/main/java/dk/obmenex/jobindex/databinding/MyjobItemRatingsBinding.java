package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the myjob_item_ratings layout, which only the mapper names: a root view and no variables.
 */
public abstract class MyjobItemRatingsBinding extends ViewDataBinding {
  protected MyjobItemRatingsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
