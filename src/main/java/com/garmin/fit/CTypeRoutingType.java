package com.garmin.fit;

public enum CTypeRoutingType {
	BEELINE((short)1), CYCLING((short)2), RACE((short)3), UNPAVED((short)4), HIKING_RUNNING((short)5),
	IMPORTED((short)6),
	
	INVALID((short)255);

	protected short value;

	private CTypeRoutingType(short value) {
		this.value = value;
	}

	public static CTypeRoutingType getByValue(Short value) {
		for (CTypeRoutingType enumType : CTypeRoutingType.values()) {
			// A null Short cannot be unboxed here and raises NullPointerException.
			if (value == enumType.value)
				return enumType;
		}

		return INVALID;
	}

	public static String getStringFromValue(CTypeRoutingType value) {
		return value.name();
	}
	
	public short getValue() {
		return value;
	}
}
