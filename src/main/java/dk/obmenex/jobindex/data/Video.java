/*
 * A video entry that can travel in a Parcel between components. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, the two ints first and then the five
 * strings. Both must change together, or fields land in the wrong slots.
 */
package dk.obmenex.jobindex.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Video implements Parcelable {
    public int id;
    public int channel_id;
    /**
     * Parcelled, but no getter exposes it.
     */
    public String channel_title;
    public String title;
    public String text;
    public String poster;
    public String url;

    public Video() {
    }

    protected Video(Parcel in) {
        id = in.readInt();
        channel_id = in.readInt();
        channel_title = in.readString();
        title = in.readString();
        text = in.readString();
        poster = in.readString();
        url = in.readString();
    }

    public int getId() {
        return id;
    }

    public int getChannelId() {
        return channel_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return text;
    }

    public String getPosterUrl() {
        return poster;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(channel_id);
        dest.writeString(channel_title);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(poster);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // No file descriptors are inside, hence 0.
        return 0;
    }

    /**
     * The static CREATOR that Parcelable needs to rebuild instances; newArray gives an array of
     * nulls.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
