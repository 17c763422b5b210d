package com.garmin.fit;

public enum CTypeCategory {
	FLAT((short)1), HILLY((short)2), MOUNTAINOUS((short)3),
	
	INVALID((short)255);

	protected short value;

	private CTypeCategory(short value) {
		this.value = value;
	}

	public static CTypeCategory getByValue(Short value) {
		for (CTypeCategory enumType : CTypeCategory.values()) {
			if (value == enumType.value)
				return enumType;
		}

		return INVALID;
	}

	/**
	 * Returns the constant's identifier, e.g. "HILLY" for the constant with code 2.
	 */
	public static String getStringFromValue(CTypeCategory value) {
		return value.name();
	}
	
	public short getValue() {
		return value;
	}
}
