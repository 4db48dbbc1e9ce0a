/*
 * Shows gallery images full screen in a swipeable pager, opened with a JSON image list and a start
 * index taken from intent extras. Each page is an ImageViewFragment built from an image's
 * thumbnail URL and full-image URL. While the full image loads, the page shows the cached
 * thumbnail as a preview if one exists, and falls back to that preview on failure. Without a
 * preview, a failure shows an error view whose retry forces a new load. Loader callbacks carry the
 * full-image URL and are ignored unless it matches the page's own.
 */
package dk.obmenex.jobindex.ui.companyprofile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import dk.obmenex.jobindex.ImageLoader;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.CompanyProfile;

import io.sentry.Sentry;

public class ImageViewActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);

        Intent intent = getIntent();

        // Stays null if the extra is missing or malformed, in which case the pager has zero pages.
        CompanyProfile.Image[] gallery_items = null;
        try {
            String gallery_string = intent.getStringExtra("dk.obmenex.Jobindex.gallery_items");
            gallery_items = new Gson().fromJson(gallery_string, CompanyProfile.Image[].class);
        } catch (JsonSyntaxException e) {
            Sentry.captureException(e);
        }

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), gallery_items));
        // Defaults to 0, the first image, when no position extra is present.
        pager.setCurrentItem(intent.getIntExtra("dk.obmenex.Jobindex.position", 0));
    }

    /**
     * FragmentStatePagerAdapter drops and saves off-screen pages and rebuilds them through
     * getItem, so getItem must return a new fragment each time.
     */
    class ImagePagerAdapter extends FragmentStatePagerAdapter {
        CompanyProfile.Image[] items;

        ImagePagerAdapter(FragmentManager fm, CompanyProfile.Image[] items) {
            super(fm);
            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = new ImageViewFragment();
            CompanyProfile.Image item = items[position];
            // Data travels in arguments rather than constructor fields so that the framework can
            // recreate the fragment and still restore them.
            Bundle args = new Bundle();
            args.putString(ImageViewFragment.ARG_THUMB, item.thumb);
            args.putString(ImageViewFragment.ARG_IMAGE, item.image);
            f.setArguments(args);
            return f;
        }

        @Override
        public int getCount() {
            return items != null ? items.length : 0;
        }
    }

    /**
     * Public and static with an empty constructor, so the framework can re-instantiate it after
     * the activity is recreated.
     */
    public static class ImageViewFragment extends Fragment implements ImageLoader.OnImageLoaded<String>, View.OnClickListener {

        public static final String ARG_THUMB = "thumb";
        public static final String ARG_IMAGE = "image";

        ImageView imageview;
        View progress;
        View error;

        String thumb;
        String image;
        /**
         * The thumbnail from ImageLoader's cache lookup. When it is null, the progress and error
         * states show without a preview.
         */
        Bitmap preview;

        public ImageViewFragment() {}

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_imageview, null);

            imageview = root.findViewById(R.id.image);
            progress = root.findViewById(R.id.progress);
            error = root.findViewById(R.id.error);

            root.findViewById(R.id.retry).setOnClickListener(this);

            Bundle args = getArguments();

            thumb = args.getString(ARG_THUMB);
            image = args.getString(ARG_IMAGE);

            ImageLoader imageLoader = ImageLoader.getInstance();
            preview = imageLoader.getImageFromCache(thumb);
            // The full-image URL serves as both the address and the callback data, which the
            // callbacks compare against the image field.
            imageLoader.loadImage(image, this, image);
            return root;
        }

        @Override
        public void showImage(Bitmap image, String url) {
            if (this.image.equals(url)) {
                this.imageview.setImageBitmap(image);
                this.imageview.setVisibility(View.VISIBLE);
                this.progress.setVisibility(View.GONE);
                this.error.setVisibility(View.GONE);
            }
        }

        @Override
        public void showErrorImage(String url) {
            if (this.image.equals(url)) {
                // When a preview exists, a failed load leaves it on screen instead of showing the
                // error view.
                if (preview != null) {
                    this.imageview.setImageBitmap(preview);
                    this.imageview.setVisibility(View.VISIBLE);
                    this.progress.setVisibility(View.GONE);
                } else {
                    this.imageview.setVisibility(View.GONE);
                    this.progress.setVisibility(View.GONE);
                    this.error.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void showProgress(String url) {
            if (this.image.equals(url)) {
                if (preview != null) {
                    this.imageview.setImageBitmap(preview);
                    this.imageview.setVisibility(View.VISIBLE);
                    // Progress is drawn over the visible preview, so the user sees the thumbnail
                    // while the full image loads.
                    this.progress.setVisibility(View.VISIBLE);
                } else {
                    this.imageview.setVisibility(View.GONE);
                    this.progress.setVisibility(View.VISIBLE);
                }
                // Hides the error view so that a retry clears a previous failure.
                this.error.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            ImageLoader loader = ImageLoader.getInstance();
            // Re-requests the same full image with the URL as callback data, so the result reaches
            // this page through the callbacks above.
            loader.forceLoadImage(image, this, image);
        }
    }
}
