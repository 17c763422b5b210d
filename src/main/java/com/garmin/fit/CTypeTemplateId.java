package com.garmin.fit;

public enum CTypeTemplateId {
	/**
	 * Each _N_M_VALUES constant has code N*10+M, e.g. _3_5_VALUES is 35 and _10_1_VALUES is 101,
	 * while FULL_SCREEN is 1. The leading underscore is needed because an identifier cannot start
	 * with a digit.
	 */
	FULL_SCREEN((short)1), _2_1_VALUES((short)21), _2_2_VALUES((short)22), _2_3_VALUES((short)23), _2_4_VALUES((short)24),
	_3_1_VALUES((short)31), _3_2_VALUES((short)32), _3_3_VALUES((short)33), _3_4_VALUES((short)34), _3_5_VALUES((short)35),
	_3_6_VALUES((short)36), _4_1_VALUES((short)41), _4_2_VALUES((short)42), _4_3_VALUES((short)43), _4_4_VALUES((short)44),
	_4_5_VALUES((short)45), _4_6_VALUES((short)46), _5_1_VALUES((short)51), _5_2_VALUES((short)52), _5_3_VALUES((short)53),
	_5_4_VALUES((short)54), _5_5_VALUES((short)55), _5_6_VALUES((short)56), _6_1_VALUES((short)61), _6_2_VALUES((short)62),
	_6_3_VALUES((short)63), _6_4_VALUES((short)64), _6_5_VALUES((short)65), _7_1_VALUES((short)71), _7_2_VALUES((short)72),
	_7_3_VALUES((short)73), _7_4_VALUES((short)74), _8_1_VALUES((short)81), _8_2_VALUES((short)82), _8_3_VALUES((short)83),
	_9_1_VALUES((short)91), _10_1_VALUES((short)101), 
	
	INVALID((short)255);

	protected short value;

	private CTypeTemplateId(short value) {
		this.value = value;
	}

	/**
	 * Codes that fall in gaps, such as 25 or 47, return INVALID.
	 */
	public static CTypeTemplateId getByValue(Short value) {
		for (CTypeTemplateId enumType : CTypeTemplateId.values()) {
			if (value == enumType.value)
				return enumType;
		}

		return INVALID;
	}

	public static String getStringFromValue(CTypeTemplateId value) {
		return value.name();
	}
	
	public short getValue() {
		return value;
	}
}
