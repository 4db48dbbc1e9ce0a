/*
 * Shows one video's title, description and poster plus a play button. getInstance stores the
 * channel and video ids in the arguments. onViewCreated loads the video from ChannelsCache, fills
 * in the texts, keeps the video and starts the poster load with this fragment as the ImageLoader
 * callback. The image callbacks toggle the progress view and pass the bitmap to the TVImage
 * poster. The play button opens VideoPlayerActivity with the loaded video.
 */
package dk.obmenex.jobindex.ui.tv;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import dk.obmenex.jobindex.ImageLoader;
import dk.obmenex.jobindex.JobindexApplication;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.Video;
import dk.obmenex.jobindex.model.ChannelsCache;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;

import java.util.Locale;

public class VideoDetailFragment extends RxFragment
        implements ImageLoader.OnImageLoaded<Void>, View.OnClickListener {

    private static final String TAG = "VideoDetailFragment";
    private static final String ARG_CHANNEL_ID = "channelid";
    private static final String ARG_VIDEO_ID = "videoid";

    private TVImage poster;
    private View progress;
    private Video video;

    public static VideoDetailFragment getInstance(int channelId, int videoId) {
        VideoDetailFragment f = new VideoDetailFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_CHANNEL_ID, channelId);
        args.putInt(ARG_VIDEO_ID, videoId);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.videodetailfragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Bundle args = getArguments();
        int channelId = args.getInt(ARG_CHANNEL_ID);
        int videoId = args.getInt(ARG_VIDEO_ID);

        TextView title = view.findViewById(R.id.video_title);
        TextView descriptionText = view.findViewById(R.id.video_description);
        poster = view.findViewById(R.id.poster);
        progress = view.findViewById(R.id.progress);
        view.findViewById(R.id.playbutton).setOnClickListener(this);

        // The host is cast to TVActivity, so this fragment assumes it runs inside that activity.
        getActivity().setTitle(R.string.sitetv);
        ((TVActivity) getActivity()).setDarkStyle(true);

        // bindUntilEvent ends the subscription when the view is destroyed, so the lambda never
        // writes into stale TextViews. Any error finishes the host activity.
        ChannelsCache.getVideo(channelId, videoId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(video -> {
                           title.setText(video.getTitle());
                           descriptionText.setText(video.getDescription());

                           this.video = video;
                           // The parameter is Void, so null is passed and the callbacks ignore it.
                           ImageLoader.getInstance().loadImage(video.getPosterUrl(),
                                   VideoDetailFragment.this, null);
                       },
                       (e) -> getActivity().finish()); //TODO: proper error handling
    }

    @Override
    public void onStart() {
        super.onStart();
        JobindexApplication.getJixApplication().getTracker().trackScreen("tv-videodetails");
    }

    @Override
    public void showImage(Bitmap result, Void unused) {
        // The fragment may be detached by the time the image arrives. getResources needs an
        // attached fragment, so nothing is updated then.
        if (getActivity() != null) {
            progress.setVisibility(View.GONE);
            poster.setLogo(new BitmapDrawable(getResources(), result));
        }
    }

    @Override
    public void showErrorImage(Void unused) {
        // Only the spinner is hidden, and the poster keeps its 16:9 placeholder size.
        if (getActivity() != null) {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress(Void unused) {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The video may not have been loaded yet
        if (video == null) return;

        Breadcrumb breadcrumb = new Breadcrumb();
        breadcrumb.setCategory("nav");
        breadcrumb.setType("navigation");
        breadcrumb.setMessage(String.format(Locale.ENGLISH, "Showing video player %d:%d",
                video.getChannelId(), video.getId()));
        Sentry.addBreadcrumb(breadcrumb);

        Intent i = new Intent(getActivity(), VideoPlayerActivity.class);
        // Video is passed as a Parcelable under this key, and VideoPlayerActivity reads it back
        // with getParcelableExtra under the same key.
        i.putExtra("dk.obmenex.Jobindex.video", video);
        startActivity(i);
    }
}
