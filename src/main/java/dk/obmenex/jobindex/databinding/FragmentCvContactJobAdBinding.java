/*
 * Exposes the company logo ImageView for code to fill, plus one bindable variable: the
 * JobsearchItem shown by the card. The implementation provides setJob, which marks the job dirty
 * and schedules a rebind. getJob returns the stored reference. inflate builds the binding from
 * R.layout.fragment_cv_contact_job_ad.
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
import dk.obmenex.jobindex.data.JobsearchItem;

/**
 * Binding for the fragment_cv_contact_job_ad layout: the job card of a CV contact.
 */
public abstract class FragmentCvContactJobAdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView companyLogo;

  @Bindable
  protected JobsearchItem mJob;

  protected FragmentCvContactJobAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView companyLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyLogo = companyLogo;
  }

  public abstract void setJob(@Nullable JobsearchItem job);

  @Nullable
  public JobsearchItem getJob() {
    return mJob;
  }

  @NonNull
  public static FragmentCvContactJobAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root gives layout params and becomes the parent only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentCvContactJobAdBinding>inflateInternal(inflater, R.layout.fragment_cv_contact_job_ad, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
