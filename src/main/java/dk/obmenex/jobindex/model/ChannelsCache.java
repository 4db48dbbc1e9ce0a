package dk.obmenex.jobindex.model;

import dk.obmenex.jobindex.GlobalState;
import dk.obmenex.jobindex.data.SuccessResult;
import dk.obmenex.jobindex.data.TVChannel;
import dk.obmenex.jobindex.data.TVChannels;
import dk.obmenex.jobindex.data.Video;
import dk.obmenex.jobindex.json.GsonTask;
import dk.obmenex.jobindex.site.Request;

import io.reactivex.Observable;

/**
 * Client side data cache for videos
 */

public class ChannelsCache {
    /**
     * Eager singleton. All state lives in this one instance behind static methods.
     */
    private static final ChannelsCache ourInstance = new ChannelsCache();

    /**
     * Observable to load all channels
     */
    private Observable<TVChannels> channels = null;

    /**
     * Clear our singleton cache
     */
    public static void clearCache() {
        ourInstance.channels = null;
    }

    /**
     * Get all channels, download the data if needed
     */
    public static Observable<TVChannels> getChannels() {
        if (ourInstance.channels == null)
            ourInstance.channels = TVChannels.load()
                    .doOnError(e -> clearCache())
                    .cache();
        return ourInstance.channels;
    }

    /**
     * Get a single channel by id
     */
    public static Observable<TVChannel> getChannel(int channelId) {
        // An unknown id fails only this stream and does not clear the cache, because this map runs
        // after cache().
        return getChannels().map(c -> {
            for (TVChannel channel : c.channels)
                if (channel.getId() == channelId)
                    return channel;
            throw new RuntimeException("could not find channel with id " + channelId);
        });
    }

    /**
     * Get a single video by id
     *
     * @param channelId Id of the channel containing the video
     * @param videoId Id of the Video
     */
    public static Observable<Video> getVideo(int channelId, int videoId) {
        // A missing channel error from getChannel passes through before the video search runs.
        return getChannel(channelId).map(c -> {
            for (Video video : c.videos)
                if (video.getId() == videoId)
                    return video;
            throw new RuntimeException("could not find video with id " + videoId + " in channel " + channelId);
        });
    }

    /**
     * Register a view with the server so it can keep statistics on views
     */
    public static void registerView(Video video) {
        // The returned result is not used.
        GlobalState.getInstance().requestSiteState()
                .flatMap(siteState -> {
                    Request request = siteState.createRequest(Request.RequestType.TV);
                    request.addGetParameter("videoid", video.id);
                    return GsonTask.start(request, SuccessResult.class);
                })
                .subscribe();
    }
}
