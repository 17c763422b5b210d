/*
 * Wraps a row view that has no fields and no bind logic, so the row shows only what its layout
 * defines.
 */
package com.mirizo.ebikeapp.ui.trips.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TripsEmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
