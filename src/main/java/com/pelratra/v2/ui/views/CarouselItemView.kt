/*
 * Fills one carousel card from a CarouselItem, as bound by CarouselAdapter. bind sets visibility
 * by the size code, then shows either the embedded EpgEventView or the plain image. It loads the
 * picture with Glide and fills the title and the order label. Both the title and the order label
 * text follow the LanguageManager locale: the title through getTitle, the label through a
 * configuration context built for that locale.
 */
package com.pelratra.v2.ui.views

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
import com.pelratra.v2.utils.CarouselType
import com.pelratra.v2.utils.Order
import com.pelratra.v2.utils.OrderUtils
import com.pelratra.v2.utils.setImageParams
import com.pelratra.voliatv.R
import com.bumptech.glide.Glide

import java.util.Locale

class CarouselItemView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    fun bind(carouselItem: CarouselItem, contentSize: String) {
        val iclProgressVisibility =
            if (contentSize == CarouselType.SMALL.type) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.iclDescriptTv).visibility =
            if (contentSize == CarouselType.SMALL.type) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.iclNameTv).visibility =
            if (contentSize == CarouselType.SMALL.type) View.GONE else View.VISIBLE

        val epgItemView: EpgEventView? = findViewById(R.id.epgItemView)
        // EPG mode needs content type EPG_EVENT and a size other than SMALL, matching when the
        // adapter picks the custom large layout.
        val isEpgType =
            carouselItem.contentType == "EPG_EVENT" && contentSize != CarouselType.SMALL.type

        if (isEpgType) {
            epgItemView?.bind(
                carouselItem,
                contentSize
            )
        } else {
            // Non-EPG cards hide the reminder and status views and size the image for the size
            // code.
            findViewById<ImageView>(R.id.ivReminder).visibility = View.GONE
            findViewById<TextView>(R.id.tvStatusLive).visibility = View.GONE
            findViewById<TextView>(R.id.tvStatusRecord).visibility = View.GONE
            findViewById<TextView>(R.id.tvDuration).visibility = View.GONE

            findViewById<ImageView>(R.id.iclImageIv).setImageParams(contentSize)
        }

        val iclProgressPb: ProgressBar = findViewById(R.id.iclProgressPb)
        // A bookmark of 0 hides the bar; otherwise it shows except at SMALL size, e.g. 600 of 3600
        // seconds fills a sixth.
        iclProgressPb.max = carouselItem.runTimeInSeconds
        iclProgressPb.progress = carouselItem.bookmarkSeconds
        if (iclProgressPb.progress == 0) iclProgressPb.visibility = View.GONE
        else iclProgressPb.visibility = iclProgressVisibility

        // The URL is ApiFactory.weiss without its final character, followed by the item's
        // imageUrl.
        val fullImgUrl = ApiFactory.weiss.dropLast(1) + carouselItem.imageUrl

        if (isEpgType) {
            // waitForLayout makes Glide wait for a pending layout pass before reading the target's
            // size.
            epgItemView?.image?.let {
                Glide.with(it.context)
                    .load(ApiFactory.createGlideUrl(fullImgUrl))
                    .into(it).waitForLayout()
            }
        } else {
            val iclImageIv: ImageView = findViewById(R.id.iclImageIv)
            Glide.with(iclImageIv.context)
                .load(ApiFactory.createGlideUrl(fullImgUrl))
                .into(iclImageIv).waitForLayout()
        }

        val name = getTitle(carouselItem)

        val iclNameTv: TextView = findViewById(ua.lifecell.tv.R.id.iclNameTv)
        iclNameTv.text = name
        findViewById<TextView>(ua.lifecell.tv.R.id.iclDescriptTv).visibility = View.GONE

        // An empty title, including a missing one that getTitle turns into an empty string,
        // removes the name view from the layout.
        if (name.isEmpty())
            iclNameTv.visibility = View.GONE

        val iclOrderTv: TextView = findViewById(ua.lifecell.tv.R.id.iclOrderTv)
        OrderUtils.setTextStyleOrder(contentSize, iclOrderTv)
        val order = OrderUtils.getOrderSettings(
            carouselItem.visibilityRights,
            carouselItem.visibilityDetails,
            carouselItem.playStatus,
            carouselItem.type
        )

        // Copying the Configuration leaves the view's own resources unchanged while the label text
        // is read in the LanguageManager locale; the color still comes from the view's context.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(Locale(LanguageManager.getInstance(context).locale))

        val localizableContext = context.createConfigurationContext(configuration)

        when (order) {
            Order.NONE -> {
                // INVISIBLE keeps the label's space in the layout.
                iclOrderTv.visibility = View.INVISIBLE
            }

            else -> {
                iclOrderTv.visibility = View.VISIBLE
                iclOrderTv.text = localizableContext.getString(order.getTitleId())
                iclOrderTv.setTextColor(ContextCompat.getColor(context, order.getColorId()))
            }
        }

    }

    // "uk" uses titles.ua, "ru" uses titles.ru and any other locale titles.en, each falling back
    // to title and then to an empty string.
    private fun getTitle(model: CarouselItem): String = when (LanguageManager.getInstance(context).locale) {
        "uk" -> model.titles?.ua ?: model.title
        "ru" -> model.titles?.ru ?: model.title
        else -> model.titles?.en ?: model.title
    }.orEmpty()

}
