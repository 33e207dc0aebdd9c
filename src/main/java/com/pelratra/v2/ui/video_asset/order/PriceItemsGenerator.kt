/*
 * Turns the view state's order types and prices into order-button items for one or two pages. On
 * the first page, getFirstPageItems usually lists every EST, TVOD and SVOD button in the order of
 * viewState.types. When shouldBreakInto2Pages finds EST/TVOD next to another type, it instead
 * shows SVOD buttons plus one squashed button built from getSecondPageItems. getSecondPageItems
 * lists only TVOD and EST buttons, which generateTvodItem and generateEstItem label with rent or
 * purchase text. The companion's sortOrderTypes orders a finished list by duration and amount,
 * then groups it by button type.
 */
package com.pelratra.v2.ui.video_asset.order

import android.content.Context
import com.pelratra.v2.repository.content.requests.videoasset.Price
import ua.lifecell.tv.R

/**
 * isFirstPage gates the first-page path: when it is false, getFirstPageItems returns an empty
 * list, shouldBreakInto2Pages returns false and generated items carry isFirstPageTvod = false.
 */
class PriceItemsGenerator(private val viewState: VodOrderFragment.VodOrderViewState, private val isFirstPage: Boolean) {
    fun getFirstPageItems(context: Context): MutableList<VodOrderButtonsAdapter.VodOrderTypeItem> {
        val types = viewState.types
        val prices = viewState.prices

        val firstPageItems = mutableListOf<VodOrderButtonsAdapter.VodOrderTypeItem>()
        if (isFirstPage) {
            // Example: types [SVOD, TVOD] give an SVOD button and one "from" button, while [EST,
            // TVOD] take the branch below and list each price separately.
            if (shouldBreakInto2Pages()) {
                // add SVOD
                types?.forEach { type ->
                    if (type == "SVOD") {
                        firstPageItems.add(generateSvodItem(context))
                    }
                }
                // add TVOD item with all prices
                firstPageItems.add(getSquashedTvodItemsPrice(context))
            } else {
                // Buttons follow the order of types, and a type listed twice adds its buttons
                // twice; the EST price is the first price without a duration, or null when there
                // is none.
                types?.forEach { type ->
                    when (type) {
                        "EST" -> {
                            val estPrice = prices?.firstOrNull { it.duration == null }
                            firstPageItems.add(generateEstItem(context, estPrice))
                        }

                        "TVOD" -> {
                            prices?.filter { it.duration != null }
                                ?.sortedBy { it.duration }
                                ?.forEach { tvodPrice ->
                                    firstPageItems.add(generateTvodItem(context, tvodPrice))
                                }
                        }

                        "SVOD" -> {
                            // add SVOD
                            firstPageItems.add(generateSvodItem(context))
                        }
                    }
                }
            }


        }
        return firstPageItems
    }

    /**
     * Picks the item with the lowest base amount, where sortedBy puts a null price first, and
     * relabels it with its minAmount, which is the promo amount when one is set. The returned item
     * keeps its vodType, TVOD or EST, and its price. first() throws if getSecondPageItems returns
     * nothing.
     */
    private fun getSquashedTvodItemsPrice(context: Context): VodOrderButtonsAdapter.VodOrderTypeItem {
        return getSecondPageItems(context)
            .sortedBy { it.price?.amount }.first().apply {
                isFirstPageTvod = false
                text =
                    context.getString(R.string.purchase_from, minAmount?.toStringRemoveZeros())
            }
    }

    private fun generateSvodItem(context: Context): VodOrderButtonsAdapter.VodOrderTypeItem {
        return VodOrderButtonsAdapter.VodOrderTypeItem(
            type = VodOrderButtonsAdapter.VodOrderTypeItem.TYPE_PRIMARY,
            vodType = VodOrderButtonsAdapter.VodOrderTypeItem.VodType.SVOD
        ).apply {
            text = context.getString(R.string.order_subscription)
        }
    }

    /**
     * A non-null promoAmount both wins as the shown price and selects the promo button style. A
     * null estPrice leaves minAmount and price null and formats the label with a null amount.
     */
    private fun generateEstItem(context: Context, estPrice: Price?): VodOrderButtonsAdapter.VodOrderTypeItem {
        val promo = estPrice?.promoAmount != null
        val minPrice = estPrice?.promoAmount
            ?: estPrice?.amount

        return VodOrderButtonsAdapter.VodOrderTypeItem(
            type = if (promo) VodOrderButtonsAdapter.VodOrderTypeItem.TYPE_SECONDARY_PROMO
            else VodOrderButtonsAdapter.VodOrderTypeItem.TYPE_SECONDARY,
            vodType = VodOrderButtonsAdapter.VodOrderTypeItem.VodType.EST
        ).apply {
            minAmount = minPrice
            text = if (promo) {
                context.getString(R.string.purchase_for, minPrice?.toStringRemoveZeros())
            } else {
                context.getString(R.string.purchase_for, minPrice?.toStringRemoveZeros())
            }
            price = estPrice
            isFirstPageTvod = isFirstPage
        }
    }

