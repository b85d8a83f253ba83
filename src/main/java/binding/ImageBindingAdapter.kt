package binding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import res.R

/**
 * Binding adapters of the image and visibility attributes the data binding layouts use.
 */
object ImageBindingAdapter {

    /** A drawable resource id; 0 clears the image. */
    @JvmStatic
    @BindingAdapter("imageRes")
    fun setImageRes(view: ImageView, res: Int) {
        if (res == 0) view.setImageDrawable(null) else view.setImageResource(res)
    }

    /** A resource id, a Drawable, or anything Glide loads (URL, Uri, File); null clears it. */
    @JvmStatic
    @BindingAdapter("image")
    fun setImage(view: ImageView, source: Any?) {
        when (source) {
            null -> view.setImageDrawable(null)
            is Int -> setImageRes(view, source)
            is Drawable -> view.setImageDrawable(source)
            else -> Glide.with(view).load(source).into(view)
        }
    }

    /** Loads only when the source differs from the one loaded last into this view. */
    @JvmStatic
    fun setImageIfChanged(view: ImageView, source: Any?) {
        if (view.getTag(R.id.tangram_image_source) == source && source != null) return
        view.setTag(R.id.tangram_image_source, source)
        setImage(view, source)
    }

    @JvmStatic
    @BindingAdapter("visible")
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The section's height in pixels. */
    @JvmStatic
    fun setMinimumHeight(view: LinearLayout, height: Int) {
        view.minimumHeight = height
    }
}
