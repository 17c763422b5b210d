/*
 * Gives typed access to message number 65289, whose thirty fields are registered once on a shared
 * static template and then read and written through getter and setter pairs on each instance.
 * Every getter asks the inherited Mesg storage for one field number, with index 0 and the
 * main-field subfield selector. Getters for BOOL and the other enum profile types turn the stored
 * Short into an enum constant, and return null when the read gives null. Every setter writes the
 * same field number, first unwrapping an enum argument to its numeric value. An instance comes
 * either from the factory for 65289 or by wrapping an existing Mesg.
 */
package com.garmin.fit;

/**
 * Subclasses Mesg, so storage and lookup by field number stay in the parent; this class only fixes
 * the field numbers and the Java types for each setting.
 */
public class CMsgDeviceSettingsMesg extends Mesg {

   /**
    * These public constants mirror the numbers passed to addField below and can be used with the
    * generic Mesg methods. The accessors use the same numbers as literals, so renumbering a field
    * means changing the constant, the addField call and both accessors together.
    */
   public static final int ButtonToneFieldNum = 0;
   public static final int SystemAlertsFieldNum = 1;
   public static final int TurnAlertsFieldNum = 2;
   public static final int TargetZoneAlertsFieldNum = 3;
   public static final int SmartNotificationAlertFieldNum = 4;
   public static final int LightColorSystemAlertsFieldNum = 5;
   public static final int LightColorTurnAlertsFieldNum = 6;
   public static final int LightColorTargetZoneAlertsFieldNum = 7;
   public static final int LightColorSmartNotificationAlertFieldNum = 8;
   public static final int SmartNotificationsFieldNum = 9;
   public static final int KeylockFieldNum = 10;
   public static final int AlarmSettingFieldNum = 11;
   public static final int AlarmTimeFieldNum = 12;
   public static final int ShowFunctionDescriptionFieldNum = 13;
   public static final int AutoSleepFieldNum = 14;
   public static final int WatchfaceModeFieldNum = 15;
   public static final int GpsPowerModeFieldNum = 16;
   public static final int BatterySaveModeFieldNum = 17;
   public static final int AutoAltitudeCalibrationFieldNum = 18;
   public static final int UnitTypeFieldNum = 19;
   public static final int GpsFormatFieldNum = 20;
   public static final int SegmentAlertFieldNum = 21;
   public static final int NightModeFieldNum = 22;
   public static final int BacklightTimeFieldNum = 23;
   public static final int BacklightBrightnessFieldNum = 24;
   public static final int TimeZoneNameFieldNum = 25;
   public static final int DaylightSavingFieldNum = 26;
   public static final int MapHeadingFieldNum = 27;
   public static final int AssistModePopupFieldNum = 28;
   public static final int TrackZoomFieldNum = 29;
   /**
    * Shared static description of the message, with name and number 65289. The static block fills
    * it when the class is initialised. The no-argument constructor asks the factory for the same
    * number, so the two numbers must stay equal.
    */
   protected static final Mesg cMsgDeviceSettingsMesg = new Mesg("c_msg_device_settings", 65289);

