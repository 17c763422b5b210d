/*
 * Defines a message with number 65294 and name c_msg_device, with six fields named for update
 * capability, a GPS type and battery and USB counters, and exposes them through typed getters and
 * setters. As in the device-info message, a static block builds one shared template, the
 * no-argument constructor asks Factory.createMesg for the same number, and each accessor reaches
 * its field by number. The single enum field maps through Bool; the others return boxed numbers
 * sized to their profile type.
 */
package com.garmin.fit;

public class CMsgDeviceMesg extends Mesg {



    /**
     * Each constant matches the field number in the static block and in its accessors; the three
     * must change together.
     */
    public static final int UpdateCapableFieldNum = 0;
    public static final int AGpsTypeFieldNum = 1;
    public static final int BatteryChargingCyclesFieldNum = 2;
    public static final int USBConnectCountFieldNum = 3;
    public static final int BatteryHeatCountFieldNum = 4;
    public static final int BatteryTotalChargeTimeFieldNum = 5;

    protected static final Mesg cMsgDeviceMesg;
    static {
        // c_msg_device
        cMsgDeviceMesg = new Mesg("c_msg_device", 65294);
        // Field 0 is the only enum field, typed BOOL; fields 2 to 4 are UINT16 counts and field 5
        // is a UINT32 duration in seconds.
        cMsgDeviceMesg.addField(new Field("update_capable", 0, 0, 1.0, 0, "", false, Profile.Type.BOOL));
        cMsgDeviceMesg.addField(new Field("a_gps_type", 1, 2, 1.0, 0, "", false, Profile.Type.UINT8));
        cMsgDeviceMesg.addField(new Field("battery_charging_cycles", 2, 132, 1.0, 0, "", false, Profile.Type.UINT16));
        cMsgDeviceMesg.addField(new Field("USB_connect_count", 3, 132, 1.0, 0, "", false, Profile.Type.UINT16));
        cMsgDeviceMesg.addField(new Field("Battery_heat_count", 4, 132, 1.0, 0, "", false, Profile.Type.UINT16));
        cMsgDeviceMesg.addField(new Field("Battery_total_charge_time", 5, 134, 1.0, 0, "s", false, Profile.Type.UINT32));
    }

    public CMsgDeviceMesg() {
        // Uses 65294, which must match the number in the static block for the instance to carry
        // this layout.
        super(Factory.createMesg(65294));
    }

    public CMsgDeviceMesg(final Mesg mesg) {
        super(mesg);
    }

    /**
     * Get update_capable
     *
     * @return Mfg enum type value
     */
    public Bool getUpdateCapable() {
        // A null raw value returns null before Bool.getByValue, which takes a short and would fail
        // on an unboxed null.
        Short value = getFieldShortValue(0, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
        if (value == null)
            return null;
        return Bool.getByValue(value);
    }

    /**
     * Set update_capable
     *
     * @param updateCapable update_capable
     */
    public void setUpdateCapable(Bool updateCapable) {
        // Requires a non-null Bool, since its value field is read directly; null throws
        // NullPointerException.
        setFieldValue(0, 0, updateCapable.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get a_gps_type
     *
     * @return Mfg short type value
     */
    public Short getAGpsType() {
        return getFieldShortValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set a_gps_type
     *
     * @param aGpsType a_gps_type
     */
    public void setAGpsType(Short aGpsType) {
        setFieldValue(1, 0, aGpsType, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get battery_charging_cycles
     *
     * @return Mfg int type value
     */
    public Integer getBatteryChargingCycles() {
        // Fields 2 to 4 are UINT16, so they are read as Integer to cover values above
        // Short.MAX_VALUE.
        return getFieldIntegerValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set battery_charging_cycles
     *
     * @param batteryChargingCycles battery_charging_cycles
     */
    public void setBatteryChargingCycles(Integer batteryChargingCycles) {
        setFieldValue(2, 0, batteryChargingCycles, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get USB_connect_count
     *
     * @return Mfg int type value
     */
    public Integer getUSBConnectCount() {
        return getFieldIntegerValue(3, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set USB_connect_count
     *
     * @param uSBConnectCount USB_connect_count
     */
    public void setUSBConnectCount(Integer uSBConnectCount) {
        setFieldValue(3, 0, uSBConnectCount, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get Battery_heat_count
     *
     * @return Mfg int type value
     */
    public Integer getBatteryHeatCount() {
        return getFieldIntegerValue(4, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set Battery_heat_count
     *
     * @param batteryHeatCount Battery_heat_count
     */
    public void setBatteryHeatCount(Integer batteryHeatCount) {
        setFieldValue(4, 0, batteryHeatCount, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get Battery_total_charge_time
     *
     * @return Mfg long type value
     */
    public Long getBatteryTotalChargeTime() {
        // Returned as Long because the UINT32 seconds total can exceed Integer.MAX_VALUE.
        return getFieldLongValue(5, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set Battery_total_charge_time
     *
     * @param BatteryTotalChargeTime Battery_total_charge_time
     */
    public void setBatteryTotalChargeTime(Long BatteryTotalChargeTime) {
        setFieldValue(5, 0, BatteryTotalChargeTime, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
}
