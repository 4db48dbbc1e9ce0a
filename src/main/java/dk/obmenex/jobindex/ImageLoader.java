/*
 * Loads bitmaps from URLs in the background and keeps each finished result in the shared
 * DataCache, failures included. Callers asking for the same URL share one download. A request
 * checks the cache first, then the in-flight map, and only starts a LoaderTask when both miss.
 * Each waiting caller is queued on the entry with its tag and gets showProgress at once. Later,
 * onPostExecute gives each one showImage or showErrorImage and moves the entry from the in-flight
 * map into the cache. Callers must be on the main thread, because AsyncTask needs execute there
 * and runs onPostExecute there, so the unsynchronized in-flight map is used from one thread.
 */
package dk.obmenex.jobindex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;

import io.sentry.Sentry;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;

public class ImageLoader {
    private static final String TAG = "ImageLoader";
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static ImageLoader ourInstance = new ImageLoader();

    private final DataCache cache = DataCache.getInstance();
    /**
     * Maps a URL to its entry while the download has started but not finished, so a second request
     * for that URL joins the existing entry instead of starting another task.
     */
    private final HashMap<String,CachedImage> inFlightImages = new HashMap<>();

    public static ImageLoader getInstance() {
        return ourInstance;
    }

    private ImageLoader() {
    }

    public interface OnImageLoaded<T> {
        void showImage(Bitmap bitmap, T tag);
        void showProgress(T tag);
        void showErrorImage(T tag);
    }

    /**
     * Pairs a caller's tag with a weak reference to its callback, so a pending download does not
     * keep the callback alive; if the callback has been collected when the load ends, signal does
     * nothing.
     */
    private static class CachedImageTarget<T> {
        final T tag;
        final WeakReference<OnImageLoaded<T>> target;
        public CachedImageTarget(T tag, OnImageLoaded<T> target) {
            this.tag = tag;
            this.target = new WeakReference<OnImageLoaded<T>>(target);
        }

        void signal(CachedImage result) {
            OnImageLoaded<T> target = this.target.get();
            if (target != null) {
                imageLoaded(result, target, tag);
            }
        }
    }

    private enum Result {
        SUCCESS,
        HTTP_ERROR,
        IMAGE_ERROR,
    }

    /**
     * One URL's outcome: it starts as SUCCESS with no bitmap, LoaderTask fills it in, and it
     * collects the waiting targets while the load is in flight.
     */
    private static class CachedImage extends DataCache.CacheEntry {
        final String url;
        Result result;
        Bitmap bitmap;
        final LinkedList<CachedImageTarget> targets;

        public CachedImage(String url) {
            this.url = url;
            result = Result.SUCCESS;
            targets = new LinkedList<>();
        }

        @Override
        public int getSize() {
            // Reports the bitmap's byte size: 400 row bytes times 100 rows gives 40000. An entry
            // without a bitmap, such as a failure, counts as 1.
            return (bitmap != null) ? (bitmap.getRowBytes() * bitmap.getHeight()) : 1;
        }
    }

    private class LoaderTask extends AsyncTask<URL,Integer,CachedImage> {

        final CachedImage image;

        /**
         * If the entry's URL string is not a valid URL, this throws before any work starts, and
         * the caller records the failure.
         */
        public LoaderTask(CachedImage image) throws MalformedURLException {
            this.image = image;
            execute(new URL(image.url));
        }

        /**
         * Crops borders made only of background pixels, taking the top edge, then the left, right
         * and bottom edges; each later edge scans only the range the earlier ones left. For
         * example, a fully white 100x50 image shrinks to its last row, then to one pixel, giving a
         * 1x1 bitmap at the bottom-right corner. An image with 10 white rows on top and 5
         * transparent columns on the left ends with top 10 and left 5.
         */
        private Bitmap trim(Bitmap bitmap) {
            int top = 0;
            int bottom = bitmap.getHeight() - 1;
            int left = 0;
            int right = bitmap.getWidth() - 1;
            outer:
            while (top < bottom) {
                for (int x = 0; x <= right; ++x) {
                    int pixel = bitmap.getPixel(x, top);
                    // A pixel counts as background when its alpha is 0 or all of its RGB bits are
                    // set, whatever its alpha; the first pixel that is neither stops this edge.
                    if (Color.alpha(pixel) == 0 || ((pixel & 0xFFFFFF) == 0xFFFFFF)) {
                        continue;
                    }
                    break outer;
                }
                ++top;
            }
            outer:
            while (left < right) {
                for (int y = top; y <= bottom; ++y) {
                    int pixel = bitmap.getPixel(left, y);
                    if (Color.alpha(pixel) == 0 || ((pixel & 0xFFFFFF) == 0xFFFFFF)) {
                        continue;
                    }
                    break outer;
                }
                ++left;
            }
            outer:
            while (right > left) {
                for (int y = top; y <= bottom; ++y) {
                    int pixel = bitmap.getPixel(right, y);
                    if (Color.alpha(pixel) == 0 || ((pixel & 0xFFFFFF) == 0xFFFFFF)) {
                        continue;
                    }
                    break outer;
                }
                --right;
            }
            outer:
            while (bottom > top) {
                for (int x = left; x <= right; ++x) {
                    int pixel = bitmap.getPixel(x, bottom);
                    if (Color.alpha(pixel) == 0 || ((pixel & 0xFFFFFF) == 0xFFFFFF)) {
                        continue;
                    }
                    break outer;
                }
                --bottom;
            }
            int width = right - left + 1;
            int height = bottom - top + 1;
            // Crops only when something was trimmed, so an image with no border comes back as the
            // same Bitmap object.
            if (width < bitmap.getWidth() || height < bitmap.getHeight()) {
                bitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
            }
            return bitmap;
        }