   static {
      // Fields are added in number order 0 to 29, and each pairs a snake_case name and number with
      // a profile type. The third argument follows that type: 0 for BOOL and the enum-like profile
      // types, 2 for plain UINT8 settings and 134 for the one DATE_TIME field.
      cMsgDeviceSettingsMesg.addField(new Field("button_tone", 0, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
      cMsgDeviceSettingsMesg.addField(new Field("system_alerts", 1, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
      cMsgDeviceSettingsMesg.addField(new Field("turn_alerts", 2, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
      cMsgDeviceSettingsMesg.addField(new Field("target_zone_alerts", 3, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
      cMsgDeviceSettingsMesg.addField(new Field("smart_notification_alert", 4, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
      // The four light colour settings are plain UINT8 numbers, so their accessors exchange raw
      // Short values without any enum mapping.
      cMsgDeviceSettingsMesg.addField(new Field("light_color_system_alerts", 5, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));
      cMsgDeviceSettingsMesg.addField(new Field("light_color_turn_alerts", 6, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));
      cMsgDeviceSettingsMesg.addField(new Field("light_color_target_zone_alerts", 7, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));
      cMsgDeviceSettingsMesg.addField(new Field("light_color_smart_notification_alert", 8, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));
      cMsgDeviceSettingsMesg.addField(new Field("smart_notifications", 9, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
      cMsgDeviceSettingsMesg.addField(new Field("keylock", 10, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
      // This is the only field whose units string is set, to none; every other field passes an
      // empty string.
      cMsgDeviceSettingsMesg.addField(new Field("alarm_setting", 11, 2, 1.0, 0.0, "none", false, Profile.Type.UINT8));
      // Stored as DATE_TIME, so its accessors convert through DateTime timestamps instead of
      // exposing the raw number.
      cMsgDeviceSettingsMesg.addField(new Field("alarm_time", 12, 134, 1.0, 0.0, "", false, Profile.Type.DATE_TIME));
      cMsgDeviceSettingsMesg.addField(new Field("show_function_description", 13, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
      cMsgDeviceSettingsMesg.addField(new Field("auto_sleep", 14, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));
      // WATCHFACE_MODE, C_TIME_ZONE_NAME and C_TYPE_TRACK_ZOOM each match an enum class that the
      // getters for fields 15, 25 and 29 use.
      cMsgDeviceSettingsMesg.addField(new Field("watchface_mode", 15, 0, 1.0, 0.0, "", false, Profile.Type.WATCHFACE_MODE));
      cMsgDeviceSettingsMesg.addField(new Field("gps_power_mode", 16, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));
      cMsgDeviceSettingsMesg.addField(new Field("battery_save_mode", 17, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));
      cMsgDeviceSettingsMesg.addField(new Field("auto_altitude_calibration", 18, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
      cMsgDeviceSettingsMesg.addField(new Field("unit_type", 19, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));
      cMsgDeviceSettingsMesg.addField(new Field("gps_format", 20, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));
      cMsgDeviceSettingsMesg.addField(new Field("segment_alert", 21, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
      cMsgDeviceSettingsMesg.addField(new Field("night_mode", 22, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
      cMsgDeviceSettingsMesg.addField(new Field("backlight_time", 23, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));
      cMsgDeviceSettingsMesg.addField(new Field("backlight_brightness", 24, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));
      cMsgDeviceSettingsMesg.addField(new Field("time_zone_name", 25, 0, 1.0, 0.0, "", false, Profile.Type.C_TIME_ZONE_NAME));
      cMsgDeviceSettingsMesg.addField(new Field("daylight_saving", 26, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
      cMsgDeviceSettingsMesg.addField(new Field("map_heading", 27, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
      cMsgDeviceSettingsMesg.addField(new Field("assist_mode_popup", 28, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
      cMsgDeviceSettingsMesg.addField(new Field("track_zoom", 29, 0, 1.0, 0.0, "", false, Profile.Type.C_TYPE_TRACK_ZOOM));
   }

   /**
    * Builds an empty instance from the factory's message for 65289, not from the static template
    * directly.
    */
   public CMsgDeviceSettingsMesg() {
      super(Factory.createMesg(65289));
   }

   /**
    * Wraps an existing Mesg. This constructor does not check the message number before handing it
    * to the parent, so wrapping a message other than 65289 makes the accessors read whatever that
    * message stores under numbers 0 to 29.
    */
   public CMsgDeviceSettingsMesg(Mesg mesg) {
      super(mesg);
   }

   public Bool getButtonTone() {
      // A null from this read is passed to the caller as null rather than mapped to an enum
      // constant.
      Short value = this.getFieldShortValue(0, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      // Example: a stored 1 becomes Bool.getByValue((short) 1). A null return skips getByValue, so
      // a null Short is never unboxed.
      return value == null?null:Bool.getByValue(value.shortValue());
   }

   public void setButtonTone(Bool buttonTone) {
      // Reads buttonTone.value, so a null argument throws NullPointerException before anything is
      // stored. The number is boxed as a Short, the same wrapper type that getButtonTone reads
      // back.
      this.setFieldValue(0, 0, Short.valueOf(buttonTone.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getSystemAlerts() {
      // Same read-then-map pattern as getButtonTone, on field 1.
      Short value = this.getFieldShortValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      return value == null?null:Bool.getByValue(value.shortValue());
   }

   public void setSystemAlerts(Bool systemAlerts) {
      // Like every enum-taking setter here, this throws NullPointerException on a null argument.
      this.setFieldValue(1, 0, Short.valueOf(systemAlerts.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getTurnAlerts() {
      Short value = this.getFieldShortValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      return value == null?null:Bool.getByValue(value.shortValue());
   }

   public void setTurnAlerts(Bool turnAlerts) {
      this.setFieldValue(2, 0, Short.valueOf(turnAlerts.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getTargetZoneAlerts() {
      Short value = this.getFieldShortValue(3, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      return value == null?null:Bool.getByValue(value.shortValue());
   }

   public void setTargetZoneAlerts(Bool targetZoneAlerts) {
      this.setFieldValue(3, 0, Short.valueOf(targetZoneAlerts.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getSmartNotificationAlert() {
      Short value = this.getFieldShortValue(4, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      return value == null?null:Bool.getByValue(value.shortValue());
   }

   public void setSmartNotificationAlert(Bool smartNotificationAlert) {
      this.setFieldValue(4, 0, Short.valueOf(smartNotificationAlert.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * UINT8 getters return the stored Short unchanged, including null, and do no range check.
    */
   public Short getLightColorSystemAlerts() {
      return this.getFieldShortValue(5, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setLightColorSystemAlerts(Short lightColorSystemAlerts) {
      // Passes the caller's Short straight through. Null is not dereferenced here, and nothing in
      // this method rejects values outside 0 to 255; the parent's handling decides what happens
      // with them.
      this.setFieldValue(5, 0, lightColorSystemAlerts, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getLightColorTurnAlerts() {
      return this.getFieldShortValue(6, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setLightColorTurnAlerts(Short lightColorTurnAlerts) {
      this.setFieldValue(6, 0, lightColorTurnAlerts, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getLightColorTargetZoneAlerts() {
      return this.getFieldShortValue(7, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setLightColorTargetZoneAlerts(Short lightColorTargetZoneAlerts) {
      this.setFieldValue(7, 0, lightColorTargetZoneAlerts, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getLightColorSmartNotificationAlert() {
      return this.getFieldShortValue(8, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setLightColorSmartNotificationAlert(Short lightColorSmartNotificationAlert) {
      this.setFieldValue(8, 0, lightColorSmartNotificationAlert, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getSmartNotifications() {
      // Same pattern on field 9, which is separate from smart_notification_alert on field 4.
      Short value = this.getFieldShortValue(9, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      return value == null?null:Bool.getByValue(value.shortValue());
   }

   public void setSmartNotifications(Bool smartNotifications) {
      this.setFieldValue(9, 0, Short.valueOf(smartNotifications.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getKeylock() {
      Short value = this.getFieldShortValue(10, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      return value == null?null:Bool.getByValue(value.shortValue());
   }

   public void setKeylock(Bool keylock) {
      this.setFieldValue(10, 0, Short.valueOf(keylock.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * alarm_setting is a raw UINT8 despite its units string, so callers interpret the number
    * themselves.
    */
   public Short getAlarmSetting() {
      return this.getFieldShortValue(11, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setAlarmSetting(Short alarmSetting) {
      this.setFieldValue(11, 0, alarmSetting, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public DateTime getAlarmTime() {
      // Reads field 12 as a Long and converts it with the inherited timestampToDateTime helper,
      // which receives the Long even when it is null.
      return timestampToDateTime(this.getFieldLongValue(12, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD));
   }

   public void setAlarmTime(DateTime alarmTime) {
      // Calls alarmTime.getTimestamp(), so a null DateTime throws NullPointerException before
      // anything is stored.
      this.setFieldValue(12, 0, alarmTime.getTimestamp(), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getShowFunctionDescription() {
      Short value = this.getFieldShortValue(13, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      return value == null?null:Bool.getByValue(value.shortValue());
   }

   public void setShowFunctionDescription(Bool showFunctionDescription) {
      this.setFieldValue(13, 0, Short.valueOf(showFunctionDescription.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getAutoSleep() {
      // Raw UINT8 like the light colours, with no enum type behind it.
      return this.getFieldShortValue(14, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setAutoSleep(Short autoSleep) {
      this.setFieldValue(14, 0, autoSleep, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public WatchfaceMode getWatchfaceMode() {
      Short value = this.getFieldShortValue(15, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      // Maps the stored number through WatchfaceMode.getByValue; a null read skips the mapping.
      return value == null?null:WatchfaceMode.getByValue(value.shortValue());
   }

   public void setWatchfaceMode(WatchfaceMode watchfaceMode) {
      // A null WatchfaceMode throws NullPointerException when its value is read.
      this.setFieldValue(15, 0, Short.valueOf(watchfaceMode.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getGpsPowerMode() {
      // Fields 16, 17, 19, 20, 23 and 24 follow the same raw Short pattern as the light colours.
      return this.getFieldShortValue(16, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setGpsPowerMode(Short gpsPowerMode) {
      this.setFieldValue(16, 0, gpsPowerMode, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getBatterySaveMode() {
      return this.getFieldShortValue(17, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setBatterySaveMode(Short batterySaveMode) {
      this.setFieldValue(17, 0, batterySaveMode, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getAutoAltitudeCalibration() {
      Short value = this.getFieldShortValue(18, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      return value == null?null:Bool.getByValue(value.shortValue());
   }

   public void setAutoAltitudeCalibration(Bool autoAltitudeCalibration) {
      this.setFieldValue(18, 0, Short.valueOf(autoAltitudeCalibration.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getUnitType() {
      return this.getFieldShortValue(19, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setUnitType(Short unitType) {
      this.setFieldValue(19, 0, unitType, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getGpsFormat() {
      return this.getFieldShortValue(20, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setGpsFormat(Short gpsFormat) {
      this.setFieldValue(20, 0, gpsFormat, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getSegmentAlert() {
      Short value = this.getFieldShortValue(21, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      return value == null?null:Bool.getByValue(value.shortValue());
   }

   public void setSegmentAlert(Bool segmentAlert) {
      this.setFieldValue(21, 0, Short.valueOf(segmentAlert.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getNightMode() {
      Short value = this.getFieldShortValue(22, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      return value == null?null:Bool.getByValue(value.shortValue());
   }

   public void setNightMode(Bool nightMode) {
      this.setFieldValue(22, 0, Short.valueOf(nightMode.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getBacklightTime() {
      return this.getFieldShortValue(23, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setBacklightTime(Short backlightTime) {
      this.setFieldValue(23, 0, backlightTime, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getBacklightBrightness() {
      return this.getFieldShortValue(24, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setBacklightBrightness(Short backlightBrightness) {
      this.setFieldValue(24, 0, backlightBrightness, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public CTimeZoneName getTimeZoneName() {
      Short value = this.getFieldShortValue(25, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      // Maps the stored number through CTimeZoneName.getByValue; a null read returns null.
      return value == null?null:CTimeZoneName.getByValue(value.shortValue());
   }

   public void setTimeZoneName(CTimeZoneName timeZoneName) {
      // Stores the enum's number, so a null CTimeZoneName throws NullPointerException.
      this.setFieldValue(25, 0, Short.valueOf(timeZoneName.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getDaylightSaving() {
      Short value = this.getFieldShortValue(26, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      return value == null?null:Bool.getByValue(value.shortValue());
   }

   public void setDaylightSaving(Bool daylightSaving) {
      this.setFieldValue(26, 0, Short.valueOf(daylightSaving.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getMapHeading() {
      Short value = this.getFieldShortValue(27, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      return value == null?null:Bool.getByValue(value.shortValue());
   }

   public void setMapHeading(Bool mapHeading) {
      this.setFieldValue(27, 0, Short.valueOf(mapHeading.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getAssistModePopup() {
      Short value = this.getFieldShortValue(28, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      return value == null?null:Bool.getByValue(value.shortValue());
   }

   public void setAssistModePopup(Bool assistModePopup) {
      this.setFieldValue(28, 0, Short.valueOf(assistModePopup.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public CTypeTrackZoom getTrackZoom() {
      Short value = this.getFieldShortValue(29, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      // Maps the stored number through CTypeTrackZoom.getByValue; a null read returns null.
      return value == null?null:CTypeTrackZoom.getByValue(value.shortValue());
   }

   public void setTrackZoom(CTypeTrackZoom trackZoom) {
      // Field 29 is the last registered field, and a null argument throws NullPointerException.
      this.setFieldValue(29, 0, Short.valueOf(trackZoom.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }
}
