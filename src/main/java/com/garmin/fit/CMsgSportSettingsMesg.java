/*
 * Describes the field layout of message number 65284 and wraps a Mesg with typed getters and
 * setters for its 24 fields. A static block builds one template Mesg, giving each field its name,
 * number and profile type. It also attaches subfields to fields 2, 10 and 11, each selected by the
 * value held in another field. An instance either comes from Factory.createMesg(65284) or wraps an
 * existing Mesg. Each accessor passes a field number, an element index and a subfield index to the
 * inherited get and set methods. Enum-typed fields are stored as short codes: getters convert them
 * with getByValue and setters write the enum's value.
 */
package com.garmin.fit;

public class CMsgSportSettingsMesg extends Mesg {

    /**
     * These constants match the numbers passed to addField below, but the accessors use literal
     * numbers, so changing a constant here moves no accessor.
     */
    public static final int AutoPauseFieldNum = 0;
    public static final int AutolapTriggerFieldNum = 1;
    public static final int AutolapValueFieldNum = 2;
    public static final int GpsStatusFieldNum = 3;
    public static final int CustomWheelsizeFieldNum = 4;
    public static final int BikeWeightFieldNum = 5;
    public static final int HrStatusPpgFieldNum = 6;
    public static final int SpeedUnitFieldNum = 7;
    public static final int TargetZoneStatusFieldNum = 8;
    public static final int TargetZoneTypeFieldNum = 9;
    public static final int TargetValueLowFieldNum = 10;
    public static final int TargetValueHighFieldNum = 11;
    public static final int PoolLengthFieldNum = 12;
    public static final int AvgCalculationPowerFieldNum = 13;
    public static final int AvgCalculationCadenceFieldNum = 14;
    public static final int TotalAvailablePagesFieldNum = 15;
    public static final int TotalAvailableAlertsFieldNum = 16;
    public static final int MapHeadingFieldNum = 17;
    public static final int CrashAlertFieldNum = 18;
    public static final int FrontGearNumFieldNum = 19;
    public static final int FrontGearFieldNum = 20;
    public static final int RearGearNumFieldNum = 21;
    public static final int RearGearFieldNum = 22;
    public static final int WheelsizeModeFieldNum = 23;

