package com.garmin.fit;

public enum CTypeSpeedUnit {
	KMH((short)1), MIN_KM((short)2), MIN_100M((short)3), MPH((short)4), MIN_MI((short)5),
	
	INVALID((short)255);

	protected short value;

	private CTypeSpeedUnit(short value) {
		this.value = value;
	}

	public static CTypeSpeedUnit getByValue(Short value) {
		for (CTypeSpeedUnit enumType : CTypeSpeedUnit.values()) {
			if (value == enumType.value)
				return enumType;
		}

		return INVALID;
	}

	public static String getStringFromValue(CTypeSpeedUnit value) {
		return value.name();
	}
	
	/**
	 * Returns the code stored by the constructor, e.g. 4 for MPH.
	 */
	public short getValue() {
		return value;
	}
}
