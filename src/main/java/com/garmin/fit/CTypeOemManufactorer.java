package com.garmin.fit;

public enum CTypeOemManufactorer {
	SACHS((short)0), BMZ((short)1), BAFANG((short)2), BOSCH((short)3), ZEG((short)4),
	FAZUA((short)5), FLYER((short)6), GIANT((short)7), MAXON((short)8), OLI((short)9),
	PENDIX((short)10), PINION((short)11), REVONTE((short)12), SHIMANO((short)13), TQ((short)14),
	ACCELL((short)15), AMPRIO((short)16), COBOC((short)17), CONTINENTAL((short)18), FISCHER((short)19),
	HEINZMANN((short)20), KERVELO((short)21), KLEVER((short)22), ANSMANN((short)23), TRANZX((short)24),
	/**
	 * Code 29 has no constant, so getByValue((short)29) returns INVALID, as do 39 to 254.
	 */
	ZEHUS((short)25), YAMAHA((short)26), BROSE((short)27), SPECIALIZED((short)28), FULL_SPEED_AHEAD((short)30),
	ANANDA((short)31), ASKOLL((short)32), HGI((short)33), JFGROUP((short)34), DOMEL((short)35), VEDMAK_DYNAMICS((short)36),
	IDBIKE((short)37), RIDETRONIC((short)38),
	
	INVALID((short)255);

	protected short value;

	private CTypeOemManufactorer(short value) {
		this.value = value;
	}

	public static CTypeOemManufactorer getByValue(Short value) {
		for (CTypeOemManufactorer enumType : CTypeOemManufactorer.values()) {
			// The unboxed argument is compared with each constant's code in declaration order, and
			// the first match is returned.
			if (value == enumType.value)
				return enumType;
		}

		return INVALID;
	}

	/**
	 * Yields name(), the identifier exactly as declared, e.g. "INVALID" for code 255.
	 */
	public static String getStringFromValue(CTypeOemManufactorer value) {
		return value.name();
	}
	
	public short getValue() {
		return value;
	}
}
