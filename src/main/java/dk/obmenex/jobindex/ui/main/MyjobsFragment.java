/*
 * Shows the signed-in user's saved jobs from MyJobsCache in a swipe-to-refresh list, filtered by
 * two single-choice indices (posting date and application status). The filter indices live in
 * ObservableInt fields bound to the filter views, are saved in the instance state, and are
 * reapplied to every freshly loaded MyJobs result. When the layout contains appetizer_container,
 * the chosen job is pushed through the displayAppetizer subject into an embedded
 * AppetizerFragment. Otherwise a user selection opens AppetizerActivity. Cache and event-bus
 * subscriptions are made in onCreateView and end at DESTROY_VIEW; adapter and subject
 * subscriptions are made in onResume and end at the matching pause.
 */
package dk.obmenex.jobindex.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableInt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import dk.obmenex.jobindex.GlobalState;
import dk.obmenex.jobindex.JobindexApplication;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.JobsearchItem;
import dk.obmenex.jobindex.data.TravelTimeMode;
import dk.obmenex.jobindex.databinding.FragmentMyjobsBinding;
import dk.obmenex.jobindex.databinding.FragmentMyjobsListBinding;
import dk.obmenex.jobindex.event.EventBus;
import dk.obmenex.jobindex.event.MyJobEvent;
import dk.obmenex.jobindex.model.Jobs;
import dk.obmenex.jobindex.model.MyJobs;
import dk.obmenex.jobindex.model.MyJobsCache;
import dk.obmenex.jobindex.model.RequestProgress;
import dk.obmenex.jobindex.model.UserData;
import dk.obmenex.jobindex.transformers.LogErrorToSentryAction;
import dk.obmenex.jobindex.ui.job.AppetizerActivity;
import dk.obmenex.jobindex.ui.job.AppetizerFragment;
import dk.obmenex.jobindex.ui.quickapply.QuickApplyController;
import dk.obmenex.jobindex.ui.search.SearchResultRecyclerViewAdapter;
import dk.obmenex.jobindex.ui.util.ActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.subjects.BehaviorSubject;

public class MyjobsFragment extends RxFragment implements SwipeRefreshLayout.OnRefreshListener {
	
	private static final String TAG = "MyjobsFragment";
	
	/**
	 * Stays null until a load succeeds and is set back to null on logout, so every handler that
	 * touches it checks for null first.
	 */
	private MyJobs result;

	private FragmentMyjobsListBinding listBinding;
	private FragmentMyjobsBinding binding;

	private SearchResultRecyclerViewAdapter adapter;
	/**
	 * Index of the chosen entry in filter_archive_items; 0 is the value clearFilters restores, and
	 * it is saved under "archive".
	 */
	private ObservableInt archiveFilter = new ObservableInt(0);
	private ObservableInt appliedFilter = new ObservableInt(0);

	private AppetizerFragment appetizer;
	/**
	 * Non-null only when the inflated layout has a side pane for job details, so it serves
	 * throughout as the two-pane check.
	 */
	private View appetizerContainer;

