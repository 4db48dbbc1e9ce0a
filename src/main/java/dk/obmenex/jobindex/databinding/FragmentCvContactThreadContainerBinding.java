/*
 * Exposes the accept and reject buttons, the thread title and the scroll view for code to drive.
 * It also declares five bindable inputs: the contact, its feedback state, the footer text and the
 * blocked and expired flags. The subclass implements each setter, storing the value, marking that
 * input's dirty bit and scheduling a rebind; the getters return the stored fields. No inflate
 * method is declared here.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.obmenex.jobindex.data.CvContact;

/**
 * Binding for the fragment_cv_contact_thread_container layout (CvContactActivity's content).
 */
public abstract class FragmentCvContactThreadContainerBinding extends ViewDataBinding {
  @NonNull
  public final Button cvContactAccept;

  @NonNull
  public final Button cvContactReject;

  @NonNull
  public final TextView cvContactThreadTitle;

  @NonNull
  public final NestedScrollView threadScrollview;

  @Bindable
  protected CvContact mCvContact;

  /**
   * The implementation compares this only with 1 and 0. As an int it starts at 0, so the reject
   * button is disabled until another state is set.
   */
  @Bindable
  protected int mFeedbackState;

  @Bindable
  protected String mFooterText;

  @Bindable
  protected boolean mIsBlocked;

  @Bindable
  protected boolean mIsExpired;

  protected FragmentCvContactThreadContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cvContactAccept, Button cvContactReject, TextView cvContactThreadTitle, NestedScrollView threadScrollview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvContactAccept = cvContactAccept;
    this.cvContactReject = cvContactReject;
    this.cvContactThreadTitle = cvContactThreadTitle;
    this.threadScrollview = threadScrollview;
  }

  /**
   * The other four setters follow the same pattern, each with its own dirty bit in the
   * implementation.
   */
  public abstract void setCvContact(CvContact cvContact);

  public CvContact getCvContact() {
    return mCvContact;
  }

  public abstract void setFeedbackState(int feedbackState);

  public int getFeedbackState() {
    return mFeedbackState;
  }

  public abstract void setFooterText(String footerText);

  public String getFooterText() {
    return mFooterText;
  }

  public abstract void setIsBlocked(boolean isBlocked);

  public boolean getIsBlocked() {
    return mIsBlocked;
  }

  public abstract void setIsExpired(boolean isExpired);

  public boolean getIsExpired() {
    return mIsExpired;
  }
}
