/*
 * Binds a list of settings entries to rows that show a title and an icon, and forwards each row
 * tap to a listener with that row's current adapter position.
 */
package com.mirizo.ebikeapp.ui.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mirizo.ebikeapp.databinding.ItemSettingsBinding

class SettingsAdapter(private val context: Context, private val data: List<SettingsItem>, private val onItemClickListener: OnItemClickListener) :
        RecyclerView.Adapter<SettingsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSettingsBinding.inflate(LayoutInflater.from(context), parent, false)
        val viewHolder = ViewHolder(binding)
        // The listener is attached once per holder here rather than in bind. It reads the position
        // at tap time, so a recycled row reports the item it currently shows; adapterPosition can
        // be NO_POSITION (-1) while the layout is changing.
        binding.root.setOnClickListener {
            onItemClickListener.onItemClick(binding.root, viewHolder.adapterPosition)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    class ViewHolder(val binding: ItemSettingsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SettingsItem) {
            binding.titleTextView.text = item.text
            binding.imageView.setImageResource(item.iconId)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
