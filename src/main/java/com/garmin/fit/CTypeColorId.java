package com.garmin.fit;

public enum CTypeColorId {
	NO_COLOR((short)0), BLACK((short)1), WHITE((short)2), RED((short)3), YELLOW((short)4), PURPLE((short)5), DARK_BLUE((short)6),
	LIGHT_BLUE((short)7), DARK_GREEN((short)8), LIGHT_GREEN((short)9), PINK((short)10),
		
	INVALID((short)255);

	protected short value;

	private CTypeColorId(short value) {
		this.value = value;
	}

	/**
	 * Example: getByValue((short)3) yields RED, while getByValue((short)11) finds no match and
	 * yields INVALID.
	 */
	public static CTypeColorId getByValue(Short value) {
		for (CTypeColorId enumType : CTypeColorId.values()) {
			if (value == enumType.value)
				return enumType;
		}

		return INVALID;
	}

	public static String getStringFromValue(CTypeColorId value) {
		return value.name();
	}
	
	public short getValue() {
		return value;
	}
}