    /**
     * Template built once when the class loads, holding every field and subfield definition for
     * message 65284.
     */
    protected static final Mesg cMsgSportSettingsMesg;
    static {
        // cMsgSportSettings
        cMsgSportSettingsMesg = new Mesg("c_msg_sport_settings", 65284);
        // Fields are added in ascending number order with no gaps, so a field's position in the
        // fields list equals its number. The fields.get(2), get(10) and get(11) calls below rely
        // on that; adding a field out of order would attach subfields to the wrong field.
        cMsgSportSettingsMesg.addField(new Field("auto_pause", 0, 0, 1, 0,"", false, Profile.Type.BOOL));
        cMsgSportSettingsMesg.addField(new Field("autolap_trigger", 1, 0, 1, 0,"", false, Profile.Type.AUTOLAP_TRIGGER));
        cMsgSportSettingsMesg.addField(new Field("autolap_value", 2, 134, 1, 0,"", false, Profile.Type.UINT32));
        // This becomes subfield 0 of autolap_value, because a subfield's index is its position in
        // subFields; getAutolapValueDistance passes that 0.
        cMsgSportSettingsMesg.fields.get(2).subFields.add(new SubField("autolap_value_distance", 134, 100, 0,"m"));
        // addMap(1, 1) registers autolap_trigger (field 1) with value 1 as this subfield's
        // reference. The get(0) must run after the add above and before the next add, or it would
        // target the wrong entry.
        cMsgSportSettingsMesg.fields.get(2).subFields.get(0).addMap(1, 1);
        // Subfield 1, read by getAutolapValueTime, is keyed on autolap_trigger value 0, so the two
        // subfields split on that one field.
        cMsgSportSettingsMesg.fields.get(2).subFields.add(new SubField("autolap_value_time", 134, 1, 0,"sec"));
        cMsgSportSettingsMesg.fields.get(2).subFields.get(1).addMap(1, 0);
        cMsgSportSettingsMesg.addField(new Field("gps_status", 3, 0, 1, 0,"", false, Profile.Type.BOOL));
        cMsgSportSettingsMesg.addField(new Field("custom_wheelsize", 4, 132, 1, 0,"mm", false, Profile.Type.UINT16));
        cMsgSportSettingsMesg.addField(new Field("bike_weight", 5, 132, 1, 0,"", false, Profile.Type.UINT16));
        cMsgSportSettingsMesg.addField(new Field("hr_status_ppg", 6, 0, 1, 0,"", false, Profile.Type.BOOL));
        cMsgSportSettingsMesg.addField(new Field("speed_unit", 7, 0, 1, 0,"", false, Profile.Type.C_TYPE_SPEED_UNIT));
        cMsgSportSettingsMesg.addField(new Field("target_zone_status", 8, 0, 1, 0,"", false, Profile.Type.BOOL));
        cMsgSportSettingsMesg.addField(new Field("target_zone_type", 9, 0, 1, 0,"", false, Profile.Type.WKT_STEP_TARGET));
        // The four subfields below are keyed on target_zone_type (field 9), with values 0, 1, 3
        // and 4 mapping to subfield indexes 0 to 3 in add order. No subfield is registered for
        // value 2.
        cMsgSportSettingsMesg.addField(new Field("target_value_low", 10, 134, 1, 0,"", false, Profile.Type.UINT32));
        cMsgSportSettingsMesg.fields.get(10).subFields.add(new SubField("target_speed_low", 134, 1000, 0,"m/s"));
        cMsgSportSettingsMesg.fields.get(10).subFields.get(0).addMap(9, 0);
        cMsgSportSettingsMesg.fields.get(10).subFields.add(new SubField("target_heart_rate_low", 134, 1, 0,"% or bpm"));
        cMsgSportSettingsMesg.fields.get(10).subFields.get(1).addMap(9, 1);
        cMsgSportSettingsMesg.fields.get(10).subFields.add(new SubField("target_cadence_low", 134, 1, 0,"rpm"));
        cMsgSportSettingsMesg.fields.get(10).subFields.get(2).addMap(9, 3);
        cMsgSportSettingsMesg.fields.get(10).subFields.add(new SubField("target_power_low", 134, 1, 0,"% or watts"));
        cMsgSportSettingsMesg.fields.get(10).subFields.get(3).addMap(9, 4);
        // target_value_high repeats the low field's four subfields in the same order and with the
        // same field 9 references. Subfield index n therefore means the same kind of target in
        // both fields, so the two lists must be kept in step.
        cMsgSportSettingsMesg.addField(new Field("target_value_high", 11, 134, 1, 0,"", false, Profile.Type.UINT32));
        cMsgSportSettingsMesg.fields.get(11).subFields.add(new SubField("target_speed_high", 134, 1000, 0,"m/s"));
        cMsgSportSettingsMesg.fields.get(11).subFields.get(0).addMap(9, 0);
        cMsgSportSettingsMesg.fields.get(11).subFields.add(new SubField("target_heart_rate_high", 134, 1, 0,"% or bpm"));
        cMsgSportSettingsMesg.fields.get(11).subFields.get(1).addMap(9, 1);
        cMsgSportSettingsMesg.fields.get(11).subFields.add(new SubField("target_cadence_high", 134, 1, 0,"rpm"));
        cMsgSportSettingsMesg.fields.get(11).subFields.get(2).addMap(9, 3);
        cMsgSportSettingsMesg.fields.get(11).subFields.add(new SubField("target_power_high", 134, 1, 0,"% or watts"));
        cMsgSportSettingsMesg.fields.get(11).subFields.get(3).addMap(9, 4);
        // getPoolLength exposes this field as a Float, unlike the other UINT16 fields here, which
        // use Integer.
        cMsgSportSettingsMesg.addField(new Field("poolLength", 12, 132, 100, 0,"m", false, Profile.Type.UINT16));
        cMsgSportSettingsMesg.addField(new Field("avg_calculation_power", 13, 0, 1, 0,"", false, Profile.Type.BOOL));
        cMsgSportSettingsMesg.addField(new Field("avg_calculation_cadence", 14, 0, 1, 0,"", false, Profile.Type.BOOL));
        cMsgSportSettingsMesg.addField(new Field("total_available_pages", 15, 2, 1, 0,"", false, Profile.Type.UINT8));
        cMsgSportSettingsMesg.addField(new Field("total_available_alerts", 16, 2, 1, 0,"", false, Profile.Type.UINT8));
        cMsgSportSettingsMesg.addField(new Field("map_heading", 17, 2, 1, 0,"", false, Profile.Type.UINT8));
        cMsgSportSettingsMesg.addField(new Field("crash_alert", 18, 0, 1, 0,"", false, Profile.Type.BOOL));
        // Fields 19 to 22 share the UINT8Z type; fields 20 and 22 are also read as whole arrays
        // through getFrontGear and getRearGear.
        cMsgSportSettingsMesg.addField(new Field("front_gear_num", 19, 10, 1, 0,"", false, Profile.Type.UINT8Z));
        cMsgSportSettingsMesg.addField(new Field("front_gear", 20, 10, 1, 0,"", false, Profile.Type.UINT8Z));
        cMsgSportSettingsMesg.addField(new Field("rear_gear_num", 21, 10, 1, 0,"", false, Profile.Type.UINT8Z));
        cMsgSportSettingsMesg.addField(new Field("rear_gear", 22, 10, 1, 0,"", false, Profile.Type.UINT8Z));
        cMsgSportSettingsMesg.addField(new Field("wheelsize_mode", 23, 2, 1, 0,"", false, Profile.Type.UINT8));
    }

