package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the list_item_myjob layout, which only the mapper names: a root view and no variables.
 */
public abstract class ListItemMyjobBinding extends ViewDataBinding {
  protected ListItemMyjobBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
