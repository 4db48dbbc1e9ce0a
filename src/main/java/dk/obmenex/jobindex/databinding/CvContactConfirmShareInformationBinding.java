/*
 * Abstract binding for the cv_contact_confirm_share_information layout. It exposes cancel and
 * confirm buttons, a description text and a message input as public final fields. The static
 * inflate method builds the view tree and the concrete binding in one call, using the default
 * binding component.
 */
package dk.obmenex.jobindex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.R;

/**
 * Binding for the cv_contact_confirm_share_information layout: the confirmation before contact information is shared with an external company. It has no variables.
 */
public abstract class CvContactConfirmShareInformationBinding extends ViewDataBinding {
  @NonNull
  public final Button cvContactShareCancel;

  @NonNull
  public final Button cvContactShareConfirm;

  @NonNull
  public final TextView cvContactShareDescription;

  @NonNull
  public final EditText cvContactShareMessage;

  /**
   * The four views come in as cancel, confirm, description and message. The two Buttons share a
   * type, so swapping them still compiles but binds each field to the wrong button.
   */
  protected CvContactConfirmShareInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cvContactShareCancel, Button cvContactShareConfirm, TextView cvContactShareDescription, EditText cvContactShareMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvContactShareCancel = cvContactShareCancel;
    this.cvContactShareConfirm = cvContactShareConfirm;
    this.cvContactShareDescription = cvContactShareDescription;
    this.cvContactShareMessage = cvContactShareMessage;
  }

  @NonNull
  public static CvContactConfirmShareInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new tree is added to root. Either way, the binding for the
    // new tree is returned.
    return ViewDataBinding.<CvContactConfirmShareInformationBinding>inflateInternal(inflater, R.layout.cv_contact_confirm_share_information, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
