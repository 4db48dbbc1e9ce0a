package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment_myjobs_filter layout, which only the mapper names: a root view and no variables.
 */
public abstract class FragmentMyjobsFilterBinding extends ViewDataBinding {
  protected FragmentMyjobsFilterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
