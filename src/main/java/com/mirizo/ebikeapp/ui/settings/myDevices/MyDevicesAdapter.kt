/*
 * Lists the saved devices of one kind, remote or bike computer, as rows that show the name, a
 * picture looked up by name and a divider. A row tap goes to the click listener, or in delete mode
 * to the check listener. The adapter never edits its own delete selection: the caller must pass
 * the new selection to reload, which rebinds every row so the checkboxes and their visibility
 * match it.
 */
package com.mirizo.ebikeapp.ui.settings.myDevices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.ItemEoxDeviceBinding
import com.mirizo.ebikeapp.db.entity.Device
import com.mirizo.ebikeapp.db.entity.eoxView
import com.mirizo.ebikeapp.db.entity.hmi

class MyDevicesAdapter(
        val context: Context,
        var devices: ArrayList<Device>,
        private val deviceType: DeviceType,
        private val onDeviceItemClickListener: OnDeviceItemClickListener,
        private val onItemCheckListener: OnItemCheckListener
) :
        RecyclerView.Adapter<MyDevicesAdapter.ViewHolder>() {

    enum class DeviceType {
        REMOTE,
        BIKE_COMPUTER
    }

    /**
     * Delete mode and the selection are set only through reload; onBindViewHolder reads both for
     * each row.
     */
    private var isDeleteMode = false
    private var devicesToDelete: List<Device> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val binding = ItemEoxDeviceBinding.inflate(layoutInflater, parent, false)
        val viewHolder = ViewHolder(binding, deviceType)

        // The listener is attached once per holder, so it reads adapterPosition at tap time rather
        // than a position captured at creation.
        viewHolder.binding.root.setOnClickListener {
            // A row being removed reports NO_POSITION until the next layout; its click is ignored.
            if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (isDeleteMode) {
                // The box is not toggled here. The listener is told the opposite of the current
                // state and the box changes only after the caller reloads with the new selection.
                if (!binding.deleteCheckbox.isChecked) {
                    onItemCheckListener.onItemCheck(devices[viewHolder.adapterPosition])
                } else {
                    onItemCheckListener.onItemUncheck(devices[viewHolder.adapterPosition])
                }
            } else {
                onDeviceItemClickListener.onDeviceItemClick(
                        binding.root,
                        deviceType,
                        viewHolder.adapterPosition
                )
            }
        }

        return viewHolder
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(devices[position], position == devices.size - 1)

        // Membership uses Device equality, so the selection must hold objects that compare equal
        // to the ones in devices.
        holder.checkBox.isChecked = devicesToDelete.contains(devices[position])
        holder.checkBox.visibility = if (isDeleteMode) VISIBLE else GONE
        // This handler captures the position from bind time, unlike the row handler, which reads
        // it at tap time.
        holder.checkBox.setOnClickListener {
            if (it.findViewById<CheckBox>(R.id.deleteCheckbox).isChecked) {
                onItemCheckListener.onItemCheck(devices[position])
            } else {
                onItemCheckListener.onItemUncheck(devices[position])
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, because entering or leaving delete mode changes
     * every checkbox.
     */
    fun reload(isDeleteMode: Boolean = false, devicesToDelete: List<Device>) {
        this.isDeleteMode = isDeleteMode
        this.devicesToDelete = devicesToDelete
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemEoxDeviceBinding, private val deviceType: DeviceType) :
            RecyclerView.ViewHolder(binding.root) {


        lateinit var checkBox: CheckBox

        fun bind(item: Device, isLast: Boolean) {

            checkBox = binding.deleteCheckbox

            // The default name comes from the hmi or eoxView part that matches the adapter's
            // device type; it is null when that part is missing.
            val defaultDeviceName: String? = when (deviceType) {
                DeviceType.REMOTE -> item.hmi?.deviceName
                DeviceType.BIKE_COMPUTER -> item.eoxView?.deviceName
            }

            // For example, name "Commute" with default "X" shows "Commute" over a subtitle "X". A
            // null name, or one equal to the default, shows only the default.
            val isCustomDeviceName = item.name != null && item.name != defaultDeviceName

            binding.deviceName.text = if (isCustomDeviceName) item.name else defaultDeviceName

            if (isCustomDeviceName) {
                binding.subtitleTextView.visibility = VISIBLE
                binding.subtitleTextView.text = defaultDeviceName
            } else {
                // INVISIBLE rather than GONE keeps the subtitle's space, so rows keep the same
                // layout either way.
                binding.subtitleTextView.visibility = INVISIBLE
            }

            val imageName = when (deviceType) {
                DeviceType.REMOTE -> item.hmi?.deviceImageName
                DeviceType.BIKE_COMPUTER -> item.eoxView?.deviceImageName
            }

            // resId stays null when there is no application context, and then the image is left
            // unchanged.
            var resId: Int? = null
            EBikeApplication.appContext?.resources?.let {
                resId = it.getIdentifier(imageName, "drawable", EBikeApplication.appContext?.packageName)
            }

            resId?.let { res ->
                binding.imageView.setImageResource(res)
            }

            // Set on every bind: a recycled holder that was the last row gets its line back.
            binding.listLine.visibility = if (isLast) INVISIBLE else VISIBLE
            // This view is hidden for every device row.
            binding.right.visibility = GONE
        }
    }

    /**
     * The adapter calls these with the tapped device; the receiver is expected to update the
     * selection and call reload.
     */
    interface OnItemCheckListener {
        fun onItemCheck(device: Device)
        fun onItemUncheck(device: Device)
    }

    interface OnDeviceItemClickListener {
        fun onDeviceItemClick(view: View, deviceType: DeviceType, position: Int)
    }
}
