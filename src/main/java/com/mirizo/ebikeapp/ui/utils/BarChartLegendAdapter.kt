/*
 * Binds a list of LegendEntry items to legend rows, one row per entry in list order. Each holder
 * writes the entry's value and label texts and paints a swatch from the entry's color.
 */
package com.mirizo.ebikeapp.ui.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.ebikeapp.databinding.ItemLegendEntryBinding

/**
 * BarChartLegendAdapter generates the inflated cells for the bar chart legend
 */
class BarChartLegendAdapter(
    val context: Context,
    private val data: List<LegendEntry>
) : RecyclerView.Adapter<BarChartLegendAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLegendEntryBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding, context)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        return holder.bind(data[position])
    }

    class ViewHolder(
        val binding: ItemLegendEntryBinding,
        val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LegendEntry) {
            binding.value.text = item.value
            binding.label.text = item.label
            // colorId is a color resource id resolved through the context, not a packed ARGB
            // value.
            binding.color.setBackgroundColor(
                ContextCompat.getColor(context, item.colorId)
            )
        }
    }
}
