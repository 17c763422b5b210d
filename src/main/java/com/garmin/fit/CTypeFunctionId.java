package com.garmin.fit;

public enum CTypeFunctionId {
	/**
	 * Codes are written out rather than taken from ordinal(), so reordering the constants keeps
	 * them stable. The sequence has holes: 36, 119, 121 and 138 to 140 have no constant and
	 * resolve to INVALID.
	 */
	SPEED_CURRENT((short)1), SPEED_AVG((short)2), SPEED_MAX((short)3), DISTANCE((short)4), TRAINING_TIME((short)5), DURATION((short)6),
	CALORIES((short)7), CLOCK((short)8), DATE((short)9), TEMP_CURRENT((short)10), TEMP_MIN((short)11), TEMP_MAX((short)12), ALTITUDE_CURRENT((short)13),
	INCLINE((short)14), RISE_RATE_CURRENT((short)15), ALTITUDE_PROFILE_GRAPHIC((short)16), ALTITUDE_ASCENT((short)17), ALTITUDE_MAX((short)18),
	TOTAL_DISTANCE_UPHILL((short)19), TOTAL_TIME_UPHILL((short)20), AVG_SPEED_UPHILL((short)21), AVG_RISE_RATE_UPHILL((short)22), MAX_RISE_RATE_UPHILL((short)23),
	AVG_INCLINE_UPHILL((short)24), MAX_INCLINE_UPHILL((short)25), ALTITUDE_DESCENT((short)26), TOTAL_DISTANCE_DOWNHILL((short)27), TOTAL_TIME_DOWNHILL((short)28),
	AVG_SPEED_DOWNHILL((short)29), AVG_RISE_RATE_DOWNHILL((short)30), MAX_RISE_RATE_DOWNHILL((short)31), AVG_DECLINE_DOWNHILL((short)32), MAX_DECLINE_DOWNHILL((short)33),
	GPS_ACCURACY((short)34), BATTERY_SOC((short)35), TIME_TO_DESTINATION((short)37), ESTIMATED_TIME_ARRIVAL((short)38), DISTANCE_TO_DESTINATION((short)39),
	/**
	 * The A_LAP_ entries use 43 to 56 and 84 to 96, while the plain LAP_ entries use 57 to 83;
	 * LAP_ICON and A_LAP_ICON come later, at 186 and 187.
	 */
	HEADING((short)40), MAP_TRACK_NAVIGATION_GRAPHIC((short)41), TURNING_GUIDANCE((short)42), A_LAP_NUMBER((short)43), A_LAP_TIME((short)44),
	A_LAP_DISTANCE((short)45), A_LAP_AVG_SPEED((short)46), A_LAP_MAX_SPEED((short)47), A_LAP_CALORIES((short)48), A_LAP_AVG_ALTITUDE((short)49),
	A_LAP_MAX_ALTITUDE((short)50), A_LAP_ALTITUDE_ASCENT((short)51), A_LAP_ALTITUDE_DESCENT((short)52), A_LAP_AVG_INCLINE_UPHILL((short)53),
	A_LAP_AVG_DECLINE_DOWNHILL((short)54), A_LAP_AVG_RISE_RATE_UPHILL((short)55), A_LAP_AVG_RISE_RATE_DOWNHILL((short)56), LAP_NUMBER((short)57),
	LAP_TIME((short)58), LAP_DISTANCE((short)59), LAP_AVG_SPEED((short)60), LAP_MAX_SPEED((short)61), LAP_CALORIES((short)62), LAP_AVG_ALTITUDE((short)63),
	LAP_MAX_ALTITUDE((short)64), LAP_ALTITUDE_ASCENT((short)65), LAP_ALTITUDE_DESCENT((short)66), LAP_AVG_INCLINE_UPHILL((short)67), LAP_AVG_DECLINE_DOWNHILL((short)68),
	LAP_AVG_RISE_RATE_UPHILL((short)69), LAP_AVG_RISE_RATE_DOWNHILL((short)70), LAP_AVG_BALANCE((short)71), LAP_AVG_POWER((short)72), LAST_LAP_AVG_POWER((short)73),
	LAP_MAX_POWER((short)74), LAP_NP((short)75), LAST_LAP_NP((short)76), LAP_AVG_CAD((short)77), LAP_MAX_CAD((short)78), LAP_AVG_HR((short)79), LAP_MAX_HR((short)80),
	LAP_PEDALING_TIME((short)81), LAP_PEDALING_INDEX((short)82), LAP_LIST_GRAPHIC((short)83), A_LAP_AVG_BALANCE((short)84), A_LAP_AVG_POWER((short)85),
	A_LAST_LAP_AVG_POWER((short)86), A_LAP_MAX_POWER((short)87), A_LAP_NP((short)88), A_LAST_LAP_NP((short)89), A_LAP_AVG_CAD((short)90), A_LAP_MAX_CAD((short)91),
	A_LAP_AVG_HR((short)92), A_LAP_MAX_HR((short)93), A_LAP_PEDALING_TIME((short)94), A_LAP_PEDALING_INDEX((short)95), A_LAP_LIST_GRAPHIC((short)96),
	TOTAL_PEDALING_TIME((short)97), TOTAL_PEDALING_INDEX((short)98), BALANCE((short)99), BALANCE_3_SEC((short)100), BALANCE_10_SEC((short)101),
	BALANCE_30_SEC((short)102), BALANCE_AVG((short)103), PEDAL_SMOOTHNESS((short)104), POWER_CURRENT((short)105), POWER_FTP((short)106), POWER_AVG((short)107),
	POWER_3_SEC((short)108), POWER_10_SEC((short)109), POWER_30_SEC((short)110), POWER_IF((short)111), POWER_MAX((short)112), POWER_KJ((short)113), POWER_NP((short)114),
	/**
	 * GREAR_RATIO keeps that spelling; getStringFromValue returns exactly "GREAR_RATIO", so
	 * renaming the constant changes the string callers receive.
	 */
	POWER_TSS((short)115), POWER_RATIO((short)116), POWER_ZONES_GRAPHIC((short)117), POWER_TE((short)118), DI2_BATTERY_LEVEL((short)120), GEAR_FRONT((short)122), GREAR_RATIO((short)123),
	GEARS_GRAPHIC((short)124), GEAR_REAR((short)125), HR_CURRENT((short)126), HR_AVG((short)127), HR_MAX((short)128), HR_MIN((short)129), HR_PROCENT_MAX((short)130), HR_PROCENT_AVG((short)131),
	ZONE_BAR_GRAPHIC((short)132), INTENSITY_ZONE_GRAPHIC((short)133), HR_GRAPHIC((short)134), CAD_STRIDE_RATE_CURRENT((short)135), CAD_AVG((short)136), CAD_MAX((short)137),
	/**
	 * CAD_MAX (137) is followed directly by TRAVELING_RANGE (141), which leaves 138 to 140
	 * unassigned.
	 */
	TRAVELING_RANGE((short)141), E_BIKE_BATTERY((short)142), E_BIKE_ASSISTANCE_WATT((short)143), HUMAN_POWER_VS_MOTOR_POWER((short)144), ROTOR_OCA((short)145),
	ROTOR_OCA_AVG((short)146), ROTOR_GRAPHIC((short)147), ROTOR_OCP((short)148), ROTOR_OCP_AVG((short)149), STRAVA_GRAPHIC((short)150), REMAINING_BATTERY_AT_DEST((short)151),
	REMAINING_RANGE_AT_DEST((short)152), ASSIST_LEVEL((short)153), ASSIST_MODE((short)154), E_BIKE_BATTERY_GRAPHIC((short)155), GEAR_SHIFT_ADVICE((short)156), ALTITUDE_AVG((short)157),
	SUNRISE((short)158), SUNSET((short)159), WORKOUT_SCREEN_GRAPHIC((short)160), ASSIST_MODE_RANGE_GRAPHIC((short)161), E_BIKE_LIGHTS_GRAPHIC((short)162), AIR_PRESSURE((short)163),
	WEATHER_INDICATION((short)164), BATTERY_SMARTPHONE((short)165), E_BIKE_TOTAL_RIDE_DISTANCE((short)166), E_BIKE_TOTAL_RIDE_TIME((short)167), ASCENT_REMAINING((short)168),
	/**
	 * _5K_TIME_PREDICTION and _10K_TIME_PREDICTION need the leading underscore because a Java
	 * identifier cannot start with a digit; name() keeps it, so getStringFromValue returns
	 * "_5K_TIME_PREDICTION".
	 */
	DI2_SHIFT_MODE((short)169), LIGHT_MODE((short)170), TRAINER_RESISTANCE((short)171), _5K_TIME_PREDICTION((short)172), _10K_TIME_PREDICTION((short)173), NUMBER_OF_ASCENTS((short)174),
	NUMBER_OF_DESCENTS((short)175), STEP_LENGTH((short)176), AVERAGE_LANE_TIME((short)177), AVG_STROKES_PER_LANE((short)178), AVG_STROKE_LENGTH((short)179), STROKES_LAST_LANE((short)180),
	SWIMMING_STYLE_LAST_INTERVAL((short)181), SPEED_GRAPHIC((short)182), MIN_ALTITUDE((short)183), COMPASS((short)184), TRAINER_PASSIV_MODE((short)185), LAP_ICON((short)186),
	A_LAP_ICON((short)187), TOTAL_DISTANCE((short)188), TOTAL_RIDE_TIME((short)189), TOTAL_ALTITUDE_UPHILL((short)190), SIGMA_SCORE((short)191), NEXT_CLIMB((short)192), BACK_TO_START((short)193),
	DISTANCE_TO_NEXT_TURN((short)194), DISTANCE_TO_NEXT_WAYPOINT((short)195), CADENCE_GRAPHIC((short)196), LAP_NUMBER_TIME((short)197), AUTOLAP_NUMBER_TIME((short)198), TRAINER_TARGET_POWER((short)199),
	/**
	 * EBIKE_POWER (205) holds the highest regular code; 206 to 254 match no constant and yield
	 * INVALID.
	 */
	POWER_GRAPHIC((short)200), BENEFITS_ZONES((short)201), MAP_GRAPHIC((short)202), ALTITUDE_LEFT((short)203), EBIKE_CADENCE((short)204), EBIKE_POWER((short)205),
	
	INVALID((short)255);

	/**
	 * Written only by the constructor and read by getByValue and getValue.
	 */
	protected short value;

	private CTypeFunctionId(short value) {
		this.value = value;
	}

	/**
	 * values() returns a new copy of all 200 constants on each call, and the loop checks them one
	 * by one, so a lookup takes up to 200 comparisons. Example: 36 matches nothing and falls
	 * through to INVALID, while 255 matches INVALID itself inside the loop.
	 */
	public static CTypeFunctionId getByValue(Short value) {
		for (CTypeFunctionId enumType : CTypeFunctionId.values()) {
			// The Short is unboxed to a short for this comparison, so a null argument throws
			// NullPointerException instead of returning INVALID.
			if (value == enumType.value)
				return enumType;
		}

		return INVALID;
	}

	/**
	 * Returns the declared identifier, e.g. "POWER_FTP" for code 106; calling it with null throws
	 * NullPointerException.
	 */
	public static String getStringFromValue(CTypeFunctionId value) {
		return value.name();
	}
	
	/**
	 * Returns the same code that getByValue matches on, and codes are unique, so
	 * getByValue(c.getValue()) yields c for every constant c.
	 */
	public short getValue() {
		return value;
	}
}
