package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the list_item_myjob_address layout, which only the mapper names: a root view and no variables.
 */
public abstract class ListItemMyjobAddressBinding extends ViewDataBinding {
  protected ListItemMyjobAddressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
