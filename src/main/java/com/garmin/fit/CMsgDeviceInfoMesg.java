/*
 * Defines a message with number 65280 and name c_msg_device_info, whose thirteen fields are named
 * for an e-bike's drivetrain, components, battery and lifetime totals, and wraps it in typed
 * accessors. A static block builds one shared template Mesg that lists each field's number, type,
 * scale and units. Instances are made either through Factory.createMesg with the same number or by
 * wrapping an existing Mesg. Each getter reads a field by its number and returns the boxed value,
 * or for the five enum fields (0 to 4) maps it through getByValue; each setter writes back by the
 * same number. The class adds no instance fields of its own.
 */
package com.garmin.fit;

public class CMsgDeviceInfoMesg extends Mesg {



    /**
     * Each constant equals the number given to the matching Field in the static block and the
     * first argument of that field's getter and setter, so changing one without the others makes
     * the accessors read or write a different field.
     */
    public static final int EBikeDrivetrainManufacturerFieldNum = 0;
    public static final int EBikeConnectivityProviderFieldNum = 1;
    public static final int EBikeSigmaEoxViewFieldNum = 2;
    public static final int EBikeSigmaEoxRemoteFieldNum = 3;
    public static final int EBikeSigmaEoxLightsFieldNum = 4;
    public static final int ENumberOfAssistModesFieldNum = 5;
    public static final int EBatteryDesignCapacityFieldNum = 6;
    public static final int EBatteryDesignVoltageFieldNum = 7;
    public static final int EBikeTypeFieldNum = 8;
    public static final int EBikeTotalRideDistanceFieldNum = 9;
    public static final int EBikeTotalRideTimeFieldNum = 10;
    public static final int EBikeBatterySohFieldNum = 11;
    public static final int EBikeChargingCycleCounterFieldNum = 12;

    /**
     * Built once when the class loads and shared by every instance; it carries the layout (name,
     * number 65280, field list), not any one message's values.
     */
    protected static final Mesg cMsgDeviceInfoMesg;
    static {
        // c_msg_device_info
        cMsgDeviceInfoMesg = new Mesg("c_msg_device_info", 65280);
        // Arguments run name, field number, a type code, scale, offset, units, a false flag, and
        // profile type. Across this block the type code follows the Profile.Type: 0 with every
        // enum type, 2 with every UINT8, 132 with every UINT16 and 134 with every UINT32.
        cMsgDeviceInfoMesg.addField(new Field("e_bike_drivetrain_manufacturer", 0, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_OEM_MANUFACTORER));
        cMsgDeviceInfoMesg.addField(new Field("e_bike_connectivity_provider", 1, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_OEM_MANUFACTORER));
        cMsgDeviceInfoMesg.addField(new Field("e_bike_sigma_eox_view", 2, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_SIGMA_PRODUCT));
        cMsgDeviceInfoMesg.addField(new Field("e_bike_sigma_eox_remote", 3, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_SIGMA_PRODUCT));
        cMsgDeviceInfoMesg.addField(new Field("e_bike_sigma_eox_lights", 4, 0, 1.0, 0, "", false, Profile.Type.C_TYPE_SIGMA_PRODUCT));
        cMsgDeviceInfoMesg.addField(new Field("e_number_of_assist_modes", 5, 2, 1.0, 0, "", false, Profile.Type.UINT8));
        // Capacity is the only field here with a scale other than 1. Under FIT's scale rule a
        // stored 125 reads as 125 / 10 = 12.5 Ah, which is why its getter returns Float.
        cMsgDeviceInfoMesg.addField(new Field("e_battery_design_capacity", 6, 132, 10.0, 0, "Ah", false, Profile.Type.UINT16));
        cMsgDeviceInfoMesg.addField(new Field("e_battery_design_voltage", 7, 2, 1.0, 0, "V", false, Profile.Type.UINT8));
        cMsgDeviceInfoMesg.addField(new Field("e_bike_type", 8, 2, 1.0, 0, "", false, Profile.Type.UINT8));
        // Distance and ride time are UINT32, so their accessors use Long: an unsigned 32-bit count
        // can exceed Integer.MAX_VALUE.
        cMsgDeviceInfoMesg.addField(new Field("e_bike_total_ride_distance", 9, 134, 1.0, 0, "m", false, Profile.Type.UINT32));
        cMsgDeviceInfoMesg.addField(new Field("e_bike_total_ride_time", 10, 134, 1.0, 0, "s", false, Profile.Type.UINT32));
        cMsgDeviceInfoMesg.addField(new Field("e_bike_battery_soh", 11, 2, 1.0, 0, "%", false, Profile.Type.UINT8));
        cMsgDeviceInfoMesg.addField(new Field("e_bike_charging_cycle_counter", 12, 132, 1.0, 0, "cycles", false, Profile.Type.UINT16));
    }

