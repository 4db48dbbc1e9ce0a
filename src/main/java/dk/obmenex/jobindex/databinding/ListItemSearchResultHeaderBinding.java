/*
 * Base binding for the search-result header layout, with no view fields or variables; it only
 * forwards to ViewDataBinding.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemSearchResultHeaderBinding extends ViewDataBinding {
  protected ListItemSearchResultHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
