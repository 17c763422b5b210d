/*
 * Shows progress toward a distance goal in a list row. bind converts the goal and remaining
 * distances from meters into miles or kilometers, following the user's settings, and shows them as
 * whole numbers. It then takes one of two paths based on the item's progress. The reached path
 * fills the bar, colors the row solidly and shows the trophy. The other path paints a gradient
 * from a progress-dependent color to red and sets the bar to the percentage. Row views are
 * recycled, so each path resets the text size, title and visibility that the other path changes.
 */
package com.mirizo.ebikeapp.ui.trips.viewholder

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.miles
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.trips.TripsViewModel
import com.mirizo.ebikeapp.ui.trips.listitems.GoalStatusItem

class GoalStatusViewHolder(view: View, private val tripsViewModel: TripsViewModel) : RecyclerView.ViewHolder(view) {
    private val context = view.context

    private val bottomLayout: RelativeLayout = view.findViewById(R.id.bottomLayout)
    private val targetDistanceLayout: RelativeLayout = view.findViewById(R.id.targetDistanceLayout)
    private val targetDistanceTitle: TextView = targetDistanceLayout.findViewById(R.id.text)
    private val targetDistanceValue: TextView = targetDistanceLayout.findViewById(R.id.value)
    private val targetDistanceUnit: TextView = targetDistanceLayout.findViewById(R.id.unit)
    private val remainingDistanceLayout: RelativeLayout = view.findViewById(R.id.remainingDistanceLayout)
    private val remainingDistanceTitle: TextView = remainingDistanceLayout.findViewById(R.id.text)
    private val remainingDistanceValue: TextView = remainingDistanceLayout.findViewById(R.id.value)
    private val remainingDistanceUnit: TextView = remainingDistanceLayout.findViewById(R.id.unit)

    private val seekBar: SeekBar = view.findViewById(R.id.seekBar)
    private val trophyImage: ImageView = view.findViewById(R.id.trophyImage)

    /**
     * The "remaining" title set here is replaced by goalReached, and goalNotReached puts it back,
     * so a recycled row always ends with the right title.
     */
    init {
        targetDistanceTitle.text = context.getString(R.string.goal_status_my_goal)
        remainingDistanceTitle.text = context.getString(R.string.goal_status_remaining)

        // MULTIPLY combines the tint color set in each bind path with the thumb drawable's own
        // pixels, instead of replacing them.
        seekBar.thumbTintMode = PorterDuff.Mode.MULTIPLY
        setSeekbarTouchDisabled(seekBar)
    }

    /**
     * The bar is display-only. The listener returns true, which consumes every touch so the user
     * cannot drag the thumb, and progress changes only from code.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setSeekbarTouchDisabled(seekBar: SeekBar) {
        seekBar.setOnTouchListener { _, _ -> true  }
    }

    /**
     * If the view model has no settings yet, this returns without touching any view, so a recycled
     * row keeps its previous content.
     */
    fun bind(item: GoalStatusItem) {
        val settings = tripsViewModel.settings
        settings ?: return
        val goalDistance: Int
        val remainingDistance: Int
        val unit: String
        if (settings.distanceUnit == LengthUnit.Factory.MILE) {
            // toInt truncates rather than rounds. For example, 15000 m becomes about 9.32 mi and
            // is shown as 9.
            goalDistance = item.goalDistance.meters.miles.amount.toInt()
            remainingDistance = item.remainingDistance.meters.miles.amount.toInt()
            unit = context.getString(R.string.unit_mile)
        } else  {
            goalDistance = item.goalDistance.meters.kilometers.amount.toInt()
            remainingDistance = item.remainingDistance.meters.kilometers.amount.toInt()
            unit = context.getString(R.string.unit_km)
        }
        targetDistanceValue.text = goalDistance.toString()
        targetDistanceUnit.text = unit
        remainingDistanceValue.text =  remainingDistance.toString()
        remainingDistanceUnit.text = unit

        // Any progress of 1 or more counts as reached, including overshoot such as 1.3.
        if (item.progress >= 1) {
            goalReached()
        } else {
            goalNotReached(item.progress)
        }
    }

    private fun goalReached() {
        val progressColor = ContextCompat.getColor(context, R.color.goal_status_100)
        bottomLayout.setBackgroundColor(progressColor)

        // Progress uses the same 0–100 scale as the percentage computed in goalNotReached.
        seekBar.progress = 100
        seekBar.progressTintList = ColorStateList.valueOf(progressColor)
        seekBar.thumbTintList = ColorStateList.valueOf(progressColor)
        // The larger 48sp size is set explicitly because goalNotReached sets 36sp on this same
        // recycled view.
        remainingDistanceValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48f)
        remainingDistanceTitle.text = context.getString(R.string.goal_status_goal_reached)
        // Once reached, the remaining value field shows the goal distance, while the goal layout
        // itself is hidden below.
        remainingDistanceValue.text = targetDistanceValue.text
        trophyImage.visibility = View.VISIBLE
        targetDistanceLayout.visibility = View.INVISIBLE
    }

    private fun goalNotReached(progress: Float) {
        // The gradient runs left to right from the bucket color picked by getStartColor to the
        // fixed red end color.
        val progressColor = ContextCompat.getColor(context, getStartColor(progress))
        val progressColorEnd = ContextCompat.getColor(context, R.color.sigmaRed)
        val gradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(progressColor,
            progressColorEnd))
        bottomLayout.background = gradient

        seekBar.progressTintList = ColorStateList.valueOf(progressColor)
        seekBar.thumbTintList = ColorStateList.valueOf(progressColor)
        // This maps the fraction to a percentage with truncation. For example, 0.427 becomes 42.
        seekBar.progress = (progress * 100).toInt()
        remainingDistanceValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
        remainingDistanceTitle.text = context.getString(R.string.goal_status_remaining)
        trophyImage.visibility = View.INVISIBLE
        targetDistanceLayout.visibility = View.VISIBLE
    }

    /**
     * Maps progress into quarter buckets using upper bounds that exclude the bound itself. For
     * example, 0.3 gives goal_status_50 and exactly 0.75 gives goal_status_100.
     */
    private fun getStartColor(progress: Float): Int {
        return when {
            progress < 0.25 -> R.color.goal_status_25
            progress < 0.5 -> R.color.goal_status_50
            progress < 0.75 -> R.color.goal_status_75
            else -> R.color.goal_status_100
        }
    }
}
