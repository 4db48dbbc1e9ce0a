/*
 * Abstract splash-screen binding that exposes the loading TextView and the spinner ProgressBar as
 * public fields and stores one flag, showSpinner, which the concrete class sets.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the splashscreen layout.
 */
public abstract class SplashscreenBinding extends ViewDataBinding {
  @NonNull
  public final TextView loading;

  @NonNull
  public final ProgressBar spinner;

  /**
   * Written by setShowSpinner in the concrete class; getShowSpinner returns it unchanged.
   */
  @Bindable
  protected boolean mShowSpinner;

  protected SplashscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loading, ProgressBar spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.spinner = spinner;
  }

  public abstract void setShowSpinner(boolean showSpinner);

  public boolean getShowSpinner() {
    return mShowSpinner;
  }
}
