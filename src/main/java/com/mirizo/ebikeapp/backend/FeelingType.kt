/*
 * Defines the five feeling ratings a trip can carry. Each rating is a TripPropertyType under the
 * shared "feeling" category, with an id, an icon, a label and a color resource. The companion
 * holds one instance per rating, plus a list of all five.
 */
package com.mirizo.ebikeapp.backend

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mirizo.ebikeapp.R

class FeelingType(
    category: String,
    id: Int,
    @DrawableRes iconId: Int?,
    @StringRes stringId: Int?,
    @ColorRes color: Int?,
    selectable: Boolean = true
) : TripPropertyType(category, id, iconId, stringId, color, selectable) {

    companion object {
        const val FEELING = "feeling"

        /**
         * Ids run from 4 for the best feeling down to 0 for the worst.
         */
        var EXCELLENT: FeelingType = FeelingType(FEELING, 4, R.drawable.ic_smiley_feeling_excellent, R.string.feeling_excellent, R.color.feeling_excellent)
        var GOOD: FeelingType = FeelingType(FEELING, 3, R.drawable.ic_smiley_feeling_good, R.string.feeling_good, R.color.feeling_good)
        var QUITE_GOOD: FeelingType = FeelingType(FEELING, 2, R.drawable.ic_smiley_feeling_quite_good, R.string.feeling_quite_good, R.color.feeling_quite_good)
        var BAD: FeelingType = FeelingType(FEELING, 1, R.drawable.ic_smiley_feeling_bad, R.string.feeling_bad, R.color.feeling_bad)
        var VERY_BAD: FeelingType = FeelingType(FEELING, 0, R.drawable.ic_smiley_feeling_very_bad, R.string.feeling_very_bad, R.color.feeling_very_bad)


        /**
         * Ordered from best to worst, so ids run 4 down to 0. The list holds the instances that
         * existed when the companion was initialized, so reassigning one of the var fields later
         * leaves this list unchanged.
         */
        var types: List<FeelingType> = listOf(
            EXCELLENT,
            GOOD,
            QUITE_GOOD,
            BAD,
            VERY_BAD,
        )
    }
}
