package com.garmin.fit;

/**
 * Typed view of message 65288. Field numbers 0 to 5 must match the FieldNum constants and the
 * literals in each accessor.
 */
public class CMsgUserProfileMesg extends Mesg {

	public static final int SecurityMedication1FieldNum = 0;
	public static final int SecurityMedication2FieldNum = 1;
	public static final int SecurityBloodGroupFieldNum = 2;
	public static final int YearOfBirthFieldNum = 3;
	public static final int FriendlyLastNameFieldNum = 4;
	public static final int CrashAlertFieldNum = 5;

	protected static final Mesg cMsgUserProfileMesg;
	static {
		// cMsgUserProfile
		cMsgUserProfileMesg = new Mesg("c_msg_user_profile", 65288);
		cMsgUserProfileMesg.addField(
				new Field("security_medication_1", 0, 7, 1.0, 0, "", false, Profile.Type.STRING));
		cMsgUserProfileMesg.addField(
				new Field("security_medication_2", 1, 7, 1.0, 0, "", false, Profile.Type.STRING));
		cMsgUserProfileMesg.addField(
				new Field("security_blood_group", 2, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_BLOOD_GROUP));
		// year_of_birth is a UINT16 and is read as Integer, so values up to 65535 stay positive.
		cMsgUserProfileMesg.addField(
				new Field("year_of_birth", 3, 132, 1.0, 0, "", false, Profile.Type.UINT16));
		cMsgUserProfileMesg.addField(
				new Field("friendly_last_name", 4, 7, 1.0, 0, "", false, Profile.Type.STRING));
		cMsgUserProfileMesg.addField(
				new Field("crash_alert", 5, 0, 1.0, 0, "", false, Profile.Type.BOOL));
	}

	/**
	 * Constructs a CMsgUserProfileMesg
	 */
	public CMsgUserProfileMesg() {
		// Uses 65288, the same number as the static definition and the Javadoc below. They must
		// change together.
		super(Factory.createMesg(65288));
	}

	/**
	 * Constructs a CMsgUserProfileMesg from a generic Mesg.
	 *
	 * @param mesg
	 *            A generic message whose message number must be 65288
	 *            (same as CMsgUserProfileMesg)
	 */

	public CMsgUserProfileMesg(final Mesg mesg) {
		// No check here that mesg has number 65288.
		super(mesg);
	}

	/**
	 * Get security_medication_1 field
	 *
	 * @return security_medication_1
	 */
	public String getSecurityMedication1() {
		return getFieldStringValue(0, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Set security_medication_1 field
	 *
	 * @param securityMedication1
	 */
	public void setSecurityMedication1(String securityMedication1) {
		setFieldValue(0, 0, securityMedication1, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get security_medication_2 field
	 *
	 * @return security_medication_2
	 */
	public String getSecurityMedication2() {
		return getFieldStringValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Set security_medication_2 field
	 *
	 * @param securityMedication2
	 */
	public void setSecurityMedication2(String securityMedication2) {
		setFieldValue(1, 0, securityMedication2, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get security_blood_group field
	 *
	 * @return security_blood_group
	 */
	public CTypeBloodGroup getSecurityBloodGroup() {
		// An absent blood group gives null. Only a present value reaches
		// CTypeBloodGroup.getByValue.
		Short value = getFieldShortValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return CTypeBloodGroup.getByValue(value);
		}
	}

	/**
	 * Set security_blood_group field
	 *
	 * @param securityBloodGroup
	 */
	public void setSecurityBloodGroup(CTypeBloodGroup securityBloodGroup) {
		// Throws NullPointerException when securityBloodGroup is null, because its value is read
		// first. setCrashAlert behaves the same way.
		setFieldValue(2, 0, Short.valueOf(securityBloodGroup.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get year_of_birth field
	 *
	 * @return year_of_birth
	 */
	public Integer getYearOfBirth() {
		return getFieldIntegerValue(3, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Set year_of_birth field
	 *
	 * @param yearOfBirth
	 */
	public void setYearOfBirth(Integer yearOfBirth) {
		setFieldValue(3, 0, yearOfBirth, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get friendly_last_name field
	 *
	 * @return friendly_last_name
	 */
	public String getFriendlyLastName() {
		return getFieldStringValue(4, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Set friendly_last_name field
	 *
	 * @param friendlyLastName
	 */
	public void setFriendlyLastName(String friendlyLastName) {
		setFieldValue(4, 0, friendlyLastName, Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

	/**
	 * Get crash_alert field
	 *
	 * @return crash_alert
	 */
	public Bool getCrashAlert() {
		Short value = getFieldShortValue(5, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

		if (value == null) {
			return null;
		} else {
			return Bool.getByValue(value);
		}
	}

	/**
	 * Set crash_alert field
	 *
	 * @param crashAlert
	 */
	public void setCrashAlert(Bool crashAlert) {
		setFieldValue(5, 0, Short.valueOf(crashAlert.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
	}

}
