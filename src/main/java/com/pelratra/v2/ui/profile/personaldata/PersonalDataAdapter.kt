/*
 * A RecyclerView adapter that lists social accounts in one of two row layouts, chosen by each
 * item's isEnabled flag. The adapter owns a private copy of the items, which setData replaces
 * wholesale. On every bind, the constructor callback is attached to the item, so clicks inside the
 * bound layout reach the owner through the item's own onItemClicked.
 */
package com.pelratra.v2.ui.profile.personaldata

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelratra.voliatv.databinding.SocialAccountItemAbsentBinding
import com.pelratra.voliatv.databinding.SocialAccountItemPresentBinding

class PersonalDataAdapter(private val personalDataItemClickedCallback: (SocialAccountItemViewState) -> Unit) : RecyclerView.Adapter<PersonalDataAdapter.PersonalDataViewHolder>() {

    private val items = mutableListOf<SocialAccountItemViewState>()

    /**
     * Copies newItems into the adapter's own list, so later changes to the caller's list are not
     * seen. notifyDataSetChanged then rebinds every row, with no per-item animations.
     */
    fun setData(newItems: List<SocialAccountItemViewState>) {
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * An enabled item maps to itemTypePresent (0) and any other item to itemTypeAbsent (1).
     * Because only these two values are returned, the else branch in onCreateViewHolder is never
     * reached by this adapter's own types.
     */
    override fun getItemViewType(position: Int) = if (items[position].isEnabled) itemTypePresent else itemTypeAbsent

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonalDataViewHolder {
        return when (viewType) {
            itemTypePresent -> {
                val binding: SocialAccountItemPresentBinding = SocialAccountItemPresentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return AccountPresentViewHolder(
                        binding
                )
            }
            itemTypeAbsent -> {
                val binding: SocialAccountItemAbsentBinding = SocialAccountItemAbsentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return AccountAbsentViewHolder(
                        binding
                )
            }
            else -> throw IllegalArgumentException("Unknown viewType [$viewType]")
        }
    }

    override fun onBindViewHolder(holder: PersonalDataViewHolder, position: Int) {
        items[position].also {
            // Assigns the listener to the shared item object on every bind. Each item therefore
            // holds the adapter callback as long as it is bound, and a copy() of it would not
            // carry the listener.
            it.onItemClickedListener = personalDataItemClickedCallback
            holder.bind(it)
        }
    }

    override fun getItemCount() = items.size

    /**
     * Base type that lets onBindViewHolder bind either layout through one call. Each subclass
     * hands the whole item to its binding's viewState variable.
     */
    abstract class PersonalDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: SocialAccountItemViewState)
    }

    class AccountPresentViewHolder(private val binding: SocialAccountItemPresentBinding) :
            PersonalDataViewHolder(binding.root) {
        override fun bind(item: SocialAccountItemViewState) {
            binding.viewState = item
        }
    }

    class AccountAbsentViewHolder(private val binding: SocialAccountItemAbsentBinding) :
            PersonalDataViewHolder(binding.root) {
        override fun bind(item: SocialAccountItemViewState) {
            binding.viewState = item
        }
    }
}
