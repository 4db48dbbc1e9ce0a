package dk.obmenex.jobindex

import android.graphics.Bitmap
import android.widget.ImageView

import androidx.annotation.DrawableRes

/**
 * Loads an image into an ImageView through ImageLoader. The placeholder, when given, shows while
 * loading and after a failure. A later load into the same view makes earlier results stale.
 */
object ImageCache {

    fun load(url: String?, view: ImageView, @DrawableRes placeholder: Int = 0) {
        val target = Target(view, placeholder)
        // ImageLoader holds its receivers weakly; the view's tag keeps this one alive.
        view.setTag(R.id.image_cache_target, target)
        ImageLoader.getInstance().loadImage(url, target, url)
    }

    private class Target(val view: ImageView, val placeholder: Int) : ImageLoader.OnImageLoaded<String?> {
        private fun current() = view.getTag(R.id.image_cache_target) === this

        override fun showImage(bitmap: Bitmap, tag: String?) {
            if (current()) view.setImageBitmap(bitmap)
        }

        override fun showProgress(tag: String?) {
            if (current() && placeholder != 0) view.setImageResource(placeholder)
        }

        override fun showErrorImage(tag: String?) {
            if (current() && placeholder != 0) view.setImageResource(placeholder)
        }
    }
}
