/*
 * RecyclerView adapter that renders Device rows with a name, an optional subtitle and an image,
 * and reports taps with the row's adapter position. The default name and image come from the
 * device's hmi data, or from eoxView when hmi is null. A user-set name that differs from that
 * default is shown as the title, with the default as subtitle.
 */
package com.mirizo.ebikeapp.ui.settings.hrsensor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.databinding.ItemEoxDeviceBinding
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.eoxView
import com.mirizo.ebikeapp.db.entity.hmi

/**
 * `devices` is mutable; after it is replaced or changed, RecyclerView shows the change only once a
 * notify method is called.
 */
class HrSensorDeviceListAdapter(val context: Context, var devices: ArrayList<Device>, private val onDeviceItemClickListener: OnDeviceItemClickListener) : RecyclerView.Adapter<HrSensorDeviceListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEoxDeviceBinding.inflate(LayoutInflater.from(context), parent, false)
        val viewHolder = ViewHolder(binding)
        // The listener is set once per holder and reads adapterPosition at click time, so it
        // follows rebinding. During a pending removal that position can be
        // RecyclerView.NO_POSITION.
        binding.root.setOnClickListener {
            onDeviceItemClickListener.onDeviceItemClick(binding.root, viewHolder.adapterPosition)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(devices[position])
    }

    class ViewHolder(val binding: ItemEoxDeviceBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Device) {
            var defaultName = ""
            var imageName = ""
            // The lambda ends in an assignment and so yields Unit, never null. The eoxView branch
            // therefore runs only when hmi is null. With neither present, both strings stay as
            // initialised.
            item.hmi?.let {
                defaultName = it.deviceName
                imageName = it.deviceImageName
            } ?: item.eoxView?.let {
                defaultName = it.deviceName
                imageName = it.deviceImageName
            }

            // Example: name "Mine" with default "Base" gives title "Mine" and subtitle "Base". A
            // null name, or one equal to "Base", gives title "Base" with the subtitle INVISIBLE,
            // still taking its space.
            val isChanged = item.name != null && (item.name != defaultName)
            binding.deviceName.text = if (isChanged) item.name else defaultName
            if (isChanged) {
                binding.subtitleTextView.visibility = View.VISIBLE
                binding.subtitleTextView.text = defaultName
            } else {
                binding.subtitleTextView.visibility = View.INVISIBLE
            }
            EBikeApplication.appContext?.resources?.let {
                // The image is looked up by drawable name at run time; getIdentifier returns 0
                // when no drawable of that name exists.
                val resId = it.getIdentifier(imageName, "drawable", EBikeApplication.appContext?.packageName)
                binding.imageView.setImageResource(resId)
            }

            // The right-side view is hidden on every row.
            binding.right.visibility = View.GONE
        }
    }

    interface OnDeviceItemClickListener {
        fun onDeviceItemClick(view: View, position: Int)
    }
}
