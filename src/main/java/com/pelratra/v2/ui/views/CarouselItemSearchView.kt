/*
 * Fills one search-result carousel card from a CarouselItemSearch. bind sets visibility by the
 * size code, then shows either an embedded EpgEventView or the plain image. It loads the picture
 * with Glide, sets the title in the device language and styles the order label from OrderUtils.
 * The view keeps no state; each bind looks up children by id and overwrites them, so the layout
 * needs every non-null id it reads.
 */
package com.pelratra.v2.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.widget.TextViewCompat

import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.carelementssearch.CarouselItemSearch
import com.pelratra.v2.utils.CarouselType
import com.pelratra.v2.utils.Order
import com.pelratra.v2.utils.OrderUtils
import com.pelratra.v2.utils.setImageParams
import com.pelratra.voliatv.R
import com.bumptech.glide.Glide

class CarouselItemSearchView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    // Converts "HH:mm:ss" to seconds, 0 if the format does not match
    private fun stringToTime(time: String?): Int {
        time ?: return 0
        if (time.contains(":")) {
            // For example "01:30:15" gives 3600 + 1800 + 15 = 5415, while a two-part value such as
            // "45:10" falls through to 0.
            val timeSt = time.split(":")
            if (timeSt.size == 3) return 3600 * timeSt[0].toInt() + 60 * timeSt[1].toInt() + timeSt[2].toInt()
        }

        return 0
    }


    fun bind(carouselItem: CarouselItemSearch, contentSize: String) {
        val iclProgressVisibility =
            if (contentSize == CarouselType.SMALL.type) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.iclDescriptTv).visibility =
            if (contentSize == CarouselType.SMALL.type) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.iclNameTv).visibility =
            if (contentSize == CarouselType.SMALL.type) View.GONE else View.VISIBLE

        val epgItemView: EpgEventView? = findViewById(R.id.epgItemView)
        // A card counts as EPG only when the item carries an epgEvent and is not SMALL; a SMALL
        // EPG item is drawn like any other item.
        val isEpgType =
            carouselItem.epgEvent != null && contentSize != CarouselType.SMALL.type

        if (isEpgType) {
            epgItemView?.bind(
                carouselItem,
                contentSize
            )
        } else {
            // Non-EPG cards hide the reminder, live, record and duration views, and the image is
            // sized from the size code.
            findViewById<ImageView>(R.id.ivReminder).visibility = View.GONE
            findViewById<TextView>(R.id.tvStatusLive).visibility = View.GONE
            findViewById<TextView>(R.id.tvStatusRecord).visibility = View.GONE
            findViewById<TextView>(R.id.tvDuration).visibility = View.GONE

            findViewById<ImageView>(R.id.iclImageIv).setImageParams(contentSize)
        }

        // Only LARGE non-EPG cards stretch the image with FIT_XY.
        if (contentSize == CarouselType.LARGE.type && !isEpgType)
            findViewById<ImageView>(R.id.iclImageIv).scaleType = ImageView.ScaleType.FIT_XY
        val iclProgressPb: ProgressBar = findViewById(R.id.iclProgressPb)
        iclProgressPb.visibility = iclProgressVisibility
        // Max comes from the title runtime in seconds and progress from the bookmark; without a
        // bookmark progress stays 0 and the bar is hidden below, whatever the size.
        iclProgressPb.max = stringToTime(carouselItem.title?.runTime)
        iclProgressPb.progress = 0
        carouselItem.bookmark?.let {
            iclProgressPb.progress = it.seconds
        }

        if (iclProgressPb.progress == 0) iclProgressPb.visibility = View.GONE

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

        // The language is the first system locale, not an app setting; if it is null the name text
        // is set to null.
        val locales = ConfigurationCompat.getLocales(resources.configuration)
        val lang = locales[0]?.language

        findViewById<TextView>(ua.lifecell.tv.R.id.iclNameTv).text =
            lang?.let { carouselItem.getLocalizedTitle(it) }
        // The description is always hidden, overriding the size-based visibility set at the start.
        findViewById<TextView>(ua.lifecell.tv.R.id.iclDescriptTv).visibility = View.GONE

        val order = OrderUtils.getOrderSettings(
            carouselItem.visibilityRights,
            carouselItem.visibilityDetails,
            carouselItem.playStatus,
            carouselItem.type
        )

        val iclOrderTv: TextView = findViewById(R.id.iclOrderTv)
        val style =
            if (contentSize == CarouselType.SMALL.type)
                ua.lifecell.tv.R.style.Text14OrangeOrder else ua.lifecell.tv.R.style.Text17OrangeOrder
        TextViewCompat.setTextAppearance(iclOrderTv, style)


        when (order) {
            Order.NONE -> {
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                iclOrderTv.visibility = View.INVISIBLE
            }

            else -> {
                iclOrderTv.visibility = View.VISIBLE
                iclOrderTv.text = context.getString(order.getTitleId())
                iclOrderTv.setTextColor(ContextCompat.getColor(context, order.getColorId()))
            }
        }

    }

}
