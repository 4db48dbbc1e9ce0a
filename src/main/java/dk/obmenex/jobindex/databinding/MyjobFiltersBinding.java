/*
 * Abstract data-binding class for the myjob_filters layout. It holds the three LinearLayout views
 * of that layout and two ObservableInt variables, the archive and applied filter selections. Every
 * static inflate and bind factory ends in a ViewDataBinding call with R.layout.myjob_filters,
 * which returns the concrete subclass. That subclass implements the two abstract setters and
 * refreshes the views when either value changes.
 */
package dk.obmenex.jobindex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.R;

public abstract class MyjobFiltersBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout filterApplied;

  @NonNull
  public final LinearLayout filterArchive;

  @NonNull
  public final LinearLayout filterContainer;

  @Bindable
  protected ObservableInt mArchiveFilter;

  @Bindable
  protected ObservableInt mAppliedFilter;

  /**
   * The local field count goes to ViewDataBinding, which sizes its observer slots by it. The
   * subclass supplies the three views already cast.
   */
  protected MyjobFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout filterApplied, LinearLayout filterArchive, LinearLayout filterContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterApplied = filterApplied;
    this.filterArchive = filterArchive;
    this.filterContainer = filterContainer;
  }

  public abstract void setArchiveFilter(@Nullable ObservableInt archiveFilter);

  @Nullable
  public ObservableInt getArchiveFilter() {
    return mArchiveFilter;
  }

  public abstract void setAppliedFilter(@Nullable ObservableInt appliedFilter);

  @Nullable
  public ObservableInt getAppliedFilter() {
    return mAppliedFilter;
  }

  @NonNull
  public static MyjobFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyjobFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyjobFiltersBinding>inflateInternal(inflater, R.layout.myjob_filters, root, attachToRoot, component);
  }

  @NonNull
  public static MyjobFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyjobFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is never attached, the same as passing attachToRoot false.
    return ViewDataBinding.<MyjobFiltersBinding>inflateInternal(inflater, R.layout.myjob_filters, null, false, component);
  }

  public static MyjobFiltersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyjobFiltersBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyjobFiltersBinding)bind(component, view, R.layout.myjob_filters);
  }
}
