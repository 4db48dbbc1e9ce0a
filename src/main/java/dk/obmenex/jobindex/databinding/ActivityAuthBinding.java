/*
 * Base binding that exposes the auth screen's sign-up container, input fields, error text and
 * buttons as final fields. They are set once in the constructor from the views the subclass finds.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_auth layout. It has no variables.
 */
public abstract class ActivityAuthBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout signupFields;

  @NonNull
  public final EditText authFirstname;

  @NonNull
  public final EditText authLastname;

  @NonNull
  public final EditText authEmail;

  @NonNull
  public final EditText authPassword;

  /**
   * A TextView, unlike the inputs, for showing an error.
   */
  @NonNull
  public final TextView authError;

  @NonNull
  public final Button authSubmit;

  @NonNull
  public final Button authSwitch;

  /**
   * The view arguments follow the order in which the subclass casts them from its bindings array;
   * swapping two of the same type would compile but bind the wrong view.
   */
  protected ActivityAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout signupFields,
      EditText authFirstname,
      EditText authLastname,
      EditText authEmail,
      EditText authPassword,
      TextView authError,
      Button authSubmit,
      Button authSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signupFields = signupFields;
    this.authFirstname = authFirstname;
    this.authLastname = authLastname;
    this.authEmail = authEmail;
    this.authPassword = authPassword;
    this.authError = authError;
    this.authSubmit = authSubmit;
    this.authSwitch = authSwitch;
  }
}