    private fun generateTvodItem(context: Context, price: Price): VodOrderButtonsAdapter.VodOrderTypeItem {
        val amount = price.promoAmount ?: price.amount

        return VodOrderButtonsAdapter.VodOrderTypeItem(
            type = if (price.promoAmount != null) VodOrderButtonsAdapter.VodOrderTypeItem.TYPE_SECONDARY_PROMO
            else VodOrderButtonsAdapter.VodOrderTypeItem.TYPE_SECONDARY,
            vodType = VodOrderButtonsAdapter.VodOrderTypeItem.VodType.TVOD
        ).apply {
            minAmount = amount
            // A positive duration gets the rent label with the day count, and a zero or negative
            // one falls back to the purchase label. Callers pass only prices with a non-null
            // duration, and the elvis guard also keeps the !! below from meeting null.
            text = if ((price.duration ?: -1) > 0) {
                getRentText(context, price.duration!!, amount)
            } else {
                getPurchaseText(context, amount)
            }
            this.price = price
            isFirstPageTvod = isFirstPage
        }
    }

    fun getSecondPageItems(context: Context): MutableList<VodOrderButtonsAdapter.VodOrderTypeItem> {
        val types = viewState.types
        val prices = viewState.prices

        val items = mutableListOf<VodOrderButtonsAdapter.VodOrderTypeItem>()
        // Only TVOD and EST survive, in their order in types; for example, [TVOD, SVOD, EST]
        // yields the TVOD buttons by ascending duration, then one EST button.
        types
            ?.filter { it == "TVOD" || it == "EST" }
            ?.forEach { type ->
                when (type) {
                    "TVOD" -> {
                        prices?.filter { it.duration != null }
                            ?.sortedBy { it.duration }
                            ?.forEach { tvodPrice ->
                                items.add(generateTvodItem(context, tvodPrice))
                            }
                    }

                    "EST" -> {
                        val estPrice = prices?.firstOrNull { it.duration == null }
                        items.add(generateEstItem(context, estPrice))
                    }
                }
            }
        return items
    }

    private fun shouldBreakInto2Pages(): Boolean {
        val types = viewState.types
        if (isFirstPage) {
            // check if both EST/TVOD and SVOD are present as we need to set up 2 pages
            types?.let { list ->
                val estTvodItems = list.filter { it == "TVOD" || it == "EST" }
                // True when at least one type is EST/TVOD and at least one is not: [SVOD, EST]
                // gives 1 < 2, so true, and [TVOD, EST] gives 2 < 2, so false. A null types list
                // falls through to false.
                return estTvodItems.isNotEmpty() && estTvodItems.size < list.size
            }
        }
        return false
    }

    private fun getPurchaseText(context: Context, minAmount: Float) =
        context.getString(
            R.string.purchase_for,
            minAmount.toStringRemoveZeros()
        )

    /**
     * Keeps the last two characters, so "125" becomes "25", and returns shorter strings whole.
     */
    private fun lastTwo(str: String): String = if (str.length > 1) {
        str.substring(str.length - 2, str.length)
    } else str

    // 4 дня аренды
    private fun getRentText(context: Context, duration: Int, minAmount: Float): String {

        var rentDurationStr: String =
            duration.toString()
        // lastChar holds the last two digits and lastDigit the final one, with rent_for_3 as the
        // default. Traces: 1 and 21 give rent_for_1, 3 and 22 give rent_for_2, and 11, 15, 25 and
        // 30 all keep rent_for_3.
        val lastChar: Int = lastTwo(duration.toString()).toInt()
        val lastDigit = rentDurationStr.last().toString().toInt()
        var string = R.string.rent_for_3

        if (lastChar !in 5..20 && lastDigit != 0) {
            string = when (lastDigit) {
                1 -> R.string.rent_for_1
                in 2..4 -> R.string.rent_for_2
                else -> R.string.rent_for_3
            }
        }
        // The chosen string takes the day count and the formatted amount as its two arguments.
        return context.getString(string, duration, minAmount.toStringRemoveZeros())
    }

    /**
     * Drops a zero fraction: 5.0 becomes "5", while 5.5 stays "5.5".
     */
    private fun Float.toStringRemoveZeros(): String = toInt().let { if (this > it) this.toString() else it.toString() }

    companion object {
        /**
         * Returns a new list and leaves the receiver unchanged. The final sortedBy is stable, so
         * it groups by type (primary 0, promo 1, secondary 2) and keeps the comparator's order
         * inside each group.
         */
        fun MutableList<VodOrderButtonsAdapter.VodOrderTypeItem>.sortOrderTypes(): List<VodOrderButtonsAdapter.VodOrderTypeItem> {
            // Two different non-null durations sort ascending, and when exactly one duration is
            // null that item goes last. Otherwise items compare by effective amount (promo, else
            // base) and then by duration. Example: TVOD 7 days at 30, EST at 100 and TVOD 2 days
            // at 10 sort as 2-day, 7-day, EST.
            return sortedWith { i1, i2 ->
                val d1 = i1.price?.duration
                val d2 = i2.price?.duration
                val amount1 = i1.price?.promoAmount ?: i1.price?.amount
                val amount2 = i2.price?.promoAmount ?: i2.price?.amount

                if (d1 == null || d2 == null || d1 == d2) {
                    if (d2 != d1 && (d1 == null || d2 == null)) {
                        when {
                            d1 == null && d2 != null -> {
                                1
                            }

                            d1 != null && d2 == null -> {
                                -1
                            }

                            else -> {
                                0
                            }
                        }
                    } else {
                        // On this path both items need a price, or the !! throws.
                        if (amount1!! > amount2!!) {
                            1
                        } else if (amount1 < amount2)
                            -1
                        else
                            if (d1 == null || d2 == null) 0 else d1 - d2
                    }
                } else {
                    if (d1 > d2) {
                        1
                    } else {
                        -1
                    }
                }

            }.sortedBy { it.type }
        }
    }
}
