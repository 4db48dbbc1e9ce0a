/*
 * Declares the three bindable values of a geo-area completion row with plain getters. The setters
 * are left to the generated subclass, which marks dirty bits and updates the text views. inflate
 * is the entry point that creates that subclass from the layout.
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

/**
 * Binding for the list_item_select_geo_area layout: one completion, its name and its type.
 */
public abstract class ListItemSelectGeoAreaBinding extends ViewDataBinding {
  @Bindable
  protected CharSequence mName;

  @Bindable
  protected String mType;

  /**
   * Stored alongside name and type, but no view here is tied to it.
   */
  @Bindable
  protected int mTypeId;

  protected ListItemSelectGeoAreaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setName(@Nullable CharSequence name);

  @Nullable
  public CharSequence getName() {
    return mName;
  }

  public abstract void setType(@Nullable String type);

  @Nullable
  public String getType() {
    return mType;
  }

  public abstract void setTypeId(int typeId);

  public int getTypeId() {
    return mTypeId;
  }

  @NonNull
  public static ListItemSelectGeoAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates the layout and returns its binding; attachToRoot works as for
    // LayoutInflater, and root may be null when not attaching.
    return DataBindingUtil.inflate(inflater, R.layout.list_item_select_geo_area, root, attachToRoot);
  }
}
