/*
 * Reads its rows from one of two sources: a plain list given to setJobs, or a MyJobs given to
 * setData, which wins whenever it is set. Each setter clears the other source. The selection is
 * kept twice, as the item and as its id; only the id is saved and restored, and
 * getCurrentSelection finds the item again by id. Row clicks, long clicks and quick-apply clicks
 * go into PublishSubjects, which replay nothing, so a listener that subscribes later misses
 * earlier clicks.
 */
package dk.obmenex.jobindex.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.recyclerview.widget.RecyclerView;

import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.JobsearchItem;
import dk.obmenex.jobindex.data.TravelTimeMode;
import dk.obmenex.jobindex.model.MyJobs;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;

/**
 * Lists jobs, either a search result (setJobs) or the user's filtered my jobs (setData), read live
 * from the source. One job can be selected; taps, long presses and quick-apply presses are
 * published.
 */
public class SearchResultRecyclerViewAdapter extends RecyclerView.Adapter<SearchResultRecyclerViewAdapter.JobVH> {

    private static final String STATE_SELECTED = "SearchResultRecyclerViewAdapter.selected";

    private List<JobsearchItem> jobs = Collections.emptyList();
    private MyJobs myJobs;
    private boolean showMyjobs = true;
    private boolean showViewed = true;
    private TravelTimeMode travelTimeMode = TravelTimeMode.NONE;
    /**
     * Restored from the saved state. Until getCurrentSelection rebuilds selection from it,
     * selection may be null while this is set.
     */
    private String selectedId;
    private JobsearchItem selection;
    private final PublishSubject<JobsearchItem> selections = PublishSubject.create();
    private final PublishSubject<JobsearchItem> longClicks = PublishSubject.create();
    private final PublishSubject<JobsearchItem> quickApplies = PublishSubject.create();
    /**
     * Redraws every row on any property change of the followed MyJobs.
     */
    private final OnPropertyChangedCallback dataChanged = new OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
            notifyDataSetChanged();
        }
    };

    public void setJobs(List<JobsearchItem> jobs) {
        // Unhooks any MyJobs first, since a set MyJobs would otherwise hide this list.
        setData(null);
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    /** The MyJobs is followed as its filters change. */
    public void setData(@Nullable MyJobs data) {
        // Moves the callback from the old MyJobs to the new one, so at most one MyJobs is
        // followed; passing null only unhooks.
        if (myJobs != null) myJobs.removeOnPropertyChangedCallback(dataChanged);
        if (data != null) data.addOnPropertyChangedCallback(dataChanged);
        myJobs = data;
        jobs = Collections.emptyList();
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; rows pick it up at their next bind, which this does not request.
     */
    public void setShowMyjobs(boolean showMyjobs) {
        this.showMyjobs = showMyjobs;
    }

    public void setShowViewed(boolean showViewed) {
        this.showViewed = showViewed;
    }

    public void setTravelTimeMode(TravelTimeMode travelTimeMode) {
        this.travelTimeMode = travelTimeMode;
    }

    private JobsearchItem getItem(int position) {
        return myJobs != null ? myJobs.getItem(position) : jobs.get(position);
    }

    @Override
    public int getItemCount() {
        return myJobs != null ? myJobs.getItemCount() : jobs.size();
    }

    /** Selects the first job, or EMPTY when there is none. */
    public void selectFirstJob() {
        select(getItemCount() > 0 ? getItem(0) : JobsearchItem.EMPTY);
    }

    /** The selected job; null before anything is selected. */
    @Nullable
    public JobsearchItem getCurrentSelection() {
        // Scans every row when only the id is known, as after a restore. With duplicate ids the
        // last match wins, and an id no longer listed leaves the result null.
        if (selection == null && selectedId != null) {
            for (int i = 0; i < getItemCount(); i++) {
                if (selectedId.equals(getItem(i).getId())) selection = getItem(i);
            }
        }
        return selection;
    }

    private void select(JobsearchItem item) {
        selection = item;
        // EMPTY is selected the same way, so its id becomes the selected id.
        selectedId = item.getId();
        notifyDataSetChanged();
    }

    public Observable<JobsearchItem> getSelectionObservable() {
        return selections;
    }

    public Observable<JobsearchItem> getLongClickObservable() {
        return longClicks;
    }

    public Observable<JobsearchItem> getQuickApplyObservable() {
        return quickApplies;
    }

    public void dispatchOnSaveInstanceState(Bundle outState) {
        outState.putString(STATE_SELECTED, selectedId);
    }

    public void dispatchRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedId = savedInstanceState.getString(STATE_SELECTED);
        }
    }

    @NonNull
    @Override
    public JobVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        JobVH vh = new JobVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_result_item, parent, false));
        // The position is read at click time, so a holder reused for another row reports that
        // row's job.
        vh.itemView.setOnClickListener(v -> {
            JobsearchItem item = getItem(vh.getAdapterPosition());
            // The row is selected before the subject fires, so a subscriber already finds it as
            // the current selection.
            select(item);
            selections.onNext(item);
        });
        vh.itemView.setOnLongClickListener(v -> {
            longClicks.onNext(getItem(vh.getAdapterPosition()));
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
        vh.quickApply.setOnClickListener(v -> quickApplies.onNext(getItem(vh.getAdapterPosition())));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull JobVH vh, int position) {
        JobsearchItem job = getItem(position);
        vh.title.setText(job.getTitle());
        vh.company.setText(job.getCompanyLine());
        // Compared by id rather than by object, so the selected mark also shows after a restore,
        // before selection is rebuilt.
        vh.itemView.setSelected(TextUtils.equals(job.getId(), selectedId));
        vh.saved.setVisibility(showMyjobs && job.getSaveState().isSaved() ? View.VISIBLE : View.GONE);
        vh.viewed.setVisibility(showViewed && job.isViewed() ? View.VISIBLE : View.GONE);
        vh.quickApply.setVisibility(job.hasQuickApply() && !job.isApplied() ? View.VISIBLE : View.GONE);
    }

    static class JobVH extends RecyclerView.ViewHolder {
        final TextView title, company, saved, viewed;
        final View quickApply;

        JobVH(View view) {
            super(view);
            title = view.findViewById(R.id.search_result_title);
            company = view.findViewById(R.id.search_result_company);
            saved = view.findViewById(R.id.search_result_saved);
            viewed = view.findViewById(R.id.search_result_viewed);
            quickApply = view.findViewById(R.id.search_result_quickapply);
        }
    }
}
