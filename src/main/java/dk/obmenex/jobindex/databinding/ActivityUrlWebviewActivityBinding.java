package dk.obmenex.jobindex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_url_webview_activity layout; it has no variables.
 */
public abstract class ActivityUrlWebviewActivityBinding extends ViewDataBinding {
  protected ActivityUrlWebviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
