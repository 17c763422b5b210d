/*
 * Pairs each time zone constant with a fixed short code. getByValue turns a code back into a
 * constant, getStringFromValue yields the constant's identifier, and getValue yields its code.
 */
package com.garmin.fit;

public enum CTimeZoneName {
	BAKER_ISLAND((short)1), SAMOA((short)2), HONOLULU((short)3), MARQUESAS((short)4), ANCHORAGE((short)5),
	LOS_ANGELES((short)6), CALGARY((short)7), CHICAGO((short)8), NEW_YORK((short)9), MONTREAL((short)10),
	ST_JOHNS((short)11), BUENOS_AIRES((short)12), SOUTH_GEORGIA((short)13), AZORES((short)14), LONDON((short)15),
	BERLIN((short)16), JOHANNESBURG((short)17), MOSCOW((short)18), TEHERAN((short)19), DUBAI((short)20),
	KABUL((short)21), KARACHI((short)22), MUMBAI((short)23), KATHMANDU((short)24), ALMATY((short)25),
	YANGON((short)26), BANGKOK((short)27), TAIPEI((short)28), CWT((short)29), TOKYO((short)30), ADELAIDE((short)31),
	SYDNEY((short)32), LORD_HOWE((short)33), SOLOMON_ISL((short)34), AUCKLAND((short)35), CHATHAM((short)36),
	TONGA((short)37), LINE_ISLANDS((short)38),
	
	/**
	 * Code 255 belongs to INVALID, which getByValue also returns for any code without a constant,
	 * such as 0 or 39.
	 */
	INVALID((short)255);

	protected short value;

	private CTimeZoneName(short value) {
		this.value = value;
	}

	public static CTimeZoneName getByValue(Short value) {
		for (CTimeZoneName enumType : CTimeZoneName.values()) {
			// The Short is unboxed and compared numerically, so value must not be null; a null
			// argument throws NullPointerException.
			if (value == enumType.value)
				return enumType;
		}

		return INVALID;
	}

	public static String getStringFromValue(CTimeZoneName value) {
		return value.name();
	}
	
	public short getValue() {
		return value;
	}
}
