/*
 * Abstract binding for view_connection_error whose one public view field, tryAgain, is the Button
 * the concrete class finds by id.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the view_connection_error layout; it has no variables.
 */
public abstract class ViewConnectionErrorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button tryAgain;

  protected ViewConnectionErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button tryAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tryAgain = tryAgain;
  }
}