        @Override
        protected CachedImage doInBackground(URL... data) {
            InputStream input = null;
            int status;
            HttpURLConnection urlConnection = null;
            try {
                urlConnection = (HttpURLConnection) data[0].openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                status = urlConnection.getResponseCode();
                input = urlConnection.getInputStream();
            } catch (IOException e) {
                // An error status lands here too; disconnecting releases its error stream.
                if (urlConnection != null) urlConnection.disconnect();
                image.result = Result.HTTP_ERROR;
                return image;
            }

            // Only a 2xx status is decoded; any other status that got this far without throwing,
            // such as a 3xx, is recorded as HTTP_ERROR.
            if (status >= HttpURLConnection.HTTP_OK && status < 300) {
                image.bitmap = BitmapFactory.decodeStream(input);
                // decodeStream gives null for data it cannot decode, and that becomes IMAGE_ERROR
                // rather than an HTTP failure; only a decoded bitmap is trimmed.
                if (image.bitmap != null) {
                    image.bitmap = trim(image.bitmap);
                }
                image.result = (image.bitmap != null)
                    ? Result.SUCCESS
                    : Result.IMAGE_ERROR;
            } else {
                image.result = Result.HTTP_ERROR;
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            return image;
        }

        @Override
        protected void onPostExecute(CachedImage image) {
            for (CachedImageTarget target : image.targets) {
                target.signal(image);
            }
            image.targets.clear();
            inFlightImages.remove(image.url);
            cache.put(image.url, image);
        }
    }

    /**
     * Any result other than SUCCESS, whether from HTTP or from decoding, shows the error image.
     */
    private static <T> void imageLoaded(CachedImage image, OnImageLoaded<T> target, T tag) {
        if (target == null) {
            return;
        }
        if (image.result == Result.SUCCESS) {
            target.showImage(image.bitmap, tag);
        } else {
            target.showErrorImage(tag);
        }
    }

    /**
     * Gives a bitmap only for a cached success; a miss, a failure entry or a load still in flight
     * all give null.
     */
    public Bitmap getImageFromCache(String url) {
        CachedImage image = (CachedImage)cache.get(url);
        if (image != null && image.result == Result.SUCCESS) {
            return image.bitmap;
        }
        return null;
    }

    public <T> void loadImage(String url, OnImageLoaded<T> target, T tag) {
        handleLoadImage(url, target, tag, false);
    }

    public <T> void forceLoadImage(String url, OnImageLoaded<T> target, T tag) {
        handleLoadImage(url, target, tag, true);
    }

    /**
     * Checks run in this order: a null URL fails at once, then the cache, then the in-flight map,
     * then a new task. With force, any cached entry, even a success, is dropped and reloaded, but
     * a load already in flight is joined rather than restarted.
     */
    private <T> void handleLoadImage(String url, OnImageLoaded<T> target, T tag, boolean force) {
        if (url == null) {
            if (target != null) {
                target.showErrorImage(tag);
            }
            return;
        }
        CachedImage image = (CachedImage)cache.get(url);
        if (image != null) {
            if (force) {
                cache.remove(url);
            } else {
                imageLoaded(image, target, tag);
                return;
            }
        }
        image = inFlightImages.get(url);
        if (image == null) {
            image = new CachedImage(url);
            inFlightImages.put(url, image);
            try {
                // the task starts itself
                new LoaderTask(image);
            } catch (MalformedURLException e) {
                Sentry.captureException(e);
                // A malformed URL is cached as HTTP_ERROR, so later non-forced requests fail from
                // the cache without retrying; this caller is told directly and is not queued.
                inFlightImages.remove(url);
                image.result = Result.HTTP_ERROR;
                cache.put(url, image);
                imageLoaded(image, target, tag);
                return;
            }
        }
        // A null target can still start or join a load, only without callbacks; a non-null one
        // gets showProgress now and its result later from onPostExecute.
        if (target != null) {
            target.showProgress(tag);
            image.targets.offer(new CachedImageTarget<T>(tag, target));
        }
    }
}
