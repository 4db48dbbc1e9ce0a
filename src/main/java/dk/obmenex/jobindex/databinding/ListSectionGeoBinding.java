/*
 * Abstract binding for list_section_geo. It holds the arrow ImageView and stores the name and
 * showArrow values that the concrete class renders, and it inflates the layout through
 * DataBindingUtil. The setters are abstract so the subclass can mark dirty bits and schedule a
 * rebind, while the getters just read the stored fields.
 */
package dk.obmenex.jobindex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.R;

/**
 * Binding for the list_section_geo layout: a section header, with an arrow when it folds.
 */
public abstract class ListSectionGeoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView searchwordsArrow;

  /**
   * Written only by the subclass setter; executeBindings reads it when it pushes text to the
   * TextView.
   */
  @Bindable
  protected String mName;

  @Bindable
  protected boolean mShowArrow;

  protected ListSectionGeoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView searchwordsArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchwordsArrow = searchwordsArrow;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setShowArrow(boolean showArrow);

  public boolean getShowArrow() {
    return mShowArrow;
  }

  @NonNull
  public static ListSectionGeoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil creates the concrete binding for this layout id; with attachToRoot false,
    // adding the view to root is left to the caller.
    return DataBindingUtil.inflate(inflater, R.layout.list_section_geo, root, attachToRoot);
  }
}
