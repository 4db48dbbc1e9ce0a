/*
 * Holds the views of the my-jobs screen and four bindable booleans. A concrete subclass supplies
 * the setters, reads the protected flags and turns them into view visibilities. The public fields
 * are final and set once in the constructor, so callers reach the list, filter include and refresh
 * view without looking them up.
 */
package dk.obmenex.jobindex.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.obmenex.jobindex.ui.util.RevealView;
import dk.obmenex.jobindex.ui.util.SwipeRefreshLayout;

/**
 * Binding for the fragment_myjobs_list layout: the list, its filters, and the error, empty and
 * logged-out states chosen by the four flags.
 */
public abstract class FragmentMyjobsListBinding extends ViewDataBinding {
  @NonNull
  public final Button clearFilters;

  /**
   * A binding of an included layout rather than a view; its root is what gets shown or hidden.
   */
  @NonNull
  public final ViewConnectionErrorBinding connectionError;

  @NonNull
  public final MyjobFiltersBinding filters;

  @NonNull
  public final RecyclerView myjobsList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RevealView revealView;

  /**
   * Protected so the subclass can read it while binding; it is written through the abstract
   * setter, which also schedules the rebind.
   */
  @Bindable
  protected boolean mHasError;

  @Bindable
  protected boolean mHasResults;

  @Bindable
  protected boolean mIsLoggedIn;

  @Bindable
  protected boolean mHasHiddenResults;

  /**
   * The caller resolves every view first and passes it in, so none of these fields can be
   * reassigned later.
   */
  protected FragmentMyjobsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button clearFilters, ViewConnectionErrorBinding connectionError, MyjobFiltersBinding filters,
      RecyclerView myjobsList, SwipeRefreshLayout refreshLayout, RevealView revealView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearFilters = clearFilters;
    this.connectionError = connectionError;
    this.filters = filters;
    this.myjobsList = myjobsList;
    this.refreshLayout = refreshLayout;
    this.revealView = revealView;
  }

  public abstract void setHasError(boolean hasError);

  public abstract void setHasResults(boolean hasResults);

  public abstract void setIsLoggedIn(boolean isLoggedIn);

  /**
   * This class gives a getter for this flag and for none of the other three.
   */
  public boolean getIsLoggedIn() {
    return mIsLoggedIn;
  }

  public abstract void setHasHiddenResults(boolean hasHiddenResults);
}
