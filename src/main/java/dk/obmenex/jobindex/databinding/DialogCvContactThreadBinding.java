/*
 * Abstract binding for the dialog_cv_contact_thread layout. It exposes three TextViews, for block,
 * feedback message and retract, as public final fields. The static inflate method creates the view
 * tree and its binding together through the default component.
 */
package dk.obmenex.jobindex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.R;

/**
 * Binding for the dialog_cv_contact_thread layout: the CV contact dot menu and the message after feedback. It has no variables.
 */
public abstract class DialogCvContactThreadBinding extends ViewDataBinding {
  @NonNull
  public final TextView cvContactBlock;

  @NonNull
  public final TextView cvContactFeedbackMessage;

  @NonNull
  public final TextView cvContactRetract;

  /**
   * All three parameters are TextView. The order block, feedback message, retract must match the
   * subclass's call, or the fields point at the wrong views.
   */
  protected DialogCvContactThreadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cvContactBlock, TextView cvContactFeedbackMessage, TextView cvContactRetract) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvContactBlock = cvContactBlock;
    this.cvContactFeedbackMessage = cvContactFeedbackMessage;
    this.cvContactRetract = cvContactRetract;
  }

  @NonNull
  public static DialogCvContactThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogCvContactThreadBinding>inflateInternal(inflater, R.layout.dialog_cv_contact_thread, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
