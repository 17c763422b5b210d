package com.garmin.fit;

public class CMsgAlertsMesg extends Mesg {

    public static final int AlertTypeFieldNum = 0;

    public static final int AlertBasedOnFieldNum = 1;

    public static final int RepeatFieldNum = 2;

    public static final int AlertValueFieldNum = 3;

    public static final int AlertTextFieldNum = 4;

    public static final int AlertActiveFieldNum = 5;

    public static final int MessageIndexFieldNum = 254;

    protected static final Mesg cMsgAlertsMesg;

    static {
        // Template for this message type; 65285 must stay the same as the number the no-argument
        // constructor passes to Factory.createMesg.
        cMsgAlertsMesg = new Mesg("c_msg_alerts", 65285);
        // message_index is added first, so it takes position 0 in fields and every later field
        // sits one place after its field number.
        cMsgAlertsMesg.addField(new Field("message_index", 254, 132, 1, 0, "", false, Profile.Type.MESSAGE_INDEX));

        cMsgAlertsMesg.addField(new Field("alert_type", 0, 2, 1, 0, "", false, Profile.Type.UINT8));

        cMsgAlertsMesg.addField(new Field("alert_based_on", 1, 0, 1, 0, "", false, Profile.Type.LAP_TRIGGER));

        cMsgAlertsMesg.addField(new Field("repeat", 2, 0, 1, 0, "", false, Profile.Type.BOOL));

        cMsgAlertsMesg.addField(new Field("alert_value", 3, 134, 1, 0, "", false, Profile.Type.UINT32));
            // Because message_index came first, position 4 is alert_value, not alert_text.
            // Distance reads the raw value divided by 100: a stored 150000 gives 1500.0 m.
            cMsgAlertsMesg.fields.get(4).subFields.add(new SubField("distance", 134, 100, 0, "m"));
            // Distance applies when field 1 (alert_based_on) holds 2; the time subfield below
            // applies when it holds 1.
            cMsgAlertsMesg.fields.get(4).subFields.get(0).addMap(1, 2L);
            cMsgAlertsMesg.fields.get(4).subFields.add(new SubField("time", 134, 1, 0, "s"));
            cMsgAlertsMesg.fields.get(4).subFields.get(1).addMap(1, 1L);

        cMsgAlertsMesg.addField(new Field("alert_text", 4, 7, 1, 0, "", false, Profile.Type.STRING));

        cMsgAlertsMesg.addField(new Field("alert_active", 5, 0, 1, 0, "", false, Profile.Type.BOOL));
    }

    public CMsgAlertsMesg() {
        super(Factory.createMesg(65285));
    }

    public CMsgAlertsMesg(final Mesg mesg) {
        super(mesg);
    }


    /**
     * Get MessageIndex field
     *
     * @return MessageIndex
     */
    public Integer getMessageIndex() {
        return getFieldIntegerValue(254, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set MessageIndex field
     *
     * @param messageIndex
     */
    public void setMessageIndex(Integer messageIndex) {
        setFieldValue(254, 0, messageIndex, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get AlertType field
     *
     * @return AlertType
     */
    public Short getAlertType() {
        return getFieldShortValue(0, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set AlertType field
     *
     * @param alertType
     */
    public void setAlertType(Short alertType) {
        setFieldValue(0, 0, alertType, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get AlertBasedOn field
     *
     * @return AlertBasedOn
     */
    public LapTrigger getAlertBasedOn() {
        // Null means no value is set; otherwise the raw number is mapped to a LapTrigger.
        Short value = getFieldShortValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null) {
            return null;
        }

        return LapTrigger.getByValue(value);
    }

    /**
     * Set AlertBasedOn field
     *
     * @param alertBasedOn
     */
    public void setAlertBasedOn(LapTrigger alertBasedOn) {
        // alertBasedOn must not be null, as its value is read before the call.
        setFieldValue(1, 0, alertBasedOn.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get Repeat field
     *
     * @return Repeat
     */
    public Bool getRepeat() {
        Short value = getFieldShortValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null) {
            return null;
        }

        return Bool.getByValue(value);
    }

    /**
     * Set Repeat field
     *
     * @param repeat
     */
    public void setRepeat(Bool repeat) {
        setFieldValue(2, 0, repeat.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get AlertValue field
     * Units: m,s
     *
     * @return AlertValue
     */
    public Long getAlertValue() {
        return getFieldLongValue(3, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set AlertValue field
     * Units: m,s
     *
     * @param alertValue
     */
    public void setAlertValue(Long alertValue) {
        setFieldValue(3, 0, alertValue, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get Distance field
     * Comment: Only valid if alert_based_on = 2
     * Units: m
     *
     * @return Distance
     */
    public Float getDistance() {
        // The last argument 0 selects the distance subfield, the first one added above; the other
        // accessors pass Fit.SUBFIELD_INDEX_MAIN_FIELD, which reads the main field.
        return getFieldFloatValue(3, 0, 0);
    }

    /**
     * Set Distance field
     * Comment: Only valid if alert_based_on = 2
     * Units: m
     *
     * @param distance
     */
    public void setDistance(Float distance) {
        setFieldValue(3, 0, distance, 0);
    }


    /**
     * Get Time field
     * Comment: Only valid if alert_based_on = 1
     * Units: s
     *
     * @return Time
     */
    public Long getTime() {
        // Subfield 1 is time, whose scale is 1, so the stored seconds come back unchanged.
        return getFieldLongValue(3, 0, 1);
    }

    /**
     * Set Time field
     * Comment: Only valid if alert_based_on = 1
     * Units: s
     *
     * @param time
     */
    public void setTime(Long time) {
        setFieldValue(3, 0, time, 1);
    }


    /**
     * Get AlertText field
     *
     * @return AlertText
     */
    public String getAlertText() {
        return getFieldStringValue(4, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set AlertText field
     *
     * @param alertText
     */
    public void setAlertText(String alertText) {
        setFieldValue(4, 0, alertText, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get AlertActive field
     *
     * @return AlertActive
     */
    public Bool getAlertActive() {
        Short value = getFieldShortValue(5, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null) {
            return null;
        }

        return Bool.getByValue(value);
    }

    /**
     * Set AlertActive field
     *
     * @param alertActive
     */
    public void setAlertActive(Bool alertActive) {
        setFieldValue(5, 0, alertActive.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

}
