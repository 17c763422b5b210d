package com.garmin.fit;

/**
 * Typed view of message 65290. The static definition and the no-argument constructor must keep
 * that same number.
 */
public class CMsgTotalsMesg extends Mesg {

	public static final int SubSportFieldNum = 0;
	public static final int AltitudeUphillFieldNum = 1;
	public static final int ProfileNameFieldNum = 2;

	protected static final Mesg cMsgTotalsMesg;
	static {
		// cMsgTotals
		cMsgTotalsMesg = new Mesg("c_msg_totals", 65290);
		cMsgTotalsMesg.addField(new Field("sub_sport", 0, 0, 1.0, 0, "", false, Profile.Type.SUB_SPORT));
		// Tagged with the unit "m" and read as Long, which holds unsigned 32-bit values such as
		// 4294967295 that an int could not.
		cMsgTotalsMesg.addField(new Field("altitude_uphill", 1, 134, 1.0, 0, "m", false, Profile.Type.UINT32));
		cMsgTotalsMesg.addField(new Field("profile_name", 2, 7, 1.0, 0, "", false, Profile.Type.STRING));
	}

	/**
	 * Constructs a CMsgTotalsMesg
	 */
	public CMsgTotalsMesg() {
		super(Factory.createMesg(65290));
	}

	/**
	 * Constructs a CMsgTotalsMesg from a generic Mesg.
	 *
	 * @param mesg
	 *            A generic message whose message number must be 65290
	 *            (same as CMsgTotalsMesg)
	 */

	public CMsgTotalsMesg(final Mesg mesg) {
		// No check here that mesg has number 65290.
		super(mesg);
	}

	/**
	 * Get sub_sport field
	 *
	 * @return sub_sport
	 */
	public SubSport getSubSport() {
		Short value = getFieldShortValue(0, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return SubSport.getByValue(value);
		}
	}

	/**
	 * Set sub_sport field
	 *
	 * @param subSport
	 */
	public void setSubSport(SubSport subSport) {
		// Throws NullPointerException when subSport is null, because its value is read first.
		setFieldValue(0, 0, Short.valueOf(subSport.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get altitude_uphill field
	 *
	 * @return altitude_uphill
	 */
	public Long getAltitudeUphill() {
		return getFieldLongValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Set altitude_uphill field
	 *
	 * @param altitudeUphill
	 */
	public void setAltitudeUphill(Long altitudeUphill) {
		setFieldValue(1, 0, altitudeUphill, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get profile_name field
	 *
	 * @return profile_name
	 */
	public String getProfileName() {
		return getFieldStringValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Set profile_name field
	 *
	 * @param profileName
	 */
	public void setProfileName(String profileName) {
		setFieldValue(2, 0, profileName, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

}
