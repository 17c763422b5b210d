/*
 * Lookup tables that map an assist level index to a color resource and to an icon drawable, with
 * one table for each level count (three, four, five or nine). Index 0 of every table is the off
 * state and index n is level n, so each table holds one entry more than its level count. Indexing
 * past the last level throws.
 */
package com.mirizo.ebikeapp.backend

import com.mirizo.ebikeapp.R

class AssistLevel {
    companion object {
        val COLORS_NINE_LEVELS = intArrayOf(
            R.color.assist_level_off,
            R.color.assist_level_mode_1,
            R.color.assist_level_mode_2,
            R.color.assist_level_mode_3,
            R.color.assist_level_mode_4,
            R.color.assist_level_mode_5,
            R.color.assist_level_mode_6,
            R.color.assist_level_mode_7,
            R.color.assist_level_mode_8,
            R.color.assist_level_mode_9
        )

        /**
         * Smaller level counts use a spread of the nine-level shades instead of the first few; for
         * example, level 3 of three takes mode 8's color.
         */
        val COLORS_THREE_LEVELS = intArrayOf(
            R.color.assist_level_off,
            R.color.assist_level_mode_2,
            R.color.assist_level_mode_4,
            R.color.assist_level_mode_8
        )

        val COLORS_FOUR_LEVELS = intArrayOf(
            R.color.assist_level_off,
            R.color.assist_level_mode_2,
            R.color.assist_level_mode_4,
            R.color.assist_level_mode_6,
            R.color.assist_level_mode_8
        )

        /**
         * For five levels, indices 1 to 5 map to modes 1, 2, 4, 6 and 8, so level 3 shows the mode
         * 4 color.
         */
        val COLORS_FIVE_LEVELS = intArrayOf(
            R.color.assist_level_off,
            R.color.assist_level_mode_1,
            R.color.assist_level_mode_2,
            R.color.assist_level_mode_4,
            R.color.assist_level_mode_6,
            R.color.assist_level_mode_8
        )

        /**
         * The icon tables are ArrayList<Int>, while the color tables are IntArray, so icons are
         * read through list indexing.
         */
        val ICONS_THREE_LEVELS = arrayListOf<Int>(
            R.drawable.ic_assist_level_off,
            R.drawable.ic_assist_level_3_1,
            R.drawable.ic_assist_level_3_2,
            R.drawable.ic_assist_level_3_3,
        )
        val ICONS_FOUR_LEVELS = arrayListOf<Int>(
            R.drawable.ic_assist_level_off,
            R.drawable.ic_assist_level_4_1,
            R.drawable.ic_assist_level_4_2,
            R.drawable.ic_assist_level_4_3,
            R.drawable.ic_assist_level_4_4
        )
        val ICONS_FIVE_LEVELS = arrayListOf<Int>(
            R.drawable.ic_assist_level_off,
            R.drawable.ic_assist_level_5_1,
            R.drawable.ic_assist_level_5_2,
            R.drawable.ic_assist_level_5_3,
            R.drawable.ic_assist_level_5_4,
            R.drawable.ic_assist_level_5_5
        )
        val ICONS_NINE_LEVELS = arrayListOf<Int>(
            R.drawable.ic_assist_level_off,
            R.drawable.ic_assist_level_9_1,
            R.drawable.ic_assist_level_9_2,
            R.drawable.ic_assist_level_9_3,
            R.drawable.ic_assist_level_9_4,
            R.drawable.ic_assist_level_9_5,
            R.drawable.ic_assist_level_9_6,
            R.drawable.ic_assist_level_9_7,
            R.drawable.ic_assist_level_9_8,
            R.drawable.ic_assist_level_9_9
        )
    }
}
