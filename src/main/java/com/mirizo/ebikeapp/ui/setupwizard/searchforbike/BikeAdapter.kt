/*
 * Shows a list of Bluetooth device UI models as RecyclerView rows and reports row clicks by
 * adapter position. One shared click listener is attached to each row root when its holder is
 * created. The root's tag points back to the holder, so the click handler can read the current
 * position. Binding maps the advertised name to an EoxDeviceType for the label and a drawable
 * looked up by name, and unknown names get a fallback label and icon.
 */
package com.mirizo.ebikeapp.ui.setupwizard.searchforbike

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.databinding.ItemEoxDeviceBinding
import com.mirizo.ebikeapp.ui.setupwizard.searchforbike.SearchForDeviceViewModel.BluetoothDeviceUiModel

class BikeAdapter() : RecyclerView.Adapter<BikeAdapter.BikeViewHolder>() {
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Replacing this list does not refresh the rows, because getItemCount and onBindViewHolder
     * read it directly.
     */
    var data: List<BluetoothDeviceUiModel> = listOf()

    private val onClickListener = View.OnClickListener { view ->
        onItemViewClicked(
            view
        )
    }

    /**
     * Handler called when a tile inside the RecyclerView is clicked.
     *
     * @param view the view that was clicked
     */
    private fun onItemViewClicked(view: View) {
        // Every row root carries its holder as its tag, set in BikeViewHolder's init.
        val holder = view.tag as BikeViewHolder

        onItemClickListener?.let {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) if the row was removed or
            // rebound before the click arrived; such a click is ignored.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) it.onItemClicked(holder.adapterPosition)
        }
    }

    interface OnItemClickListener {
        fun onItemClicked(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BikeViewHolder {
        val binding = ItemEoxDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BikeViewHolder(binding,onClickListener)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BikeViewHolder, position: Int) {
        holder.bind(data[position])
    }

    class BikeViewHolder(val binding: ItemEoxDeviceBinding, onClickListener: View.OnClickListener) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Stored so that onItemViewClicked can get this holder back from the clicked view.
            binding.root.tag = this
            binding.root.setOnClickListener(onClickListener)
        }

        fun bind(device: BluetoothDeviceUiModel) {
            // This is null when the advertised name matches no known type, and that null selects
            // the fallback branch below.
            val eoxDeviceType = EoxDeviceType.fromAdvertisedName(device.name)
            binding.deviceName.text = eoxDeviceType?.deviceName
            val resourceID = eoxDeviceType?.deviceImageName?.let {
                // getIdentifier yields 0 when no drawable has that name, and the result is null if
                // appContext is unset.
                EBikeApplication.appContext?.let { context -> context.resources.getIdentifier(it, "drawable", context.packageName) }
            }
            // resourceID can be non-null only when eoxDeviceType is, so this branch runs exactly
            // for unknown devices.
            if (resourceID == null && eoxDeviceType == null) {
                binding.deviceName.setText("No Eox Device")
                val cResourceID = EBikeApplication.appContext?.let { context -> context.resources.getIdentifier("ic_close", "drawable", context.packageName) }
                cResourceID?.let { binding.imageView.setImageResource(it) }
                binding.icChecked.visibility = if (device.isStored == true) View.VISIBLE else View.GONE
                return
            } else {
                resourceID?.let { binding.imageView.setImageResource(it) }
            }
            // isStored is matched against true, so a null value also hides the check mark.
            binding.icChecked.visibility =when (device.isStored) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }
    }
}
