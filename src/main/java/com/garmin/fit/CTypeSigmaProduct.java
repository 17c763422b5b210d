package com.garmin.fit;

public enum CTypeSigmaProduct {
	GENERIC((short)0),
	/**
	 * Codes rise by one per constant in declaration order, so the first unused code after the last
	 * constant is 63.
	 */
	BC_509((short)1), BC_1009((short)2), BC_1009_STS((short)3), BC_1609((short)4), BC_1609_STS((short)5), BC_1909_HR((short)6), BC_2209_MHR((short)7),
	RC_1209((short)8), RC_1411((short)9), RC_MOVE((short)10), ROX_80((short)11), ROX_90((short)12), ROX_81((short)13), ROX_91((short)14),
	ROX_10_GPS((short)15), ROX_50((short)16), ROX_60((short)17), ROX_GPS_70((short)18), BC_512((short)19), BC_812((short)20), BC_812_STS((short)21),
	BC_1212((short)22), BC_1212_STS((short)23), BC_1412((short)24), BC_1612((short)25), BC_1612_STS((short)26), BC_416_ATS((short)27), BC_416((short)28),
	BC_516((short)29), BC_716_ATS((short)30), BC_716((short)31), BC_916_ATS((short)32), BC_916((short)33), BC_1216((short)34), BC_1616_STS((short)35),
	BC_1216_BLE((short)36), BC_1416((short)37), BC_1416_STS((short)38), BC_2316_STS((short)39), BC_2316_BLE((short)40), ROX_GPS_110((short)41), ID_RUN((short)42),
	ID_RUN_HR((short)43), ROX_120((short)44), ID_FREE((short)45), ID_TRI((short)46), PURE_GPS((short)47), EOX_VIEW_1200((short)48), ROX_111((short)49),
	SIGMA_LINK_APP((short)50), ROX_20((short)51), ROX_40((short)52), EOX_APP((short)53), ROX_121((short)54), EOX_VIEW_1300((short)55), EOX_VIEW_1500((short)56),
	EOX_REMOTE_K2((short)57), ID_EOX((short)58), EOX_REMOTE_500((short)59), RIDE_APP((short)60), VDO_R4((short)61), VDO_R5((short)62),
	
	INVALID((short)255);

	protected short value;

	private CTypeSigmaProduct(short value) {
		this.value = value;
	}

	public static CTypeSigmaProduct getByValue(Short value) {
		for (CTypeSigmaProduct enumType : CTypeSigmaProduct.values()) {
			if (value == enumType.value)
				return enumType;
		}

		// Reached for 63 to 254 and for negative codes, but not for 255, which INVALID itself
		// matches inside the loop.
		return INVALID;
	}

	public static String getStringFromValue(CTypeSigmaProduct value) {
		return value.name();
	}
	
	public short getValue() {
		return value;
	}
}
