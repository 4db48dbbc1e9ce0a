/*
 * Lists the videos of one channel. getInstance stores the channel id in the fragment arguments.
 * onViewCreated asks ChannelsCache for that channel and, when it arrives, installs the adapter and
 * sets the action bar title on the host, which must be a TVActivity. The subscription is disposed
 * in onDestroyView so no result lands on a destroyed view. A row click hands the video's channel
 * and id to TVActivity.showVideoDetails. Rows load their posters through ImageLoader, and each
 * holder remembers its current position so late results for recycled rows are ignored.
 */
package dk.obmenex.jobindex.ui.tv;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import dk.obmenex.jobindex.ImageLoader;
import dk.obmenex.jobindex.JobindexApplication;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.TVChannel;
import dk.obmenex.jobindex.data.Video;
import dk.obmenex.jobindex.model.ChannelsCache;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class TVChannelFragment extends ListFragment {

    private static final String TAG = "TVChannelFragment";

    private TVChannel channel;

    private Disposable subscription;

    /**
     * The id goes in the arguments bundle rather than a field, so it is still available when the
     * system recreates the fragment.
     */
    public static TVChannelFragment getInstance(int channel_id) {
        TVChannelFragment f = new TVChannelFragment();

        Bundle args = new Bundle();
        args.putInt("channelid", channel_id);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.listview_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // On error the hosting activity is finished. On success the host is cast to TVActivity, so
        // this fragment only works inside that activity.
        subscription = ChannelsCache.getChannel(getArguments().getInt("channelid"))
                .subscribe(channel -> {
                    setListAdapter(new VideosAdapter(channel));
                    getListView();

                    TVActivity activity = (TVActivity) getActivity();
                    activity.getSupportActionBar().setTitle(channel.getName());
                    activity.setDarkStyle(false);
                }, e -> getActivity().finish());
    }

    @Override
    public void onStart() {
        super.onStart();
        JobindexApplication.getJixApplication().getTracker().trackScreen("tv-channel");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription stays null if onViewCreated never ran, hence the check.
        if(subscription != null) subscription.dispose();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // getItem returns entries of the adapter's Video list, so the cast holds.
        Video clicked = (Video) getListAdapter().getItem(position);
        ((TVActivity) getActivity()).showVideoDetails(clicked.getChannelId(), clicked.getId());
    }

    /**
     * Wraps the channel's video list as it was when the channel was delivered. The list is read,
     * not copied.
     */
    class VideosAdapter extends BaseAdapter {

        List<Video> videos;

        VideosAdapter(TVChannel channel) {
            videos = channel.getVideos();
        }

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated and its holder stored in the tag only when there is none to
            // recycle. A recycled view brings its holder back through getTag.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.videoentry, null);

                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.title);
                holder.icon = convertView.findViewById(R.id.thumbnail);
                holder.progress = convertView.findViewById(R.id.progress);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Video video = videos.get(position);
            holder.title.setText(video.getTitle());

            // The tag is set before loading starts, so callbacks from an earlier load on this
            // recycled row carry the old position and fail the equals check. For example, a row
            // moved from position 3 to 12 ignores the image that arrives for 3.
            holder.tag = position;
            ImageLoader.getInstance().loadImage(video.getPosterUrl(), holder, position);
            return convertView;
        }

        /**
         * ImageLoader calls back with the position given to loadImage as the parameter. Each
         * callback acts only if that still matches tag.
         */
        class ViewHolder implements ImageLoader.OnImageLoaded<Integer> {
            ImageView icon;
            TextView title;
            Integer tag;
            View progress;

            @Override
            public void showImage(Bitmap result, Integer parameter) {
                if (tag.equals(parameter)) {
                    icon.setImageBitmap(result);
                    progress.setVisibility(View.GONE);
                    icon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showErrorImage(Integer parameter) {
                if (tag.equals(parameter)) {
                    progress.setVisibility(View.GONE);
                    icon.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void showProgress(Integer parameter) {
                if (tag.equals(parameter)) {
                    icon.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
