/*
 * Abstract binding for the activity_password layout. It exposes five views as public final fields:
 * an intro text, an error text, two password inputs and a save button. A concrete subclass
 * supplies the views through the constructor.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_password layout. It has no variables.
 */
public abstract class ActivityPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView passwordIntro;

  @NonNull
  public final EditText passwordNew;

  @NonNull
  public final EditText passwordRepeat;

  @NonNull
  public final TextView passwordError;

  @NonNull
  public final Button passwordSave;

  protected ActivityPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView passwordIntro,
      EditText passwordNew,
      EditText passwordRepeat,
      TextView passwordError,
      Button passwordSave) {
    // The fields are assigned right after super, so they are set before any subclass constructor
    // code runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordIntro = passwordIntro;
    this.passwordNew = passwordNew;
    this.passwordRepeat = passwordRepeat;
    this.passwordError = passwordError;
    this.passwordSave = passwordSave;
  }
}