    /**
     * Asks the factory for a fresh message with number 65284, the same number the static template
     * uses.
     */
    public CMsgSportSettingsMesg() {
        super(Factory.createMesg(65284));
    }

    /**
     * Wraps the given Mesg as is; this constructor does not check the message number of mesg.
     */
    public CMsgSportSettingsMesg(final Mesg mesg) {
        super(mesg);
    }


    /**
     * Get auto_pause field
     *
     * @return auto_pause
     */
    public Bool getAutoPause() {
        // Reads element 0 of field 0 as a Short. A null result is returned as null, so getByValue
        // only ever receives a present code.
        Short value = getFieldShortValue(0, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null)
            return null;
        return Bool.getByValue(value);
    }

    /**
     * Set auto_pause field
     *
     * @param autoPause
     */
    public void setAutoPause(Bool autoPause) {
        // Writes the enum's code into element 0. autoPause must not be null: .value is read before
        // any write, so a null argument throws NullPointerException and nothing is stored.
        setFieldValue(0, 0, autoPause.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get autolap_trigger field
     *
     * @return autolap_trigger
     */
    public AutolapTrigger getAutolapTrigger() {
        // Uses the same null guard as getAutoPause, then maps the stored code through
        // AutolapTrigger.getByValue.
        Short value = getFieldShortValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null)
            return null;
        return AutolapTrigger.getByValue(value);
    }

    /**
     * Set autolap_trigger field
     *
     * @param autolapTrigger
     */
    public void setAutolapTrigger(AutolapTrigger autolapTrigger) {
        // Setting the trigger decides which autolap_value subfield applies: 1 selects the distance
        // subfield and 0 selects the time subfield.
        setFieldValue(1, 0, autolapTrigger.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get autolap_value field
     *
     * @return autolap_value
     */
    public Long getAutolapValue() {
        // Reads field 2, element 0 with no subfield selection, the same slot the distance and time
        // accessors use with subfield indexes 0 and 1.
        return getFieldLongValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set autolap_value field
     *
     * @param autolapValue
     */
    public void setAutolapValue(Long autolapValue) {
        setFieldValue(2, 0, autolapValue, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * The third argument 0 is a position in subFields, not a field number; it selects
     * autolap_value_distance, which is read as a Float.
     */
    public Float getAutolapValueDistance(){
        return getFieldFloatValue(2,0,0);
    }

    public void setAutolapValueDistance(Float autolapValueDistance){
        // Stores through subfield 0 into field 2, element 0, the slot that setAutolapValue and
        // setAutolapValueTime also write.
        setFieldValue(2,0,autolapValueDistance,0);
    }

    /**
     * Subfield index 1 is autolap_value_time, read as a Long instead of a Float.
     */
    public Long getAutolapValueTime(){
        return getFieldLongValue(2,0,1);
    }

    public void setAutolapValueTime(Long autolapValueTime){
        setFieldValue(2,0,autolapValueTime,1);
    }

    /**
     * Get gps_status field
     *
     * @return gps_status
     */
    public Bool getGpsStatus() {
        // Reads the Bool code for field 3, returning null when the lookup gives null.
        Short value = getFieldShortValue(3, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null)
            return null;
        return Bool.getByValue(value);
    }

    /**
     * Set gps_status field
     *
     * @param gpsStatus
     */
    public void setGpsStatus(Bool gpsStatus) {
        // gpsStatus must not be null, because its value is read before the write.
        setFieldValue(3, 0, gpsStatus.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get custom_wheelsize field
     *
     * @return custom_wheelsize
     */
    public Integer getCustomWheelsize() {
        // Field 4 is returned as an Integer with no enum mapping.
        return getFieldIntegerValue(4, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set custom_wheelsize field
     *
     * @param customWheelsize
     */
    public void setCustomWheelsize(Integer customWheelsize) {
        setFieldValue(4, 0, customWheelsize, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get bike_weight field
     *
     * @return bike_weight
     */
    public Integer getBikeWeight() {
        // Field 5 is read the same way as custom_wheelsize, as a plain Integer.
        return getFieldIntegerValue(5, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set bike_weight field
     *
     * @param bikeWeight
     */
    public void setBikeWeight(Integer bikeWeight) {
        setFieldValue(5, 0, bikeWeight, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get hr_status_ppg field
     *
     * @return hr_status_ppg
     */
    public Bool getHrStatusPpg() {
        // Uses the same Bool conversion and null guard as the other flag getters, here for field
        // 6.
        Short value = getFieldShortValue(6, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null)
            return null;
        return Bool.getByValue(value);
    }

    /**
     * Set hr_status_ppg field
     *
     * @param hrStatusPpg
     */
    public void setHrStatusPpg(Bool hrStatusPpg) {
        setFieldValue(6, 0, hrStatusPpg.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get speed_unit field
     *
     * @return speed_unit
     */
    public CTypeSpeedUnit getSpeedUnit() {
        // Reads the code for field 7 and converts it with CTypeSpeedUnit.getByValue when present.
        Short value = getFieldShortValue(7, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null)
            return null;
        return CTypeSpeedUnit.getByValue(value);
    }

    /**
     * Set speed_unit field
     *
     * @param speedUnit
     */
    public void setSpeedUnit(CTypeSpeedUnit speedUnit) {
        // speedUnit must not be null; its code is written into element 0 of field 7.
        setFieldValue(7, 0, speedUnit.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get target_zone_status field
     *
     * @return target_zone_status
     */
    public Bool getTargetZoneStatus() {
        // Field 8 uses the same Bool conversion and null guard as the other flags.
        Short value = getFieldShortValue(8, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null)
            return null;
        return Bool.getByValue(value);
    }

    /**
     * Set target_zone_status field
     *
     * @param targetZoneStatus
     */
    public void setTargetZoneStatus(Bool targetZoneStatus) {
        setFieldValue(8, 0, targetZoneStatus.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get target_zone_type field
     *
     * @return target_zone_type
     */
    public WktStepTarget getTargetZoneType() {
        // The code read here selects which subfield of target_value_low and target_value_high
        // applies: 0, 1, 3 and 4 select speed, heart rate, cadence and power.
        Short value = getFieldShortValue(9, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null)
            return null;
        return WktStepTarget.getByValue(value);
    }

    /**
     * Set target_zone_type field
     *
     * @param targetZoneType
     */
    public void setTargetZoneType(WktStepTarget targetZoneType) {
        // Writes only field 9. The stored target_value_low and target_value_high numbers are not
        // rewritten when the zone type changes.
        setFieldValue(9, 0, targetZoneType.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get target_value_low field
     *
     * @return target_value_low
     */
    public Long getTargetValueLow() {
        // Main value of field 10 as a Long; the four typed accessors below read the same element
        // with subfield indexes 0 to 3.
        return getFieldLongValue(10, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set target_value_low field
     *
     * @param targetValueLow
     */
    public void setTargetValueLow(Long targetValueLow) {
        setFieldValue(10, 0, targetValueLow, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Subfield 0, the speed entry keyed on target_zone_type 0, is read as a Float; the other three
     * in this group are Longs.
     */
    public Float getTargetSpeedLow(){
        return getFieldFloatValue(10,0,0);
    }

    public void setTargetSpeedLow(Float targetSpeedLow){
        setFieldValue(10,0,targetSpeedLow,0);
    }

    /**
     * Subfield 1 is the heart rate entry, keyed on target_zone_type 1.
     */
    public Long getTargetHeartRateLow(){
        return getFieldLongValue(10,0,1);
    }

    public void setTargetHeartRateLow(Long targetHeartRateLow){
        setFieldValue(10,0,targetHeartRateLow,1);
    }

    /**
     * Subfield 2 is the cadence entry, keyed on target_zone_type 3, so the subfield index and the
     * zone type value differ here.
     */
    public Long getTargetCadenceLow(){
        return getFieldLongValue(10,0,2);
    }

    public void setTargetCadenceLow(Long targetCadenceLow){
        setFieldValue(10,0,targetCadenceLow,2);
    }

    /**
     * Subfield 3 is the power entry, keyed on target_zone_type 4.
     */
    public Long getTargetPowerLow(){
        return getFieldLongValue(10,0,3);
    }

    public void setTargetPowerLow(Long targetPowerLow){
        // Writes field 10, element 0, the slot shared with setTargetValueLow and the other three
        // low setters.
        setFieldValue(10,0,targetPowerLow,3);
    }
    /**
     * Get target_value_high field
     *
     * @return target_value_high
     */
    public Long getTargetValueHigh() {
        // Main value of field 11; it mirrors getTargetValueLow with the same four subfield
        // indexes.
        return getFieldLongValue(11, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set target_value_high field
     *
     * @param targetValueHigh
     */
    public void setTargetValueHigh(Long targetValueHigh) {
        setFieldValue(11, 0, targetValueHigh, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    public Float getTargetSpeedHigh(){
        // Subfield 0 of field 11 is read as a Float, matching getTargetSpeedLow.
        return getFieldFloatValue(11,0,0);
    }

    public void setTargetSpeedHigh(Float targetSpeedHigh){
        setFieldValue(11,0,targetSpeedHigh,0);
    }

    public Long getTargetHeartRateHigh(){
        // Subfield 1 is heart rate, keyed on target_zone_type 1.
        return getFieldLongValue(11,0,1);
    }

    public void setTargetHeartRateHigh(Long targetHeartRateHigh){
        setFieldValue(11,0,targetHeartRateHigh,1);
    }

    public Long getTargetCadenceHigh(){
        // Subfield 2 is cadence, keyed on target_zone_type 3.
        return getFieldLongValue(11,0,2);
    }

    public void setTargetCadenceHigh(Long targetCadenceHigh){
        setFieldValue(11,0,targetCadenceHigh,2);
    }

    public Long getTargetPowerHigh(){
        // Subfield 3 is power, keyed on target_zone_type 4.
        return getFieldLongValue(11,0,3);
    }

    public void setTargetPowerHigh(Long targetPowerHigh){
        setFieldValue(11,0,targetPowerHigh,3);
    }

    /**
     * Get poolLength field
     *
     * @return poolLength
     */
    public Float getPoolLength() {
        // Field 12 is read as a Float, element 0, with no subfield.
        return getFieldFloatValue(12, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set poolLength field
     *
     * @param poolLength
     */
    public void setPoolLength(Float poolLength) {
        setFieldValue(12, 0, poolLength, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get avg_calculation_power field
     *
     * @return avg_calculation_power
     */
    public Bool getAvgCalculationPower() {
        // Field 13 uses the same Bool conversion and null guard as the other flags.
        Short value = getFieldShortValue(13, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null)
            return null;
        return Bool.getByValue(value);
    }

    /**
     * Set avg_calculation_power field
     *
     * @param avgCalculationPower
     */
    public void setAvgCalculationPower(Bool avgCalculationPower) {
        setFieldValue(13, 0, avgCalculationPower.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get avg_calculation_cadence field
     *
     * @return avg_calculation_cadence
     */
    public Bool getAvgCalculationCadence() {
        // Field 14 uses the same Bool conversion and null guard as field 13.
        Short value = getFieldShortValue(14, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null)
            return null;
        return Bool.getByValue(value);
    }

    /**
     * Set avg_calculation_cadence field
     *
     * @param avgCalculationCadence
     */
    public void setAvgCalculationCadence(Bool avgCalculationCadence) {
        setFieldValue(14, 0, avgCalculationCadence.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get total_available_pages field
     *
     * @return total_available_pages
     */
    public Short getTotalAvailablePages() {
        // Field 15 is returned unchanged as a Short, with no enum mapping.
        return getFieldShortValue(15, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set total_available_pages field
     *
     * @param totalAvailablePages
     */
    public void setTotalAvailablePages(Short totalAvailablePages) {
        setFieldValue(15, 0, totalAvailablePages, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get total_available_alerts field
     *
     * @return total_available_alerts
     */
    public Short getTotalAvailableAlerts() {
        // Field 16 is read the same way as field 15.
        return getFieldShortValue(16, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set total_available_alerts field
     *
     * @param totalAvailableAlerts
     */
    public void setTotalAvailableAlerts(Short totalAvailableAlerts) {
        setFieldValue(16, 0, totalAvailableAlerts, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get map_heading field
     *
     * @return map_heading
     */
    public Short getMapHeading() {
        // Field 17 is a plain Short; no enum maps its codes here.
        return getFieldShortValue(17, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set map_heading field
     *
     * @param mapHeading
     */
    public void setMapHeading(Short mapHeading) {
        setFieldValue(17, 0, mapHeading, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get crash_alert field
     *
     * @return crash_alert
     */
    public Bool getCrashAlert() {
        // Field 18 uses the same Bool conversion and null guard as the other flags.
        Short value = getFieldShortValue(18, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null)
            return null;
        return Bool.getByValue(value);
    }

    /**
     * Set crash_alert field
     *
     * @param crashAlert
     */
    public void setCrashAlert(Bool crashAlert) {
        // crashAlert must not be null, because its code is read before the write.
        setFieldValue(18, 0, crashAlert.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get front_gear_num field
     *
     * @return front_gear_num
     */
    public Short getFrontGearNum() {
        // This value is stored separately from the front_gear array, and nothing here keeps it
        // equal to getNumFrontGear.
        return getFieldShortValue(19, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set front_gear_num field
     *
     * @param frontGearNum
     */
    public void setFrontGearNum(Short frontGearNum) {
        setFieldValue(19, 0, frontGearNum, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get front_gear field
     *
     * @return front_gear
     */
    public Short[] getFrontGear() {
        // Returns every element of field 20 at once; it is the array counterpart of
        // getFrontGear(int).
        return getFieldShortValues(20, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get number of front_gear values
     *
     * @return number of front_gear values
     */
    public int getNumFrontGear() {
        // Gives the element count of field 20, which can bound the index passed to
        // getFrontGear(int) and setFrontGear.
        return getNumFieldValues(20, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * @param index of front_gear
     * @return front_gear
     */
    public Short getFrontGear(int index) {
        // Reads a single element of field 20 at the given index, not element 0.
        return getFieldShortValue(20, index, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set front_gear field
     *
     * @param index of front_gear
     * @param value `front_gear`
     */
    public void setFrontGear(int index, Short value) {
        // Writes one element of field 20; this method does not bound the index.
        setFieldValue(20, index, value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get rear_gear_num field
     *
     * @return rear_gear_num
     */
    public Short getRearGearNum() {
        // Like front_gear_num, this value is not tied to getNumRearGear by any code here.
        return getFieldShortValue(21, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set rear_gear_num field
     *
     * @param rearGearNum
     */
    public void setRearGearNum(Short rearGearNum) {
        setFieldValue(21, 0, rearGearNum, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
    /**
     * Get rear_gear field
     *
     * @return rear_gear
     */
    public Short[] getRearGear() {
        // Returns every element of field 22, the array counterpart of getRearGear(int).
        return getFieldShortValues(22, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get number of rear_gear values
     *
     * @return number of rear_gear values
     */
    public int getNumRearGear() {
        // Gives the element count of field 22, for bounding the index passed to getRearGear(int).
        return getNumFieldValues(22, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * @param index of rear_gear
     * @return rear_gear
     */
    public Short getRearGear(int index) {
        // Reads one element of field 22 at the given index.
        return getFieldShortValue(22, index, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set rear_gear field
     *
     * @param index of rear_gear
     * @param value `rear_gear`
     */
    public void setRearGear(int index, Short value) {
        // Writes one element of field 22; this method does not bound the index.
        setFieldValue(22, index, value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get wheelsize_mode field
     *
     * @return wheelsize_mode
     */
    public Short getWheelsizeMode() {
        // Field 23 is a plain Short; no enum maps its codes here.
        return getFieldShortValue(23, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set wheelsize_mode field
     *
     * @param wheelsizeMode
     */
    public void setWheelsizeMode(Short wheelsizeMode) {
        // Writes element 0 of field 23 as given, with no enum conversion.
        setFieldValue(23, 0, wheelsizeMode, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
}
