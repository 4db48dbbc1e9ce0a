/*
 * Shows gallery images as a grid of thumbnails and opens a full-screen pager at the tapped image.
 * The image list arrives as a JSON string under "items" in the fragment arguments and is parsed
 * with Gson into one array. The adapter reads that array, and the click handler serializes the
 * same array into the launch intent. Each grid cell's holder receives ImageLoader callbacks tagged
 * with a position, so a recycled cell ignores results meant for the item it showed before.
 */
package dk.obmenex.jobindex.ui.companyprofile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import dk.obmenex.jobindex.ImageLoader;
import dk.obmenex.jobindex.R;
import dk.obmenex.jobindex.data.CompanyProfile;

import io.sentry.Sentry;

public class GalleryFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Stays null when there are no arguments, when "items" is missing (Gson returns null for a
     * null string) or when the JSON is malformed; the adapter then reports zero cells.
     */
    private CompanyProfile.Image[] gallery_elements;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gallery, null);

        Bundle args = getArguments();
        if (args != null) {
            try {
                gallery_elements = new Gson().fromJson(args.getString("items"), CompanyProfile.Image[].class);
            } catch (JsonSyntaxException e) {
                // A parse failure goes to Sentry instead of crashing, and the grid simply shows
                // nothing.
                Sentry.captureException(e);
            }
        }

        // The inflated layout's root must itself be a GridView, or this cast throws
        // ClassCastException.
        GridView grid = (GridView) root;
        grid.setAdapter(new GalleryAdapter(inflater, gallery_elements));
        grid.setOnItemClickListener(this);

        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The viewer gets the whole list plus the tapped index, so it can page through every image
        // starting from the tapped one. For example, tapping the third cell sends position 2.
        Intent i = new Intent(getActivity(), ImageViewActivity.class);
        i.putExtra("dk.obmenex.Jobindex.gallery_items", new Gson().toJson(gallery_elements));
        i.putExtra("dk.obmenex.Jobindex.position", position);
        startActivity(i);
    }

    class GalleryAdapter extends BaseAdapter {
        LayoutInflater inflater;
        CompanyProfile.Image[] items;

        GalleryAdapter(LayoutInflater inflater, CompanyProfile.Image[] items) {
            this.inflater = inflater;
            this.items = items;
        }
        @Override
        public int getCount() {
            // Guards against a null array, since parsing may have failed or been skipped.
            return items != null ? items.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.galleryentry, null);
                // A holder is made once per inflated view and reused through the tag whenever the
                // view is recycled for another position.
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Updated before loading starts, so a late callback for an earlier position compares
            // unequal and is dropped. For example, a view shown at 3 and recycled for 10 ignores a
            // callback that carries 3.
            holder.position = position;

            CompanyProfile.Image image = items[position];
            // The position is passed as callback data and comes back to the holder to be checked.
            ImageLoader.getInstance().loadImage(image.thumb, holder, position);
            return convertView;
        }

        class ViewHolder implements ImageLoader.OnImageLoaded<Integer> {
            ImageView img;
            View progress;
            Integer position;

            ViewHolder(View root) {
                img = root.findViewById(R.id.image);
                progress = root.findViewById(R.id.progress);
            }

            @Override
            public void showImage(Bitmap image, Integer data) {
                if (position.equals(data)) {
                    img.setImageBitmap(image);
                    img.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void showErrorImage(Integer data) {
                if (position.equals(data)) {
                    // INVISIBLE keeps the image's layout space on failure, while showProgress uses
                    // GONE.
                    img.setVisibility(View.INVISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void showProgress(Integer data) {
                if (position.equals(data)) {
                    img.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                }

            }
        }
    }
}
