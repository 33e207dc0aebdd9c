/*
 * Lists dashboard tabs as a horizontal strip of text chips, styling the one at selectedItemIndex
 * as active and passing clicks to a VodsAction. setData replaces the items and the selection
 * together and redraws the whole list. Clicking does not move the selection, so the owner calls
 * setData again to change it.
 */
package com.pelratra.v2.ui.views

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import ua.lifecell.tv.R

class VodTabsAdapter(private val action: VodsAction) : RecyclerView.Adapter<VodTabsAdapter.VodHolder>() {

    val items = ArrayList<DashboardTab>()
    var selectedItemIndex:Int = 0;

    fun setData(dashboardTabItems: List<DashboardTab>, activePosition : Int) {
	selectedItemIndex = activePosition;
	items.clear()
	items.addAll(dashboardTabItems)
	notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VodHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_vod_tab, parent, false)
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VodHolder, position: Int) {
	val item = items[position]
	val active = (selectedItemIndex == position)
	holder.bind(item, active)
    }

    inner class VodHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	fun bind(item: DashboardTab, active:Boolean) {
	    val locale = LanguageManager.getInstance(itemView.context).locale
	    // Locale "en" picks the EN title and "ru" the RU one; any other locale takes UA, and each
	    // falls back to the plain title, then to an empty string.
	    val title = when (locale) {
		"en" -> {
		    item.titles?.EN ?: item.title
		}
		"ru" -> {
		    item.titles?.RU ?: item.title
		}
		else -> {
		    item.titles?.UA ?: item.title
		}
	    }

	    itemView.findViewById<TextView>(com.pelratra.voliatv.R.id.ivtNameTv).text = title ?: ""
	    
	    // The appearance is applied before setTextColor below, so the color resource overrides the
	    // style's color.
	    val styleId = if(active) R.style.Text17White else R.style.Text17Gray;
	    // The resource-only setTextAppearance overload exists from API 23; older versions need the
	    // overload taking a context.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		itemView.findViewById<TextView>(com.pelratra.voliatv.R.id.ivtNameTv).setTextAppearance(styleId);
	    } else {
		itemView.findViewById<TextView>(com.pelratra.voliatv.R.id.ivtNameTv).setTextAppearance(itemView.context, styleId)
	    }
	    
	    val backgroundId = if(active) R.drawable.bg_vod_tab_active else R.drawable.bg_vod_tab;
	    val textColorId = if(active) R.color.text_active_button else R.color.text_white_100;
	    itemView.findViewById<TextView>(com.pelratra.voliatv.R.id.ivtNameTv).setBackground(ContextCompat.getDrawable(itemView.context, backgroundId))
	    itemView.findViewById<TextView>(com.pelratra.voliatv.R.id.ivtNameTv).setTextColor(ContextCompat.getColor(itemView.context, textColorId))


	    itemView.setOnClickListener {
		// The position is read at click time rather than captured in bind, so a rebound holder
		// reports its current row; NO_POSITION, for instance while the row is being removed, is
		// ignored.
		if (adapterPosition != RecyclerView.NO_POSITION) {
		    val currentItem = items[adapterPosition]
		    action.itemClick(currentItem, adapterPosition)
		}
	    }
	}

    }

    interface VodsAction {
	fun itemClick(item: DashboardTab, adapterPosition: Int)
    }
}
