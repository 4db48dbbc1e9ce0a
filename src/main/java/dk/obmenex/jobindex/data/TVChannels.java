/*
 * Fetches the TV channel list through the site's TV request, parsed into this class. It hands the
 * list back on the main thread after linking each video to its channel.
 */
package dk.obmenex.jobindex.data;

import dk.obmenex.jobindex.GlobalState;
import dk.obmenex.jobindex.json.GsonTask;
import dk.obmenex.jobindex.site.Request;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class TVChannels {
    /* Data */
    public List<TVChannel> channels;

    /* Methods */
    public static Observable<TVChannels> load() {
        // The request is built from the site state once that state is emitted, so nothing is
        // fetched before the site is known.
        return GlobalState.getInstance().requestSiteState()
            .flatMap(site -> GsonTask.start(site.createRequest(Request.RequestType.TV), TVChannels.class))
            .observeOn(AndroidSchedulers.mainThread())
            .map(result -> {
                if (!result.isSuccess()) {
                    // A failed request or parse becomes an error on the returned Observable, with
                    // the underlying exception as its cause.
                    throw new RuntimeException("failed to get videos", result.getException());
                }
                TVChannels tv = result.getData();
                for (TVChannel channel : tv.channels) {
                    // A channel sent without a video list gets an empty one.
                    if (channel.videos == null) channel.videos = new ArrayList<>();
                    for (Video video : channel.videos) {
                        // Copies the channel's id and title into each video, so a video carries
                        // its channel's details on its own.
                        video.channel_id = channel.id;
                        video.channel_title = channel.title;
                    }
                }
                return tv;
            });
    }
}