	/**
	 * A BehaviorSubject replays its latest item to a new subscriber, so a selection emitted from
	 * the cache callback before onResume subscribes is still shown once the fragment resumes.
	 */
	private BehaviorSubject<JobsearchItem> displayAppetizer = BehaviorSubject.create();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			archiveFilter.set(savedInstanceState.getInt("archive"));
			appliedFilter.set(savedInstanceState.getInt("applied"));
		}
		adapter = new SearchResultRecyclerViewAdapter();
		// Restores the adapter's own state from the bundle that onSaveInstanceState filled.
		adapter.dispatchRestoreInstanceState(savedInstanceState);
		adapter.setShowMyjobs(false);
		adapter.setShowViewed(false);

		final Context context = getContext();
		SharedPreferences sp = context.getSharedPreferences("Category", Context.MODE_PRIVATE);
		adapter.setTravelTimeMode(TravelTimeMode.getFromPreferences(sp));

		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		binding = FragmentMyjobsBinding.inflate(inflater, container, false);

		appetizerContainer = binding.getRoot().findViewById(R.id.appetizer_container);

		listBinding = binding.myjobsListPart;
		listBinding.myjobsList.setAdapter(adapter);
		listBinding.filters.setArchiveFilter(archiveFilter);
		listBinding.filters.setAppliedFilter(appliedFilter);

		listBinding.refreshLayout.setOnRefreshListener(this);
		listBinding.refreshLayout.setProgressScaleEnabled(true);
		// result is a field and can outlive the view, so the spinner is shown only while no data
		// has arrived yet.
		if (result == null) {
			listBinding.refreshLayout.setRefreshing(true);
		}

		listBinding.connectionError.tryAgain.setOnClickListener(b -> onRefresh());

		listBinding.filters.filterArchive.setOnClickListener(v -> {
			String[] items = getResources().getStringArray(R.array.filter_archive_items);
			if (result != null) {
				int[] counts = result.getOnlineCount();
				// Appends the per-filter counts to the first three labels, for example a label "X"
				// with count 12 becomes "X (12)", so the string array needs at least three
				// entries.
				for (int i = 0; i < 3; i++) {
					items[i] += " (" + counts[i] + ")";
				}
			}
			new AlertDialog.Builder(getContext())
				.setTitle(R.string.filter_on_posting_date)
				.setSingleChoiceItems(items, archiveFilter.get(), (dialog, which) -> {
					archiveFilter.set(which);
					if (result != null) {
						result.setFilterOnline(which);
						filtersChanged();
						// In two-pane mode the previous selection may be filtered out, so the
						// first visible job is selected and pushed to the pane.
						if (appetizerContainer != null) {
							adapter.selectFirstJob();
							displayAppetizer.onNext(adapter.getCurrentSelection());
						}
					}
					dialog.dismiss();
				})
				.setNegativeButton(R.string.cancel, null)
				.create().show();
		});

		listBinding.filters.filterApplied.setOnClickListener(v -> {
			String[] items = getResources().getStringArray(R.array.filter_applied_items);
			if (result != null) {
				int[] counts = result.getAppliedCounts();
				for (int i = 0; i < 3; i++) {
					items[i] += " (" + counts[i] + ")";
				}
			}
			new AlertDialog.Builder(getContext())
				.setTitle(R.string.filter_on_application_status)
				.setSingleChoiceItems(items, appliedFilter.get(), (dialog, which) -> {
					appliedFilter.set(which);
					if (result != null) {
						result.setFilterApplied(which);
						filtersChanged();
						if (appetizerContainer != null) {
							adapter.selectFirstJob();
							displayAppetizer.onNext(adapter.getCurrentSelection());
						}
					}
					dialog.dismiss();
				})
				.setNegativeButton(R.string.cancel, null)
				.create().show();
		});

		EventBus.getInstance().asObservable()
			.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
			.ofType(MyJobEvent.class)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(event -> {
				// Updates pushed while saving are ignored; otherwise the list is re-filtered and
				// the pane keeps its current job unless nothing is selected.
				if (result != null && !event.isSaving()) {
					result.notifyDataChanged();
					filtersChanged();
					if (appetizerContainer != null) {
						if (adapter.getCurrentSelection() == null)
							adapter.selectFirstJob();
						displayAppetizer.onNext(adapter.getCurrentSelection());
					}
				}
			}, new LogErrorToSentryAction());

		// Optimistic flags until the first cache emission sets the real ones.
		listBinding.setHasError(false);
		listBinding.setHasResults(true);
		listBinding.setIsLoggedIn(true);
		MyJobsCache.getInstance().getCacheOrFetch()
			.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
			.subscribe(userData -> {
					if (userData.getState() == UserData.State.LOGGED_OUT) {
						result = null;
						adapter.setData(null);
						displayAppetizer.onNext(JobsearchItem.EMPTY);
						listBinding.setHasError(false);
						listBinding.setIsLoggedIn(false);
					} else {
						listBinding.setIsLoggedIn(true);
						RequestProgress<MyJobs> progress = userData.getData();
						switch (progress.getState()) {
							// Shows the refresh spinner again, for example after a pull-to-refresh
							// reload.
							case STARTED:
								binding.myjobsListPart.refreshLayout.setRefreshing(true);
								break;
							case SUCCESSFUL:
								result = progress.getData();
								// A freshly loaded MyJobs does not get the user's filter choices
								// by itself, so the current indices are applied before it reaches
								// the adapter.
								result.setFilterOnline(archiveFilter.get());
								result.setFilterApplied(appliedFilter.get());
								adapter.setData(result);
								if (appetizerContainer != null) {
									if (adapter.getCurrentSelection() == null)
										adapter.selectFirstJob();
									displayAppetizer.onNext(adapter.getCurrentSelection());
								}
								filtersChanged();
								listBinding.setHasError(false);
								binding.myjobsListPart.refreshLayout.setRefreshing(false);
								break;
							case FAILURE:
								adapter.setData(null);
								displayAppetizer.onNext(JobsearchItem.EMPTY);
								listBinding.setHasError(true);
								binding.myjobsListPart.refreshLayout.setRefreshing(false);
								break;
						}
					}
					// Rebuilds the menu so onCreateOptionsMenu can re-read isLoggedIn and show or
					// hide the filter item.
					getActivity().invalidateOptionsMenu();
				},
				e -> {
					throw new OnErrorNotImplementedException(e);
				});

		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();
		JobindexApplication.getJixApplication().getTracker().trackScreen("myjobs");

		// bindToLifecycle ends these subscriptions at onPause, so resubscribing on each resume
		// does not stack duplicates.
		listBinding.clearFilters.setOnClickListener(v -> clearFilters());
		adapter.getSelectionObservable()
				.compose(bindToLifecycle())
				.subscribe(item -> showAppetizer(item, false), new LogErrorToSentryAction());
		adapter.getLongClickObservable()
				.compose(bindToLifecycle())
				.filter(item -> GlobalState.getInstance().isLoggedIn())
				.subscribe(item -> {
					// A long press toggles the saved state, and the snackbar appears only when
					// handleToggleClick returns true.
					if (item.handleToggleClick(getActivity())) {
						Snackbar.make(binding.getRoot(), R.string.saved_in_myjobs, Snackbar.LENGTH_SHORT).show();
					}
				}, new LogErrorToSentryAction());
		displayAppetizer
			.compose(bindToLifecycle())
			.subscribe(item -> {
				if (appetizerContainer != null) {
					// fromDisplay is true here, so in single-pane mode a replayed item never opens
					// an activity.
					showAppetizer(item, true);
				}
			});
		adapter.getQuickApplyObservable()
			.compose(bindToLifecycle())
			.subscribe(item -> {
				QuickApplyController.INSTANCE.pressedQuickApply(item, this);
			});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ActivityUtils.setActionBarTitle(getActivity(), R.string.myjobs);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the data from the adapter when the fragment itself is destroyed, not merely its
		// view.
		adapter.setData(null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		adapter.dispatchOnSaveInstanceState(outState);
		// The keys must match the ones read back in onCreate.
		outState.putInt("archive", archiveFilter.get());
		outState.putInt("applied", appliedFilter.get());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.myjobsmenu, menu);
		MenuItem filter = menu.findItem(R.id.filter);
		if (filter != null) {
			// Reads the flag set by the cache callback; that callback invalidates the menu
			// whenever the login state may have changed.
			filter.setVisible(listBinding.getIsLoggedIn());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.filter) {
			return super.onOptionsItemSelected(item);
		}

		// The filter menu item shows or hides the filter panel instead of opening a dialog.
		binding.myjobsListPart.revealView.toggleReveal();

		return true;
	}

	@Override
	public void onRefresh() {
		// Only asks the cache to reload; the list and spinner change in the getCacheOrFetch
		// subscriber.
		MyJobsCache.getInstance().reload();
	}

	@SuppressWarnings("WeakerAccess")
	public void clearFilters() {
		archiveFilter.set(0);
		appliedFilter.set(0);
		result.setFilterOnline(0);
		result.setFilterApplied(0);
		filtersChanged();
		if (appetizerContainer != null) {
			adapter.selectFirstJob();
			displayAppetizer.onNext(adapter.getCurrentSelection());
		}
	}

	/**
	 * hasResults reflects the filtered item count, and hasHiddenResults tells whether the filters
	 * are hiding any jobs.
	 */
	private void filtersChanged() {
		if (result == null) {
			listBinding.setHasResults(false);
			listBinding.setHasHiddenResults(false);
		} else {
			listBinding.setHasResults(result.getItemCount() > 0);
			listBinding.setHasHiddenResults(result.hasFilteredResults());
		}
	}
	
	/**
	 * Every non-EMPTY item is marked as seen. In two-pane mode the child fragment is created on
	 * first use, refreshed only when the job id changes, and removed for EMPTY. In single-pane
	 * mode only a user selection (fromDisplay false) opens the details activity.
	 */
	private void showAppetizer(@NonNull JobsearchItem item, boolean fromDisplay) {
		if (item != JobsearchItem.EMPTY)
			Jobs.registerJobSeen(item);

		if (appetizerContainer != null) {
			if (item != JobsearchItem.EMPTY) {
				if (appetizer == null) {
					appetizer = AppetizerFragment.replace(getContext(),
						getChildFragmentManager(),
						R.id.appetizer_container,
						item);
				} else {
					if (!TextUtils.equals(item.getId(), appetizer.getJobId())) {
						appetizer.setContent(getContext(), item);
					}
				}
			} else {
				if (appetizer != null) {
					getChildFragmentManager()
							.beginTransaction()
							.remove(appetizer)
							.commit();
					appetizer = null;
				}
			}
		} else {
			if (item != JobsearchItem.EMPTY && !fromDisplay) {
				AppetizerActivity.open(getActivity(), item);
			}
		}
	}
}
