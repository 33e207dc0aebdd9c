/*
 * Fills one carousel card from a CarouselItem. bind chooses between the embedded EPG event view
 * and the plain image by content type and size, and it hides the name and watch progress for small
 * cards. It then loads the image with Glide from ApiFactory.weiss joined with the item's image
 * path. Last, it sets the localized title and an order badge whose kind comes from OrderUtils.
 * Text comes from a context localized to the language in LanguageManager rather than the device
 * locale.
 */
package com.pelratra.v2.ui.carousellvertical

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.ui.views.EpgEventView
import com.pelratra.v2.utils.CarouselType
import com.pelratra.v2.utils.Order
import com.pelratra.v2.utils.OrderUtils
import com.pelratra.v2.utils.setImageParams
import com.pelratra.voliatv.R
import com.bumptech.glide.Glide
import java.util.Locale

class CarouselVerticalItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @SuppressLint("SetTextI18n")
    fun bind(carouselItem: CarouselItem, contentSize: String, parent: String) {

        val epgEventView = findViewById<EpgEventView>(R.id.epgItemView)
        // A small EPG_EVENT item is treated like any other item and uses the plain image.
        val isEpgItem = carouselItem.contentType == "EPG_EVENT" && contentSize != CarouselType.SMALL.type
        if (isEpgItem) {
            epgEventView?.bind(carouselItem, contentSize)
        } else {
            val iclImageIv = findViewById<ImageView>(R.id.iclImageIv)
            iclImageIv.setImageParams(contentSize)
        }
        // Applied to the progress bar below, so small cards show neither the name nor the
        // progress.
        val viewingVisibility =
            if (contentSize == CarouselType.SMALL.type) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.iclNameTv).visibility =
            if (contentSize == CarouselType.SMALL.type) View.GONE else View.VISIBLE
        // With runTimeInSeconds 3600 and bookmarkSeconds 1800, the bar shows half. A bookmark of 0
        // hides the bar entirely.
        if (contentSize == CarouselType.MEDIUM.type ||
            contentSize == CarouselType.LARGE.type ||
            contentSize == CarouselType.CUSTOM_LARGE.type
        ) {
            findViewById<ProgressBar>(R.id.watch_indicator).max = carouselItem.runTimeInSeconds
            findViewById<ProgressBar>(R.id.watch_indicator).progress =
                carouselItem.bookmarkSeconds
            if (findViewById<ProgressBar>(R.id.watch_indicator).progress == 0) {
                findViewById<ProgressBar>(R.id.watch_indicator).visibility = View.GONE
            } else
                findViewById<ProgressBar>(R.id.watch_indicator).visibility = viewingVisibility
        }

        // dropLast(1) removes the final character of the base value before the item's image path
        // is appended.
        val imageUrl = ApiFactory.weiss.dropLast(1) + carouselItem.imageUrl
        if (isEpgItem) {
            // If the layout has no epgItemView, the EPG branch loads no image at all.
            if (epgEventView != null) {
                Glide.with(epgEventView.image.context)
                    .load(ApiFactory.createGlideUrl(imageUrl))
                    .into(epgEventView.image).waitForLayout()
            }
        } else {
            Glide.with(findViewById<ImageView>(R.id.iclImageIv).context)
                .load(ApiFactory.createGlideUrl(imageUrl))
                .into(findViewById<ImageView>(R.id.iclImageIv)).waitForLayout()
        }

        findViewById<TextView>(ua.lifecell.tv.R.id.iclNameTv).text = getTitle(carouselItem)
        OrderUtils.setTextStyleOrder(contentSize, findViewById(R.id.iclOrderTv))
        // The badge kind comes from the item's visibility rights and details, its play status and
        // its type; NONE hides the badge.
        val order = OrderUtils.getOrderSettings(
            carouselItem.visibilityRights,
            carouselItem.visibilityDetails,
            carouselItem.playStatus,
            carouselItem.type
        )

        // The copied configuration carries the language chosen in the app, so the badge title
        // follows LanguageManager even when the system locale differs.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(Locale(LanguageManager.getInstance(context).getLocale()))
        val ctx = context.createConfigurationContext(configuration)
        when (order) {
            // INVISIBLE keeps the badge's space in the layout, so the rest of the card does not
            // shift.
            Order.NONE -> findViewById<TextView>(R.id.iclOrderTv).visibility = INVISIBLE
            else -> {
                findViewById<TextView>(R.id.iclOrderTv).visibility = VISIBLE
                findViewById<TextView>(R.id.iclOrderTv).text = ctx.getString(order.getTitleId())
                findViewById<TextView>(R.id.iclOrderTv).setTextColor(
                    ContextCompat.getColor(
                        context,
                        order.getColorId()
                    )
                )
            }
        }
    }

    // Title in the current language, falling back to the Ukrainian title and then the plain title
    private fun getTitle(carouselItem: CarouselItem): String {
        // For locale "en" with titles.en null, titles.ua is used, then title. If all are null, the
        // result is an empty string.
        val title = when (LanguageManager.getInstance(context).getLocale()) {
            "en" -> carouselItem.titles?.en ?: carouselItem.titles?.ua ?: carouselItem.title
            "ru" -> carouselItem.titles?.ru ?: carouselItem.titles?.ua ?: carouselItem.title
            else -> carouselItem.titles?.ua ?: carouselItem.title
        }
        return title ?: ""
    }
}
