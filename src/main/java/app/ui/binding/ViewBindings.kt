/*
 * Static helpers that put images, dates, visibility, margins, guideline percentages, constraint
 * bias and ratings onto views. Most of them accept null views or values and then either do nothing
 * or show a fallback. Images are loaded asynchronously through Picasso or the app shell
 * configuration. Dates come from LocalizedDate or SabaDate, and when no preformatted string exists
 * they are formatted from the timestamp as MM-dd-yyyy. Only setTopMargin and setVisible are
 * registered as binding adapters here.
 */
package app.ui.binding

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.BindingAdapter
import com.garrinix.spc.model.LocalizedDate
import com.garrinix.spc.model.SabaDate
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.CircleImageView
import com.garrinix.util.DensityScale
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.text.SimpleDateFormat
import java.util.Date

/**
 * A collection of custom Binding Adapters to inject attribute values set in DataBinding XML.
 */
object ViewBindings {
    @JvmStatic
    fun setCompoundImageFromUrl(view: TextView?, imageUrl: String?) {
        // Picasso refuses an empty path: a person without a picture keeps the current drawable.
        if (view != null && !imageUrl.isNullOrBlank()) {
            val imageTarget = object : Target {
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                }

                // Sets the bitmap as the start drawable and clears the top, end and bottom
                // compound drawables.
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    view.setCompoundDrawablesWithIntrinsicBounds(
                            BitmapDrawable(AppResources.getResources(), bitmap),
                            null, null, null)
                }
            }
            // The 24 is scaled for screen density, and the bitmap is resized to a square of that
            // size.
            // The view holds the target so it stays reachable until the load completes.
            view.tag = imageTarget
            val size = DensityScale.scaleForDensity(view.context, 24)
            Picasso.get()
                    .load(imageUrl)
                    .resize(size, size)
                    .into(imageTarget)
        }
    }

    @JvmStatic
    fun loadCircleImage(view: CircleImageView?, imageUrl: String?) {
        // A null view, a null URL or a URL made only of spaces does nothing and leaves the current
        // image.
        view?.let { circleImageView ->
            imageUrl?.let { url ->
                if (url.trim() != "")
                    AppshellConfiguration.getInstance().loadImage(circleImageView, url)
            }
        }
    }

    @JvmStatic
    fun setDueDate(textView: TextView?, localizedTime: LocalizedDate?) {
        if (textView != null) {
            val dateStr = if (localizedTime != null) {
                // Uses the preformatted date string if present; otherwise it formats the timestamp
                // in milliseconds as MM-dd-yyyy.
                val date = localizedTime.date ?: SimpleDateFormat("MM-dd-yyyy").format(Date(localizedTime.timestamp))
                SpannableString(date).toString()
            } else
                AppResources.getResources().getString(R.string.res_notAvailable)
            // The date is first placed inside the bold format string, and that result is placed
            // inside the due format string. Html.fromHtml then renders the markup.
            val dueStr = String.format(AppResources.getResources().getString(R.string.res_due_colon),
                    String.format(AppResources.getResources().getString(R.string.res_bold_format), dateStr))
            textView.text = Html.fromHtml(dueStr)
        }
    }

    @JvmStatic
    fun setPlainDate(textView: TextView?, localizedTime: LocalizedDate?) {
        if (textView != null) {
            val dateStr = if (localizedTime != null) {
                // Uses the same date fallback as setDueDate, but sets the text without any due
                // label or HTML.
                SpannableString(localizedTime.date ?: SimpleDateFormat("MM-dd-yyyy").format(Date(localizedTime.timestamp))).toString()
            } else
                AppResources.getResources().getString(R.string.res_notAvailable)
            textView.text = dateStr
        }
    }

    @JvmStatic
    fun setDateWithStatus(textView: TextView?, localizedDate: LocalizedDate?) {
        if (textView != null && localizedDate != null) {
            // A null date leaves the text unchanged. Otherwise the date and time are joined with a
            // bullet separator, for example date " • " time.
            val dateStr = SpannableString(localizedDate.date ?: SimpleDateFormat("MM-dd-yyyy").format(Date(localizedDate.timestamp))).toString() + " \u2022 " + localizedDate.time
            textView.text = dateStr
        }
    }

    @JvmStatic
    fun setRangeText(textView: TextView?, localizedDate: SabaDate?) {
        if (textView != null && localizedDate != null) {
            var dateStr = SpannableString(localizedDate.dateInUserTimeZone).toString() + " \u2022 " + localizedDate.timeInUserTimeZone
            // Every hyphen in the joined string becomes a dot, so MM-dd-yyyy is shown as
            // MM.dd.yyyy. Any hyphen in the time string is changed as well.
            dateStr = dateStr.replace("-", ".")
            textView.text = dateStr
        }
    }

    @JvmStatic
    fun setTextOrHide(textView: TextView, text: String?) {
        // Null or empty text collapses the view with GONE instead of INVISIBLE. The text is still
        // assigned either way.
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        textView.text = text
    }

    @JvmStatic
    fun setDateText(textView: TextView?, localizedTime: LocalizedDate?) {
        if (textView != null) {
            val dateStr = if (localizedTime != null) {
                // Shows the locale field of the date rather than its date or time, with the same
                // not-available fallback.
                SpannableString(localizedTime.locale).toString()
            } else
                AppResources.getResources().getString(R.string.res_notAvailable)
            textView.text = dateStr
        }
    }

    @JvmStatic
    @BindingAdapter("android:layout_marginTop")
    fun setTopMargin(view: View, topMargin: Float) {
        // The view's layout params must be MarginLayoutParams. The float is truncated to whole
        // pixels, so 12.7 becomes 12, and the other three margins are kept.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
                layoutParams.leftMargin,
                topMargin.toInt(),
                layoutParams.rightMargin,
                layoutParams.bottomMargin
        )
        view.layoutParams = layoutParams
    }

    @JvmStatic
    @BindingAdapter("android:visibility")
    fun setVisible(view: View, isVisible: Boolean) {
        // False gives GONE, so the view also gives up its space in the layout.
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun loadProfileImage(view: CircleImageView, url: String?) {
        // A null or empty URL shows the default thumbnail at once. Otherwise the same thumbnail
        // stays as the placeholder until Picasso finishes loading.
        if (url.isNullOrEmpty()) {
            view.setImageResource(R.drawable.profile_thumbnail)
        } else {
            Picasso.get()
                    .load(url)
                    .placeholder(R.drawable.profile_thumbnail)
                    .into(view)
        }
    }

    // ATTRIBUTES
    @JvmStatic
    fun setGuidelinePercent(guideline: Guideline, percent: Float) {
        // The guideline must sit in a ConstraintLayout. Its percent is a fraction of the parent,
        // so 0.25 places it a quarter of the way along.
        val params = guideline.layoutParams as ConstraintLayout.LayoutParams
        params.guidePercent = percent
        guideline.setLayoutParams(params)
    }

    /**
     * The view's parent must be a ConstraintLayout. A bias of 0 pulls the view to its top
     * constraint, 1 pulls it to its bottom constraint and 0.5 centres it.
     */
    @JvmStatic
    fun setViewBias(view: View, bias: Float) {
        // Get the parent layout.
        val motionHeroLayout: ConstraintLayout = view.parent as ConstraintLayout

        // Clone the current set of layout constraints.
        val constraintSet = ConstraintSet()
        constraintSet.clone(motionHeroLayout)
        // Change the bias for this view
        constraintSet.setVerticalBias(view.id, bias)
        // Apply it back to the parent layout
        constraintSet.applyTo(motionHeroLayout)
    }

    @JvmStatic
    fun setRating(view: RatingBar, rating: Double?) {
        // A null rating always resets the bar to 0. A non-null rating is written only when it
        // differs from the current value, so 3.0 on a bar already at 3 is skipped.
        if (rating == null || view.rating != rating.toFloat()) {
            view.rating = rating?.toFloat() ?: 0f
        }
    }

    @JvmStatic
    fun colorText(text: String, color: String): String {
        // The color is inserted without quotes, so colorText("Late", "#FF0000") returns <font
        // color=#FF0000>Late</font> for use with Html.fromHtml.
        return "<font color=$color>$text</font>"
    }
}
