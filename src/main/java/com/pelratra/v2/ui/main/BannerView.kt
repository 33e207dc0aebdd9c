/*
 * Shows a dashboard item's carousel as an auto-sliding banner with a page indicator. setData
 * stores the item and callback, then sizes the Paging indicator from the carousel content and
 * wires up the CarouselView. Page changes move the indicator, and each slide loads its image with
 * Glide. Order buttons are hidden, and a tap on a slide hands the item and the tapped CarouselItem
 * to bannerViewAction.
 */
package com.pelratra.v2.ui.main

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.ui.views.carousel.CarouselView
import com.pelratra.v2.ui.views.carousel.ImageListener
import com.pelratra.voliatv.R
import com.bumptech.glide.Glide

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    interface BannerViewAction {
        fun bannerOrderClick(dashboardItem: DashboardItem, carouselItem: CarouselItem)
    }

    lateinit var bannerViewAction: BannerViewAction
    var dashboardItem: DashboardItem? = null
    var carouselContent: CarouselContent? = null
    /**
     * Last index passed to setImageForPosition, overwritten on each image request and used to pick
     * the slide's imageUrl.
     */
    var position: Int = 0

    fun setData(dashboardItem: DashboardItem, bannerViewAction: BannerViewAction) {
        this.bannerViewAction = bannerViewAction
        this.dashboardItem = dashboardItem
        carouselContent = dashboardItem.carouselContent
        // Without carousel content the carousel and indicator are left unconfigured.
        if (carouselContent != null) {
            carouselContent?.let {
                findViewById<Paging>(R.id.paging).setItems(it.content.size)
                // The indicator starts at an index one past the item count until the slide
                // listener reports a real page.
                findViewById<Paging>(R.id.paging).setSelected(it.content.size + 1)
                findViewById<CarouselView>(R.id.vbBannerCv).setOnSlideChangedListener { page ->
                    findViewById<Paging>(R.id.paging).setSelected(page)
                }
            }
            findViewById<CarouselView>(R.id.vbBannerCv).setCarouselContent(carouselContent)
            // The page count comes from numberOfElements, while the indicator is sized from
            // content.size.
            findViewById<CarouselView>(R.id.vbBannerCv).setPageCount(carouselContent!!.numberOfElements)
            findViewById<CarouselView>(R.id.vbBannerCv).setSlideInterval(3000)
            findViewById<CarouselView>(R.id.vbBannerCv).setImageListener(object : ImageListener {
                override fun setImageForPosition(p: Int, imageView: ImageView?) {
                    position = p
                    // Drops the last character of ApiFactory.weiss, then appends the slide's
                    // imageUrl, so a base "ab/" and an imageUrl "/c.png" give "ab/c.png".
                    val s =
                        ApiFactory.weiss.dropLast(1)  + carouselContent?.content?.get(position)?.imageUrl
                    imageView?.let { iv ->
                        Glide.with(iv.context)
                            .load(ApiFactory.createGlideUrl(s))
                            .into(iv)
                            .waitForLayout()
                    }
                }

                override fun setOrderButtonForPosition(position: Int, textview: TextView?) {
                    // Every slide's order button is hidden.
                    textview?.visibility = GONE
                }
            })

            // The listener's argument is the tapped page index, used directly as an index into
            // content.
            findViewById<CarouselView>(R.id.vbBannerCv).setImageClickListener {
                bannerViewAction.bannerOrderClick(
                    dashboardItem,
                    carouselContent!!.content[it]
                )
            }
        }
    }
}
