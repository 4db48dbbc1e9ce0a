/*
 * Exposes a channel's id, title, text and video list through the Category getters.
 */
package dk.obmenex.jobindex.data;

import java.util.List;

public class TVChannel extends Category {
    public int id;
    public String title = "";
    public String text = "";
    public List<Video> videos;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getDescription() {
        return text;
    }

    public List<Video> getVideos() {
        return videos;
    }

    @Override
    public int getCount() {
        // A channel with no video list counts as having 0 videos.
        return (videos != null) ? videos.size() : 0;
    }
}
