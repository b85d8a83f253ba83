/*
 * Loads an image from a URL or a drawable resource into an ImageView through Glide.
 */
package views

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

fun ImageView.loadUrl(url: String?) {
    Glide.with(this).load(url).into(this)
}

fun ImageView.loadResource(@DrawableRes resId: Int) {
    Glide.with(this).load(resId).into(this)
}
