/*
 * Adds multi-select deletion to a RecyclerView adapter whose rows may contain a checkbox with id
 * checkbox. A long press on such a row records that row's item, starts an action mode driven by a
 * DropActionMode, and rebinds so every checkbox shows; after that, taps toggle items in
 * selectedItems. When the delete menu item is clicked, the selection goes to the subclass's
 * removeItems. Ending the mode through onActionModeFinished clears the flag and the selection and
 * rebinds, which hides the checkboxes. Subclasses build holders in onCreateViewHolderInternal, and
 * the base attaches the click listeners to each holder.
 */
package com.mirizo.ebikeapp.ui.custom

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.ebikeapp.R

abstract class DeleteAdapter<T>(
        private var data: List<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DropActionMode.OnActionListener {

    /**
     * Set by a long press that starts the action mode and cleared in onActionModeFinished;
     * onItemClick, onItemLongClick and onBindViewHolder all branch on it.
     */
    private var isInActionMode = false

    fun isInActionMode() = isInActionMode

    fun getData() = data

    /**
     * Only the reference is swapped and no notify call is made, so the caller must trigger the
     * rebind.
     */
    fun setData(data: List<T>) {
        this.data = data
    }

    abstract fun removeItems(items : List<T>)

    override fun onActionModeFinished() {
        isInActionMode = false
        selectedItems.clear()
        notifyDataSetChanged()
    }

    /**
     * removeItems receives the live selection list, which is cleared as soon as it returns, so it
     * must use the items before then.
     */
    override fun onActionItemClick(item: MenuItem?) {
        if (item?.itemId == R.id.delete_item) {
            removeItems(selectedItems)
            selectedItems.clear()
        }
    }

    /**
     * One callback instance serves every action mode this adapter starts and reports back through
     * this adapter's listener methods.
     */
    private val actionMode = DropActionMode(this)
    /**
     * Matched by equals, so items in data that are equal to each other show as checked together.
     */
    private val selectedItems = arrayListOf<T>()

    open class ViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
        open fun bind(item: T) {}
    }

    abstract fun onCreateViewHolderInternal(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    /**
     * Outside action mode a tap does nothing here; inside it, the tap flips the checkbox and keeps
     * the selection in step with it.
     */
    open fun onItemClick(view: View, position: Int){
        val checkbox = view.findViewById<CheckBox>(R.id.checkbox)
        if (checkbox != null && isInActionMode) {
            checkbox.isChecked = !checkbox.isChecked
            onCheckboxClicked(position, checkbox.isChecked)
        }
    }

    /**
     * Returns true in every case, so the long press is consumed even when no action mode starts.
     */
    open fun onItemLongClick(view: View, position: Int) : Boolean {
        if (!isInActionMode) {
            val checkbox = view.findViewById<View>(R.id.checkbox)
            if (checkbox is CheckBox) {
                // Preselected before the rebind so the pressed row's checkbox comes up checked.
                selectedItems.add(data[position])
                view.startActionMode(actionMode)
                isInActionMode = true
                notifyDataSetChanged()
            }
        }
        return true
    }

    /**
     * Unchecking removes only the first item equal to the row's item.
     */
    private fun onCheckboxClicked(position: Int, isChecked: Boolean){
        if(isChecked){
            selectedItems.add(data[position])
        } else {
            selectedItems.remove(data[position])
        }
    }

    /**
     * Listeners are attached once per holder and read adapterPosition at click time, so a recycled
     * holder reports the row it currently shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = onCreateViewHolderInternal(parent, viewType)
        val view = viewHolder.itemView
        val checkbox = view.findViewById<CheckBox>(R.id.checkbox)
        // A row being removed reports NO_POSITION until the next layout; its clicks are ignored.
        checkbox?.setOnClickListener { _ ->
            if (viewHolder.adapterPosition != RecyclerView.NO_POSITION)
                onCheckboxClicked(viewHolder.adapterPosition, checkbox.isChecked)
        }
        view.setOnClickListener {
            if (viewHolder.adapterPosition != RecyclerView.NO_POSITION)
                onItemClick(view, viewHolder.adapterPosition)
        }
        view.setOnLongClickListener {
            // Returns false for a row without a position, so the long press is not consumed.
            viewHolder.adapterPosition != RecyclerView.NO_POSITION && onItemLongClick(view, viewHolder.adapterPosition)
        }
        return viewHolder
    }

    override fun getItemCount() = data.size

    /**
     * Checkbox state is rebuilt from selectedItems on every bind because a recycled row may still
     * carry another row's checked state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val checkbox = holder.itemView.findViewById<CheckBox>(R.id.checkbox)

        if(checkbox != null){
            if(isInActionMode){
                val isChecked = selectedItems.indexOf(data[position]) > -1
                checkbox.visibility = View.VISIBLE
                checkbox.isChecked = isChecked
            } else {
                checkbox.visibility = View.GONE
                checkbox.isChecked = false
            }
        }

    }
}
