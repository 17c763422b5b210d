/*
 * Binds one trip row: sport icon, name, formatted start date, and distance in the unit chosen in
 * settings. Nothing is bound while the view model has no settings. In action mode the right-hand
 * box is hidden.
 */
package com.mirizo.ebikeapp.ui.trips.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.miles
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.backend.TripPropertyType
import com.mirizo.ebikeapp.ui.custom.DeleteAdapter
import com.mirizo.ebikeapp.ui.trips.TripsViewModel
import com.mirizo.ebikeapp.ui.trips.listitems.TripItem
import com.mirizo.ebikeapp.ui.utils.Formatter
import java.util.Locale

class TripViewHolder(
    view: View,
    private val tripsViewModel: TripsViewModel
) : DeleteAdapter.ViewHolder<TripItem>(view) {
    private val context = view.context
    private val sportIcon: ImageView = view.findViewById(R.id.sportIcon)
    private val title: TextView = view.findViewById(R.id.tripItemTitle)
    private val subtitle: TextView = view.findViewById(R.id.tripItemSubtitle)
    private val distance: TextView = view.findViewById(R.id.tripItemDistance)
    private val unit: TextView = view.findViewById(R.id.tripItemDistanceUnit)
    private val rightBox: LinearLayout = view.findViewById(R.id.tripItemRightBox)

    fun bind(item: TripItem, isInActionMode: Boolean) {
        val settings = tripsViewModel.settings
        settings ?: return

        // The sport is looked up by id among SportType.types, and the lookup result may be null.
        val resolved = TripPropertyType.resolveById(item.sportId, "sport", SportType.types)
        // When no sport type or icon resolves, the image view is cleared.
        val iconId = resolved?.iconId
        if (iconId != null) sportIcon.setImageResource(iconId) else sportIcon.setImageDrawable(null)

        title.text = item.name
        subtitle.text = Formatter.formatDateTime(item.startDate!!, settings)

        // A trip with no distance shows 0 instead of leaving the field blank. Meters are converted
        // to miles or kilometers to match the unit label below.
        val distanceValue = if(settings.distanceUnit == LengthUnit.Factory.MILE) {
            item.distance?.meters?.miles?.amount ?: 0.0
        } else {
            item.distance?.meters?.kilometers?.amount ?: 0.0
        }
        distance.text = Formatter.format(distanceValue)
        val unitValue = if(settings.distanceUnit == LengthUnit.Factory.MILE) {
            // Locale.US makes the uppercasing independent of the device locale, so locale-specific
            // letter rules cannot change the label.
            context.getString(R.string.unit_mile).uppercase(Locale.US)
        } else {
            context.getString(R.string.unit_km).uppercase(Locale.US)
        }
        unit.text = unitValue
        // GONE also frees the box's space in the layout, which INVISIBLE would not do.
        rightBox.visibility = if (isInActionMode) View.GONE else View.VISIBLE
    }
}
