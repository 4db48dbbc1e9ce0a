/*
 * Declares the binding for the dialog_myjob layout: three text views and two bindable values,
 * showInterestEnabled and the job. Their setters are abstract; a subclass applies the values to
 * the views. The static inflate and bind methods all go through ViewDataBinding for this one
 * layout, either inflating it or attaching to a view already inflated from it.
 */
package dk.obmenex.jobindex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.JobsearchItem;

public abstract class DialogMyjobBinding extends ViewDataBinding {
  @NonNull
  public final TextView allowContact;

  @NonNull
  public final TextView appliedMyjob;

  @NonNull
  public final TextView removeMyjob;

  /**
   * Read back by getShowInterestEnabled; the subclass setter writes it and schedules a rebind.
   */
  @Bindable
  protected boolean mShowInterestEnabled;

  /**
   * The job whose applied and allowContact state the dialog shows; the subclass setter also starts
   * observing it.
   */
  @Bindable
  protected JobsearchItem mJob;

  protected DialogMyjobBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allowContact, TextView appliedMyjob, TextView removeMyjob) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allowContact = allowContact;
    this.appliedMyjob = appliedMyjob;
    this.removeMyjob = removeMyjob;
  }

  public abstract void setShowInterestEnabled(boolean showInterestEnabled);

  public boolean getShowInterestEnabled() {
    return mShowInterestEnabled;
  }

  public abstract void setJob(JobsearchItem job);

  public JobsearchItem getJob() {
    return mJob;
  }

  /**
   * Inflates into root, attaching only when attachToRoot is set, with the default binding
   * component.
   */
  @NonNull
  public static DialogMyjobBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMyjobBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMyjobBinding>inflateInternal(inflater, R.layout.dialog_myjob, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the root view itself.
   */
  @NonNull
  public static DialogMyjobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMyjobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMyjobBinding>inflateInternal(inflater, R.layout.dialog_myjob, null, false, component);
  }

  /**
   * Attaches to a view already inflated from dialog_myjob, using the default component.
   */
  public static DialogMyjobBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMyjobBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogMyjobBinding)bind(component, view, R.layout.dialog_myjob);
  }
}
