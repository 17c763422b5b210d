package com.garmin.fit;

public enum CTypeBloodGroup {
	NOT_SET((short)0), AB_PLUS((short)1), AB_MINUS((short)2), A_PLUS((short)3), A_MINUS((short)4),
	B_PLUS((short)5), B_MINUS((short)6), NULL_PLUS((short)7), NULL_MINUS((short)8),
	
	INVALID((short)255);

	protected short value;

	private CTypeBloodGroup(short value) {
		this.value = value;
	}

	public static CTypeBloodGroup getByValue(Short value) {
		for (CTypeBloodGroup enumType : CTypeBloodGroup.values()) {
			// The first constant in declaration order whose code matches wins; all codes are
			// distinct, so at most one matches.
			if (value == enumType.value)
				return enumType;
		}

		return INVALID;
	}

	public static String getStringFromValue(CTypeBloodGroup value) {
		return value.name();
	}
	
	public short getValue() {
		return value;
	}
}
