/*
 * Loads the list of video channels from ChannelsCache and shows exactly one of four views:
 * progress, connection error, empty message or the channel list. loadVideos drives the load, and
 * the loading flag hides the refresh menu item while a request is running. Tapping a channel shows
 * it in the hosting TVActivity, or starts a new TVActivity when the host is a different activity.
 */
package dk.obmenex.jobindex.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import dk.obmenex.jobindex.JobindexApplication;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.TVChannel;
import dk.obmenex.jobindex.data.TVChannels;
import dk.obmenex.jobindex.model.ChannelsCache;
import dk.obmenex.jobindex.site.CategoryAdapter;
import dk.obmenex.jobindex.ui.tv.TVActivity;
import dk.obmenex.jobindex.ui.util.ActivityUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class TVFragment extends RxFragment implements AdapterView.OnItemClickListener {
	
	private static final String TAG = "TVFragment";
	
	/**
	 * Kept so that a repeated load can dispose the previous request before starting a new one.
	 */
	private Disposable channelSubscription;

	/**
	 * Read by onPrepareOptionsMenu to hide the refresh item during a load.
	 */
	private boolean loading;
	private View error, progress, empty;
	private ListView list;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ActivityUtils.setActionBarTitle(getActivity(), R.string.sitetv);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.jsonlistfragment, container, false);
		((TextView)v.findViewById(R.id.loadingmessage)).setText(R.string.loading);
		
		setHasOptionsMenu(true);
		
		progress = v.findViewById(se.jobbsafari.Jobbsafari.R.id.progress);
		list = v.findViewById(android.R.id.list);
		empty = v.findViewById(R.id.jsonfragmentempty);
		error = v.findViewById(R.id.noconnection);
		// The channel list has no login state, so the shared layout's not-logged-in view is always
		// hidden.
		v.findViewById(R.id.not_logged_in).setVisibility(View.GONE);

		ChannelAdapter adapter = new ChannelAdapter(inflater);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

		Button tryAgain = v.findViewById(R.id.try_again);
		tryAgain.setOnClickListener(view -> {
			// Like the refresh menu item, this clears the cache before reloading.
			ChannelsCache.clearCache();
			loadVideos();
		});
		
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		JobindexApplication.getJixApplication().getTracker().trackScreen("tv");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.jsonfragmentmenu, menu);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem refresh = menu.findItem(R.id.refresh);
		// The item is hidden while loading; each invalidateOptionsMenu call re-evaluates this.
		if (refresh != null)
			refresh.setVisible(!loading);
		super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			ChannelsCache.clearCache();
			loadVideos();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void videosLoaded(TVChannels channels) {
		List<TVChannel> channelList = channels.channels;
		// An empty channel list shows the empty message instead of a blank list.
		if (channelList.size() == 0) {
			noVideos();
		} else {
			progress.setVisibility(View.GONE);
			error.setVisibility(View.GONE);
			empty.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);

			ChannelAdapter adapter = (ChannelAdapter) list.getAdapter();
			adapter.setChannels(channelList);
			// Rebuilds the menu so the refresh item reappears now that loading is false.
			getActivity().invalidateOptionsMenu();
		}
	}
	
	private void noVideos() {
		progress.setVisibility(View.GONE);
		error.setVisibility(View.GONE);
		empty.setVisibility(View.VISIBLE);
		list.setVisibility(View.GONE);
		getActivity().invalidateOptionsMenu();
	}
	
	private void loadVideos() {
		progress.setVisibility(View.VISIBLE);
		error.setVisibility(View.GONE);
		empty.setVisibility(View.GONE);
		list.setVisibility(View.GONE);
		
		loading = true;

		// Disposing the earlier subscription keeps a slower earlier response from overwriting the
		// result of this load.
		if (channelSubscription != null)
			channelSubscription.dispose();
		
		channelSubscription =
			ChannelsCache.getChannels()
			.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
			.subscribe((data) -> {
				loading = false;
				if (data.channels.size() == 0) {
					noVideos();
				} else {
					videosLoaded(data);
				}
			}, (t) -> {
					// Clears the flag so the refresh item can return the next time the menu is
					// rebuilt.
					loading = false;
					error();
				});
	}
	
	private void error() {
		progress.setVisibility(View.GONE);
		error.setVisibility(View.VISIBLE);
		empty.setVisibility(View.GONE);
		list.setVisibility(View.GONE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getActivity().setTitle(R.string.sitetv);
		// Runs after onCreateView has assigned the four views, which loadVideos needs.
		loadVideos();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		TVChannel channel = (TVChannel)adapter.getItem(position);

		FragmentActivity activity = getActivity();
		// If the host is a TVActivity the channel is shown in place; any other host throws
		// ClassCastException, and a new TVActivity is started with the channel id as an extra.
		try {
			((TVActivity)activity).showChannel(channel.getId(), true);
		} catch (ClassCastException e) {
			Intent intent = new Intent(activity, TVActivity.class);
			intent.putExtra("dk.obmenex.Jobindex.channel_id", channel.getId());
			startActivity(intent);
		}
	}
	
	/**
	 * Serves channel rows through CategoryAdapter. It reports zero items and null entries until
	 * setChannels runs, and uses the row position as the item id.
	 */
	private static class ChannelAdapter extends CategoryAdapter {
		List<TVChannel> channels;
		
		ChannelAdapter(LayoutInflater inflater) {
			super(inflater);
		}

		@Override
		public int getCount() {
			return channels == null ? 0 : channels.size();
		}

		@Override
		public Object getItem(int position) {
			return channels == null ? null : channels.get(position);
		}
		
		/**
		 * Keeps the given list as is and tells the ListView to redraw.
		 */
		public void setChannels(List<TVChannel> channels) {
			this.channels = channels;
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
}
