/*
 * Plain holder of the goal values, status and distance unit shown on the goals screen.
 */
package com.mirizo.ebikeapp.ui.settings.goals

import com.mirizo.core.unit.LengthUnit

class GoalsViewUIModel(
    var year: Int?, var month: Int?, var week: Int?, var status: Boolean, var distanceUnit: LengthUnit
)
