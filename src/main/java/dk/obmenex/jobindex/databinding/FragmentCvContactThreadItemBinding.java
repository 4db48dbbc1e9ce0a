/*
 * Declares one bindable input, the CvLog message shown in a thread row. The implementation
 * provides the setter, and the getter returns the stored field; no views are exposed. inflate
 * creates the binding from R.layout.fragment_cv_contact_thread_item with the default binding
 * component.
 */
package dk.obmenex.jobindex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.CvLog;

/**
 * Binding for the fragment_cv_contact_thread_item layout: one message of a CV contact thread.
 */
public abstract class FragmentCvContactThreadItemBinding extends ViewDataBinding {
  /**
   * The implementation's setMessage writes this before it marks the message dirty and notifies
   * BR.message listeners.
   */
  @Bindable
  protected CvLog mMessage;

  protected FragmentCvContactThreadItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMessage(@Nullable CvLog message);

  @Nullable
  public CvLog getMessage() {
    return mMessage;
  }

  @NonNull
  public static FragmentCvContactThreadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout params and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentCvContactThreadItemBinding>inflateInternal(inflater, R.layout.fragment_cv_contact_thread_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
