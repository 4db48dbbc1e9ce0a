/*
 * Plays one Video, passed as a Parcelable extra, in a VideoView. Its media controller subclass
 * shows and hides a title overlay together with the controls. A progress view stays visible until
 * the player is prepared, and completion finishes the activity. If the extra is missing the
 * activity finishes at once. Touches on the content area toggle the controller, and touches that
 * first hit the video view are left unhandled here.
 */
package dk.obmenex.jobindex.ui.tv;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import dk.obmenex.jobindex.BaseActivity;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.Video;
import dk.obmenex.jobindex.model.ChannelsCache;

public class VideoPlayerActivity extends BaseActivity implements View.OnTouchListener {

    private static final String TAG = "VideoPlayerActivity";

    private View titleelements;
    private VideoView video;
    private JIXMediaController controller;
    private boolean video_touched = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplayer);

        View progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);

        titleelements = findViewById(R.id.titleelements);
        titleelements.setVisibility(View.GONE);

        // Translucent window format for the video surface.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        video = findViewById(R.id.video);
        controller = new JIXMediaController(this);
        video.setMediaController(controller);
        // Once prepared, the spinner is hidden, playback starts and the controls, with the title
        // overlay, show for 1000 ms.
        video.setOnPreparedListener(mp -> {
            progress.setVisibility(View.GONE);
            mp.start();
            controller.show(1000);
        });
        video.setOnCompletionListener(mp -> finish());

        Video v = getIntent().getParcelableExtra("dk.obmenex.Jobindex.video");
        // The return stops setup from reading the missing video's fields.
        if (v == null) {
            finish();
            return;
        }

        TextView title = findViewById(R.id.title);
        TextView desc = findViewById(R.id.description);

        title.setText(v.getTitle());
        desc.setText(v.getDescription());

        ChannelsCache.registerView(v);
        video.setVideoURI(Uri.parse(v.getUrl()));
        video.setOnTouchListener(this);

        View content = findViewById(R.id.content);
        content.setOnTouchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getJixApplication().getTracker().trackScreen("tv-video");
    }

    /**
     * Both the video view and the content view use this listener. A touch on the video only sets
     * video_touched and returns false, leaving the event unconsumed. The next content touch then
     * skips the toggle. Any other content touch toggles the controller, and the flag is cleared
     * after every content touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == video) {
            //Don't chase likely touches on media controls
            video_touched = true;
            return false;
        }

        if (!video_touched) {
            if (controller.isShowing()) controller.hide();
            else controller.show();
        }

        video_touched = false;

        return false;
    }

    /**
     * Inner class so it can reach titleelements and keep the overlay's visibility in step with the
     * controls.
     */
    class JIXMediaController extends MediaController {

        JIXMediaController(Activity a) {
            super(a);
        }

        @Override
        public void hide() {
            titleelements.setVisibility(View.GONE);
            super.hide();
        }

        @Override
        public void show(int timeout) {
            super.show(timeout);
            titleelements.setVisibility(View.VISIBLE);
        }
    }
}
