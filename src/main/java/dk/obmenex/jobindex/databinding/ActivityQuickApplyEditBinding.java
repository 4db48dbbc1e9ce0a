/*
 * Abstract binding for the activity_quick_apply_edit profile form. It exposes, as public final
 * fields, nine text inputs for name, address, phone and email, plus a save button. A subclass
 * passes the views in through the constructor in the declared order, and each parameter is stored
 * in its matching field.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_quick_apply_edit layout. It has no variables.
 */
public abstract class ActivityQuickApplyEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText profileFirstname;

  @NonNull
  public final EditText profileMiddlename;

  @NonNull
  public final EditText profileLastname;

  @NonNull
  public final EditText profileAddressLine;

  @NonNull
  public final EditText profileZipcode;

  @NonNull
  public final EditText profileCity;

  @NonNull
  public final EditText profileTelephone;

  @NonNull
  public final EditText profileCellphone;

  @NonNull
  public final EditText profileEmail;

  @NonNull
  public final Button profileSave;

  /**
   * The ten view parameters must arrive in exactly this order. Nine of them are EditText, so
   * swapping two inputs still compiles but binds the wrong field.
   */
  protected ActivityQuickApplyEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText profileFirstname,
      EditText profileMiddlename,
      EditText profileLastname,
      EditText profileAddressLine,
      EditText profileZipcode,
      EditText profileCity,
      EditText profileTelephone,
      EditText profileCellphone,
      EditText profileEmail,
      Button profileSave) {
    // The views are stored only after the base class has been set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.profileFirstname = profileFirstname;
    this.profileMiddlename = profileMiddlename;
    this.profileLastname = profileLastname;
    this.profileAddressLine = profileAddressLine;
    this.profileZipcode = profileZipcode;
    this.profileCity = profileCity;
    this.profileTelephone = profileTelephone;
    this.profileCellphone = profileCellphone;
    this.profileEmail = profileEmail;
    this.profileSave = profileSave;
  }
}
