/*
 * Declares the bindable name and typeId of a selected-area row with getters, plus the remove
 * touch-area view as a final public field so callers can reach it directly. The generated subclass
 * supplies the setters and text updates, and inflate creates it from the layout.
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

/**
 * Binding for the list_item_select_geo_area_selected layout: one selected area with its remove
 * button.
 */
public abstract class ListItemSelectGeoAreaSelectedBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteImageViewTouchArea;

  @Bindable
  protected CharSequence mName;

  @Bindable
  protected int mTypeId;

  protected ListItemSelectGeoAreaSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deleteImageViewTouchArea) {
    super(_bindingComponent, _root, _localFieldCount);
    // Passed in already resolved by the subclass, which finds it by its id.
    this.deleteImageViewTouchArea = deleteImageViewTouchArea;
  }

  public abstract void setName(@Nullable CharSequence name);

  @Nullable
  public CharSequence getName() {
    return mName;
  }

  public abstract void setTypeId(int typeId);

  public int getTypeId() {
    return mTypeId;
  }

  @NonNull
  public static ListItemSelectGeoAreaSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates through DataBindingUtil, which returns the binding for this layout id.
    return DataBindingUtil.inflate(inflater, R.layout.list_item_select_geo_area_selected, root, attachToRoot);
  }
}
