/*
 * Shows the order buttons as a RecyclerView list and reports clicks. Each item's type doubles as
 * the view type and picks one of three layouts in onCreateViewHolder. The view holder writes the
 * item's text into a TextView and passes a click, with the item, to VodOrderListener.
 * VodOrderTypeItem carries the button style and VOD kind, plus label and price fields that are set
 * after construction.
 */
package com.pelratra.v2.ui.video_asset.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.repository.content.requests.videoasset.Price
import ua.lifecell.tv.R

class VodOrderButtonsAdapter(
	private val items: List<VodOrderTypeItem>,
	private val onOrderListener: VodOrderListener
) :
	RecyclerView.Adapter<VodOrderButtonsAdapter.VodOrderViewHolder>() {

	override fun getItemViewType(position: Int): Int = items[position].type

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodOrderViewHolder {
		val view = when (viewType) {
			VodOrderTypeItem.TYPE_PRIMARY -> {
				LayoutInflater.from(parent.context).inflate(R.layout.vod_order_item_primary, parent, false)
			}

			VodOrderTypeItem.TYPE_SECONDARY -> {
				LayoutInflater.from(parent.context).inflate(R.layout.vod_order_item_secondary, parent, false)
			}

			else -> {
				// Any other type, including TYPE_SECONDARY_PROMO, gets the promo layout.
				LayoutInflater.from(parent.context).inflate(R.layout.vod_order_item_secondary_promo, parent, false)
			}
		}
		return VodOrderViewHolder(view)
	}

	override fun onBindViewHolder(holder: VodOrderViewHolder, position: Int) {
		holder.bind(items[position])
	}

	override fun getItemCount(): Int = items.size

	inner class VodOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		private val orderType = view.findViewById<TextView>(com.mukesh.R.id.text)

		fun bind(item: VodOrderTypeItem) {
			orderType.text = item.text
			// The listener is replaced on every bind, so a recycled holder reports the item it was
			// last bound to.
			orderType.setOnClickListener {
				onOrderListener.onOrderTypeSelected(item)
			}
		}
	}

	fun interface VodOrderListener {
		fun onOrderTypeSelected(item: VodOrderTypeItem)
	}

	/**
	 * Only type and vodType are constructor properties and take part in equals and hashCode. Text,
	 * price, minAmount and isFirstPageTvod are ignored, so two TVOD buttons with different prices
	 * compare equal.
	 */
	data class VodOrderTypeItem(
		val type: Int,
		val vodType: VodType
	) {
		var text: String = ""
		var price: Price? = null
		var minAmount: Float? = null
		var isFirstPageTvod: Boolean = false

		override fun toString(): String {
			return "VodOrderTypeItem(type=$type, vodType=$vodType, text='$text', price=$price)"
		}

		companion object {
			const val TYPE_PRIMARY = 0
			/**
			 * These numbers set the order in sortOrderTypes' sortedBy: primary first, then promo,
			 * then plain secondary.
			 */
			const val TYPE_SECONDARY = 2
			const val TYPE_SECONDARY_PROMO = 1
		}

		enum class VodType(val index: Int) {
			AVOD(0),
			SVOD(1),
			TVOD(2),
			EST(3)
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is VodOrderTypeItem) return false

			if (type != other.type) return false
			if (vodType != other.vodType) return false

			return true
		}

		override fun hashCode(): Int {
			var result = type
			result = 31 * result + vodType.hashCode()
			return result
		}
	}
}
