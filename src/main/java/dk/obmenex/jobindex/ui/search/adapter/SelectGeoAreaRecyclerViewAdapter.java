/*
 * Shows one scrolling list with two sections. The first is a collapsible header counting the
 * chosen areas, followed by those areas when it is expanded; the second is a header followed by
 * the current completion suggestions. Row positions are computed on the fly from both list sizes
 * and the showSelection flag, so every position-to-index mapping must agree with getItemCount. A
 * tap on a completion is pushed to the clicks subject after 100 ms. A tap on a selected area's
 * delete control moves that area back into the completions.
 */
package dk.obmenex.jobindex.ui.search.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;

import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.GeoAreaSuggestion;
import dk.obmenex.jobindex.databinding.ListItemSelectGeoAreaBinding;
import dk.obmenex.jobindex.databinding.ListItemSelectGeoAreaSelectedBinding;
import dk.obmenex.jobindex.databinding.ListSectionGeoBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectGeoAreaRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "SelectGeoAreaRecyclerViewAdapter";
    /**
     * Kept as the caller's own list; delete taps remove from it in place, so the caller sees the
     * removals.
     */
    private ArrayList<GeoAreaSuggestion> selectedGeoAreas;
    /**
     * True while the selected areas are listed under the top header; toggle flips it, and every
     * position calculation reads it.
     */
    private boolean showSelection = true;
    private List<GeoAreaSuggestion> completions = new ArrayList<>();
    /**
     * Receives each tapped completion after the 100 ms delay; observeClicks hands out this same
     * subject.
     */
    private PublishSubject<GeoAreaSuggestion> clicks = PublishSubject.create();
    private Context context;

    public SelectGeoAreaRecyclerViewAdapter(Context context, ArrayList<GeoAreaSuggestion> selectedGeoAreas) {
        this.context = context;
        this.selectedGeoAreas = selectedGeoAreas;
    }

    public List<GeoAreaSuggestion> getCompletions() {
        return completions;
    }

    /**
     * The list is stored as given and delete taps later add to it, so it must support add; a null
     * list is counted as empty by getItemCount and by the second header.
     */
    public void setCompletions(List<GeoAreaSuggestion> completions) {
        this.completions = completions;
        notifyDataSetChanged();
    }

    public Observable<GeoAreaSuggestion> observeClicks() {
        return this.clicks;
    }

    /**
     * Collapses the selected section when a search starts; if it is already collapsed nothing
     * changes.
     */
    public void didStartSearch() {
        if (showSelection) {
            toggle();
        }
    }

    @Override
    public int getItemCount() {
        // Two header rows plus both lists: with 3 selected areas shown and 5 completions this is 1
        // + 3 + 1 + 5 = 10, and with the section collapsed it is 1 + 1 + 5 = 7.
        int count = 1;
        if (showSelection && selectedGeoAreas != null) {
            count += selectedGeoAreas.size();
        }
        count++;
        if (completions != null) {
            count += completions.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The second header sits right after the visible selected rows, for example at 4 with 3
        // selected areas shown, or at 1 when the section is collapsed; every later row is a
        // completion.
        int completionsHeaderPosition = 1;
        if (showSelection && selectedGeoAreas != null) {
            completionsHeaderPosition += selectedGeoAreas.size();
        }

        if (position == 0) {
            return SectionVH.type;
        } else if (showSelection && selectedGeoAreas != null && position - 1 < selectedGeoAreas.size()) {
            return GeoSelectedVH.type;
        } else if (completionsHeaderPosition == position) {
            return SectionVH.type;
        } else {
            return GeoVH.type;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        // Listeners are attached once per created holder and read the holder's adapter position at
        // tap time, so they stay correct when the holder is rebound to another row.
        if (viewType == GeoSelectedVH.type) {
            final GeoSelectedVH vh = new GeoSelectedVH(ListItemSelectGeoAreaSelectedBinding.inflate(inflater, parent, false));
            holder = vh;
            // The area is read at click time, and the handler runs 100 ms later on the main
            // thread.
            RxView.clicks(vh.binding.deleteImageViewTouchArea)
                    .map(o -> selectedGeoAreas.get(vh.getAdapterPosition() - 1))
                    .delay(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(suggestion -> {
                        // The removed selection is returned to the completions so it can be picked
                        // again. A second tap within the delay finds it removed already.
                        if (!selectedGeoAreas.remove(suggestion)) return;

                        if (suggestion.getId() == -1) {
                            completions.add(0, suggestion);
                        } else {
                            completions.add(suggestion);
                        }
                        notifyDataSetChanged();
                    });

        } else if (viewType == GeoVH.type) {
            final GeoVH vh = new GeoVH(ListItemSelectGeoAreaBinding.inflate(inflater, parent, false));
            holder = vh;
            RxView.clicks(vh.itemView)
                    .map(o -> {
                        int position = vh.getAdapterPosition();
                        // Subtracting the two header rows and any shown selected rows gives the
                        // completion index: with 3 selected shown, position 5 maps to 5 - 3 - 2 =
                        // 0; collapsed, position 2 maps to 0.
                        return completions.get(position - (showSelection ? selectedGeoAreas.size() : 0) - 2);
                    })
                    .delay(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(clicks);
        } else {
            final SectionVH vh = new SectionVH(ListSectionGeoBinding.inflate(inflater, parent, false));
            holder = vh;
            // Both headers use this holder type, but only the top one at position 0 reacts to
            // taps.
            RxView.clicks(vh.itemView)
                    .map(o -> vh.getAdapterPosition())
                    .subscribe(position -> {
                        if (position == 0) {
                            toggle();
                        }
                    });
        }
        return holder;
    }

    /**
     * Every row after the top header shifts, so the whole list is refreshed.
     */
    private void toggle() {
        showSelection = !showSelection;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GeoSelectedVH) {
            GeoSelectedVH vh = (GeoSelectedVH) holder;
            GeoAreaSuggestion suggestion = selectedGeoAreas.get(position - 1);

            // Every second part between the markup tags is the highlighted match
            if (!TextUtils.isEmpty(suggestion.getText_hl())) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                boolean highlighted = false;
                // The regex splits on any opening or closing tag, so parts alternate plain and
                // highlighted, starting with plain: for ab<em>cd</em>ef the parts are ab, cd and
                // ef, and only cd is underlined. A tag at the very start yields an empty first
                // part, which keeps the alternation intact.
                for (String part : suggestion.getText_hl().split("</?[^>]+>")) {
                    sb.append(part);
                    if (highlighted) {
                        sb.setSpan(new UnderlineSpan(), sb.length() - part.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    highlighted = !highlighted;
                }
                vh.binding.setName(sb);
            } else {
                // Without highlight markup the area's toString is shown instead of its text.
                vh.binding.setName(new SpannableStringBuilder(suggestion.toString()));
                if (TextUtils.isEmpty(suggestion.getText())) {
                    Sentry.captureMessage("Empty text on GeoArea with id: " + suggestion.getId());
                }
            }
            vh.binding.setTypeId(suggestion.getTypeid());
            vh.binding.executePendingBindings();
        } else if (holder instanceof GeoVH) {
            GeoVH vh = (GeoVH) holder;
            // Same index mapping as the completion click handler; the two must stay in step.
            GeoAreaSuggestion suggestion = completions.get(position - (showSelection ? selectedGeoAreas.size() : 0) - 2);
            if (!TextUtils.isEmpty(suggestion.getText_hl())) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                boolean highlighted = false;
                for (String part : suggestion.getText_hl().split("</?[^>]+>")) {
                    sb.append(part);
                    if (highlighted) {
                        sb.setSpan(new UnderlineSpan(), sb.length() - part.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    highlighted = !highlighted;
                }
                vh.binding.setName(sb);
            } else {
                vh.binding.setName(new SpannableStringBuilder(suggestion.getText()));
            }
            vh.binding.setType(suggestion.getType());
            vh.binding.setTypeId(suggestion.getTypeid());
            vh.binding.executePendingBindings();
        } else if (holder instanceof SectionVH) {
            SectionVH vh = (SectionVH) holder;
            // Only the top header shows an arrow, whose icon switches with showSelection.
            vh.binding.setShowArrow(position == 0);
            if (position == 0) {
                int size = 0;
                if (selectedGeoAreas != null) {
                    size = selectedGeoAreas.size();
                }
                // The count uses the whole selected list even while the section is collapsed, and
                // a null list counts as 0.
                vh.binding.setName(context.getResources().getQuantityString(R.plurals.search_filter_autocomplete_area_count, size, size));
                vh.binding.searchwordsArrow.setImageResource(showSelection ? R.drawable.baseline_expand_more_black_24 : R.drawable.ic_arrow_up);
            } else if (completions != null && completions.size() > 0) {
                vh.binding.setName(context.getString(R.string.search_filter_suggestions));
            } else {
                vh.binding.setName(context.getString(R.string.no_results));
            }
        }
    }

    /**
     * Holds a generated data binding and uses its root view as the item view, so binding setters
     * can be called straight from onBindViewHolder.
     */
    private static class DataBindingViewHolder<DB extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public DB binding;

        private DataBindingViewHolder(@NonNull DB binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class GeoVH extends DataBindingViewHolder<ListItemSelectGeoAreaBinding> {
        static int type = 1;

        private GeoVH(@NonNull ListItemSelectGeoAreaBinding binding) {
            super(binding);
        }
    }

    private static class GeoSelectedVH extends DataBindingViewHolder<ListItemSelectGeoAreaSelectedBinding> {
        static int type = 2;

        private GeoSelectedVH(@NonNull ListItemSelectGeoAreaSelectedBinding binding) {
            super(binding);
        }
    }

    private static class SectionVH extends DataBindingViewHolder<ListSectionGeoBinding> {
        /**
         * Left at the default 0, the type getItemViewType returns for both headers and that
         * onCreateViewHolder builds in its final else branch.
         */
        static int type;

        private SectionVH(@NonNull ListSectionGeoBinding binding) {
            super(binding);
        }
    }
}