    /**
     * Builds an empty message through the factory using 65280, which must stay equal to the number
     * in the static block or the instance gets a different layout.
     */
    public CMsgDeviceInfoMesg() {
        super(Factory.createMesg(65280));
    }

    /**
     * Wraps an existing message, such as one already decoded, so that the typed accessors below
     * can be used on it.
     */
    public CMsgDeviceInfoMesg(final Mesg mesg) {
        super(mesg);
    }

    /**
     * Get e_bike_drivetrain_manufacturer
     *
     * @return Mfg enum type value
     */
    public CTypeOemManufactorer getEBikeDrivetrainManufacturer() {
        // A null raw value is returned as null before the lookup, because getByValue takes a short
        // and unboxing null would throw.
        Short value = getFieldShortValue(0, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
        if (value == null)
            return null;
        return CTypeOemManufactorer.getByValue(value);
    }

    /**
     * Set e_bike_drivetrain_manufacturer
     *
     * @param eBikeDrivetrainManufacturer e_bike_drivetrain_manufacturer
     */
    public void setEBikeDrivetrainManufacturer(CTypeOemManufactorer eBikeDrivetrainManufacturer) {
        // The argument must be non-null, since its value field is read directly; passing null
        // throws NullPointerException. The numeric setters below instead pass their boxed argument
        // straight through.
        setFieldValue(0, 0, eBikeDrivetrainManufacturer.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get e_bike_connectivity_provider
     *
     * @return Mfg enum type value
     */
    public CTypeOemManufactorer getEBikeConnectivityProvider() {
        Short value = getFieldShortValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
        if (value == null)
            return null;
        return CTypeOemManufactorer.getByValue(value);
    }

    /**
     * Set e_bike_connectivity_provider
     *
     * @param eBikeConnectivityProvider e_bike_connectivity_provider
     */
    public void setEBikeConnectivityProvider(CTypeOemManufactorer eBikeConnectivityProvider) {
        setFieldValue(1, 0, eBikeConnectivityProvider.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get e_bike_sigma_eox_view
     *
     * @return Mfg enum type value
     */
    public CTypeSigmaProduct getEBikeSigmaEoxView() {
        // Fields 2 to 4 repeat the enum pattern but map through CTypeSigmaProduct instead of
        // CTypeOemManufactorer, matching their Profile.Type in the static block.
        Short value = getFieldShortValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
        if (value == null)
            return null;
        return CTypeSigmaProduct.getByValue(value);
    }

    /**
     * Set e_bike_sigma_eox_view
     *
     * @param eBikeSigmaEoxView e_bike_sigma_eox_view
     */
    public void setEBikeSigmaEoxView(CTypeSigmaProduct eBikeSigmaEoxView) {
        setFieldValue(2, 0, eBikeSigmaEoxView.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get e_bike_sigma_eox_remote
     *
     * @return Mfg enum type value
     */
    public CTypeSigmaProduct getEBikeSigmaEoxRemote() {
        Short value = getFieldShortValue(3, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
        if (value == null)
            return null;
        return CTypeSigmaProduct.getByValue(value);
    }

    /**
     * Set e_bike_sigma_eox_remote
     *
     * @param eBikeSigmaEoxRemote e_bike_sigma_eox_remote
     */
    public void setEBikeSigmaEoxRemote(CTypeSigmaProduct eBikeSigmaEoxRemote) {
        setFieldValue(3, 0, eBikeSigmaEoxRemote.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get e_bike_sigma_eox_lights
     *
     * @return Mfg enum type value
     */
    public CTypeSigmaProduct getEBikeSigmaEoxLights() {
        Short value = getFieldShortValue(4, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
        if (value == null)
            return null;
        return CTypeSigmaProduct.getByValue(value);
    }

    /**
     * Set e_bike_sigma_eox_lights
     *
     * @param eBikeSigmaEoxLights e_bike_sigma_eox_lights
     */
    public void setEBikeSigmaEoxLights(CTypeSigmaProduct eBikeSigmaEoxLights) {
        setFieldValue(4, 0, eBikeSigmaEoxLights.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get e_number_of_assist_modes
     *
     * @return Mfg short type value
     */
    public Short getENumberOfAssistModes() {
        // Plain numeric getters return the boxed value as read, so a null result reaches the
        // caller unchanged.
        return getFieldShortValue(5, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set e_number_of_assist_modes
     *
     * @param eNumberOfAssistModes e_number_of_assist_modes
     */
    public void setENumberOfAssistModes(Short eNumberOfAssistModes) {
        setFieldValue(5, 0, eNumberOfAssistModes, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get e_battery_design_capacity
     *
     * @return Mfg float type value
     */
    public Float getEBatteryDesignCapacity() {
        // Returned as Float because the scale of 10 turns whole stored counts into tenths of an
        // Ah.
        return getFieldFloatValue(6, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set e_battery_design_capacity
     *
     * @param eBatteryDesignCapacity e_battery_design_capacity
     */
    public void setEBatteryDesignCapacity(Float eBatteryDesignCapacity) {
        setFieldValue(6, 0, eBatteryDesignCapacity, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get e_battery_design_voltage
     *
     * @return Mfg short type value
     */
    public Short getEBatteryDesignVoltage() {
        return getFieldShortValue(7, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set e_battery_design_voltage
     *
     * @param eBatteryDesignVoltage e_battery_design_voltage
     */
    public void setEBatteryDesignVoltage(Short eBatteryDesignVoltage) {
        setFieldValue(7, 0, eBatteryDesignVoltage, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get e_bike_type
     *
     * @return Mfg short type value
     */
    public Short getEBikeType() {
        return getFieldShortValue(8, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set e_bike_type
     *
     * @param eBikeType e_bike_type
     */
    public void setEBikeType(Short eBikeType) {
        setFieldValue(8, 0, eBikeType, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get e_bike_total_ride_distance
     *
     * @return Mfg long type value
     */
    public Long getEBikeTotalRideDistance() {
        // Long is used here because the field is UINT32 and can exceed Integer.MAX_VALUE.
        return getFieldLongValue(9, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set e_bike_total_ride_distance
     *
     * @param eBikeTotalRideDistance e_bike_total_ride_distance
     */
    public void setEBikeTotalRideDistance(Long eBikeTotalRideDistance) {
        setFieldValue(9, 0, eBikeTotalRideDistance, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get e_bike_total_ride_time
     *
     * @return Mfg long type value
     */
    public Long getEBikeTotalRideTime() {
        return getFieldLongValue(10, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set e_bike_total_ride_time
     *
     * @param eBikeTotalRideTime e_bike_total_ride_time
     */
    public void setEBikeTotalRideTime(Long eBikeTotalRideTime) {
        setFieldValue(10, 0, eBikeTotalRideTime, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get e_bike_battery_soh
     *
     * @return Mfg short type value
     */
    public Short getEBikeBatterySoh() {
        return getFieldShortValue(11, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set e_bike_battery_soh
     *
     * @param eBikeBatterySoh e_bike_battery_soh
     */
    public void setEBikeBatterySoh(Short eBikeBatterySoh) {
        setFieldValue(11, 0, eBikeBatterySoh, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get e_bike_charging_cycle_counter
     *
     * @return Mfg int type value
     */
    public Integer getEBikeChargingCycleCounter() {
        // The counter is UINT16, whose range up to 65535 fits in Integer but not in Short.
        return getFieldIntegerValue(12, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set e_bike_charging_cycle_counter
     *
     * @param eBikeChargingCycleCounter e_bike_charging_cycle_counter
     */
    public void setEBikeChargingCycleCounter(Integer eBikeChargingCycleCounter) {
        setFieldValue(12, 0, eBikeChargingCycleCounter, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }
}
