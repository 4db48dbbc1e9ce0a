/*
 * Shows a CV contact's messages in a RecyclerView whose adapter lives as long as the fragment, not
 * as long as its view. The adapter is filled from CvContactCache in onCreate and later through
 * updateData, and addLog appends single messages. updateData hands the adapter's own list to the
 * response after refilling it. scrollToEnd moves to the last message once the view exists.
 */
package dk.obmenex.jobindex.ui.cvcontact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import dk.obmenex.jobindex.data.CvContactResponse;
import dk.obmenex.jobindex.data.CvLog;
import dk.obmenex.jobindex.databinding.FragmentCvContactThreadItemBinding;
import dk.obmenex.jobindex.model.CvContactCache;

/**
 * The messages of one CV contact thread, oldest first.
 */
public class CvThreadFragment extends Fragment {
    /**
     * Created with the fragment, so it keeps its messages across view recreation and can be filled
     * before onCreateView runs.
     */
    private final CvLogAdapter adapter = new CvLogAdapter();
    /**
     * Null until onCreateView; scrollToEnd checks it.
     */
    private RecyclerView list;

    public static CvThreadFragment newInstance(int cvContactId) {
        CvThreadFragment fragment = new CvThreadFragment();
        Bundle args = new Bundle();
        // Read back in onCreate to find the cached contact.
        args.putInt("cvContactId", cvContactId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen shows the contact it loaded before from the cache.
        CvContactCache.Entry cached = CvContactCache.INSTANCE.getCvContact(requireArguments().getInt("cvContactId"));
        // A cache entry without a response leaves the list empty until updateData is called.
        if (cached != null && cached.getResponse() != null) updateData(cached.getResponse());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // With nested scrolling off, the list does not pass its scrolling on to a scrolling
        // parent.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        return list;
    }

    public CvLogAdapter getAdapter() {
        return adapter;
    }

    /** Shows the response's messages; messages added later are kept in the response too. */
    public void updateData(CvContactResponse response) {
        // Copies the messages into the adapter's list first, then gives that list to the response.
        adapter.setCvLogs(response.getMessages());
        response.setMessages(adapter.getCvLogs());
    }

    public void scrollToEnd() {
        // Does nothing before the view exists or when there are no messages. Otherwise it scrolls
        // to count minus one, for example index 4 for five messages.
        if (list != null && adapter.getItemCount() > 0) list.scrollToPosition(adapter.getItemCount() - 1);
    }

    public static class CvLogAdapter extends RecyclerView.Adapter<CvLogAdapter.Holder> {
        /**
         * The only list the adapter uses; setCvLogs refills it in place instead of replacing it.
         */
        private final List<CvLog> logs = new ArrayList<>();

        public List<CvLog> getCvLogs() {
            return logs;
        }

        void setCvLogs(@Nullable List<CvLog> newLogs) {
            // Passing the adapter's own list back would clear it before copying from it and leave
            // it empty; returning here keeps its contents.
            if (newLogs == logs) return;
            logs.clear();
            // A null list leaves the adapter empty.
            if (newLogs != null) logs.addAll(newLogs);
            notifyDataSetChanged();
        }

        public void addLog(CvLog log) {
            logs.add(log);
            // The message is appended at the end, so only the new row is announced.
            notifyItemInserted(logs.size() - 1);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(FragmentCvContactThreadItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.binding.setMessage(logs.get(position));
            // Binds at once instead of on the next frame, so the row has its content when it is
            // measured.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return logs.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final FragmentCvContactThreadItemBinding binding;

            Holder(FragmentCvContactThreadItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
