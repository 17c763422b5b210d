/*
 * Wires a row's two buttons to the view model's yes and no handlers. Safe calls skip any button
 * that the layout does not contain.
 */
package com.mirizo.ebikeapp.ui.trips.viewholder

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.trips.TripsViewModel

class SetupGoalsViewHolder(view: View, tripsViewModel: TripsViewModel) : RecyclerView.ViewHolder(view) {
    private val yesButton = view.findViewById<Button>(R.id.positiveButton)
    private val noButton= view.findViewById<Button>(R.id.negativeButton)

    init {
        yesButton?.setOnClickListener { tripsViewModel.onSetupGoalsYesClicked() }
        noButton?.setOnClickListener { tripsViewModel.onSetupGoalsNoClicked() }
    }
}
