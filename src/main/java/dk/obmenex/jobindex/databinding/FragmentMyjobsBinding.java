/*
 * Gives callers the optional appetizer container and the nested binding of the included jobs list,
 * through which code reaches the list's views. inflate builds the binding from
 * R.layout.fragment_myjobs with the default binding component and returns it typed as this
 * abstract class.
 */
package dk.obmenex.jobindex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.R;

/**
 * Binding for the fragment_myjobs layout. Only the w700dp variant has an appetizer_container.
 */
public abstract class FragmentMyjobsBinding extends ViewDataBinding {
  /**
   * Null whenever the inflated layout lacks that container, so callers must check before use.
   */
  @Nullable
  public final FrameLayout appetizerContainer;

  /**
   * In FragmentMyjobsBindingImpl this child's invalidation, pending state, lifecycle owner and
   * binding passes follow this binding's.
   */
  @NonNull
  public final FragmentMyjobsListBinding myjobsListPart;

  protected FragmentMyjobsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appetizerContainer, FragmentMyjobsListBinding myjobsListPart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appetizerContainer = appetizerContainer;
    this.myjobsListPart = myjobsListPart;
  }

  @NonNull
  public static FragmentMyjobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout params and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentMyjobsBinding>inflateInternal(inflater, R.layout.fragment_myjobs, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
