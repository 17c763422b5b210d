/*
 * Gives typed access to one c_msg_record message, number 65282, covering twelve fields numbered 0
 * to 11 with no timestamp field. Each getter reads index 0 of its field's main value and each
 * setter writes it. The two temperature fields have a scale and offset, so they come back as
 * Float. The other fields use scale 1 and return whole numbers in a Java type wide enough for the
 * stored range. A reader wraps a decoded Mesg with the copying constructor; a writer starts from
 * the no-argument constructor.
 */
package com.garmin.fit;

public class CMsgRecordMesg extends Mesg {

   /**
    * Field numbers 0 to 11 match the literals in the template and in the accessors; keep all three
    * in step when changing one.
    */
   public static final int TreadleTorqueFieldNum = 0;
   public static final int MotorTorqueFieldNum = 1;
   public static final int MotorCurrentFieldNum = 2;
   public static final int MotorVoltageFieldNum = 3;
   public static final int MotorTemperatureFieldNum = 4;
   public static final int MotorAssistanceFieldNum = 5;
   public static final int AssistModeFieldNum = 6;
   public static final int EBikeBatteryCurrentFieldNum = 7;
   public static final int EBikeBatteryVoltageFieldNum = 8;
   public static final int EBikeBatteryTemperatureFieldNum = 9;
   public static final int OcaFieldNum = 10;
   public static final int OcpFieldNum = 11;

   /**
    * A static template built once when the class loads and shared by every instance.
    */
   protected static final Mesg cMsgRecordMesg = new Mesg( "c_msg_record", 65282 );

   static {
      // UINT8 covers 0 to 255, hence the Short accessor below.
      cMsgRecordMesg.addField(new Field("treadle_torque", 0, 2, 1.0, 0.0, "Nm", false, Profile.Type.UINT8));

      cMsgRecordMesg.addField(new Field("motor_torque", 1, 132, 1.0, 0.0, "Nm", false, Profile.Type.UINT16));

      cMsgRecordMesg.addField(new Field("motor_current", 2, 132, 1.0, 0.0, "mA", false, Profile.Type.UINT16));

      cMsgRecordMesg.addField(new Field("motor_voltage", 3, 132, 1.0, 0.0, "mV", false, Profile.Type.UINT16));

      // Scale 10 with offset -50. Under the rule of dividing by the scale and then subtracting the
      // offset, raw 300 reads as 300 / 10 - (-50) = 80.
      cMsgRecordMesg.addField(new Field("motor_temperature", 4, 131, 10.0, -50.0, "°C", false, Profile.Type.SINT16));

      cMsgRecordMesg.addField(new Field("motor_assistance", 5, 2, 1.0, 0.0, "%", false, Profile.Type.UINT8));

      // Stored as a plain UINT8 with no enum mapping, so callers get the raw mode number.
      cMsgRecordMesg.addField(new Field("assist_mode", 6, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));

      cMsgRecordMesg.addField(new Field("e_bike_battery_current", 7, 132, 1.0, 0.0, "mA", false, Profile.Type.UINT16));

      cMsgRecordMesg.addField(new Field("e_bike_battery_voltage", 8, 132, 1.0, 0.0, "mV", false, Profile.Type.UINT16));

      // Uses the same scale and offset as motor_temperature, so the same conversion from raw value
      // to reading applies.
      cMsgRecordMesg.addField(new Field("e_bike_battery_temperature", 9, 131, 10.0, -50.0, "°C", false, Profile.Type.SINT16));

      cMsgRecordMesg.addField(new Field("oca", 10, 132, 1.0, 0.0, "°", false, Profile.Type.UINT16));

      cMsgRecordMesg.addField(new Field("ocp", 11, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));
   }

   public CMsgRecordMesg() {
      // The number 65282 must match the template's.
      super(com.garmin.fit.Factory.createMesg(65282));
   }

   public CMsgRecordMesg(Mesg mesg) {
      super(mesg);
   }


   public Short getTreadleTorque() {
      return this.getFieldShortValue(0, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setTreadleTorque(Short treadleTorque) {
      this.setFieldValue(0, 0, treadleTorque, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * UINT16 reaches 65535, past the limit of Java short, so the getter returns Integer.
    */
   public Integer getMotorTorque() {
      return this.getFieldIntegerValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setMotorTorque(Integer motorTorque) {
      this.setFieldValue(1, 0, motorTorque, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getMotorCurrent() {
      return this.getFieldIntegerValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setMotorCurrent(Integer motorCurrent) {
      this.setFieldValue(2, 0, motorCurrent, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getMotorVoltage() {
      return this.getFieldIntegerValue(3, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setMotorVoltage(Integer motorVoltage) {
      this.setFieldValue(3, 0, motorVoltage, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * Returns Float because of the template's scale 10 and offset -50.
    */
   public Float getMotorTemperature() {
      return this.getFieldFloatValue(4, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setMotorTemperature(Float motorTemperature) {
      this.setFieldValue(4, 0, motorTemperature, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getMotorAssistance() {
      return this.getFieldShortValue(5, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setMotorAssistance(Short motorAssistance) {
      this.setFieldValue(5, 0, motorAssistance, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getAssistMode() {
      return this.getFieldShortValue(6, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setAssistMode(Short assistMode) {
      this.setFieldValue(6, 0, assistMode, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getEBikeBatteryCurrent() {
      return this.getFieldIntegerValue(7, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setEBikeBatteryCurrent(Integer eBikeBatteryCurrent) {
      this.setFieldValue(7, 0, eBikeBatteryCurrent, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getEBikeBatteryVoltage() {
      return this.getFieldIntegerValue(8, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setEBikeBatteryVoltage(Integer eBikeBatteryVoltage) {
      this.setFieldValue(8, 0, eBikeBatteryVoltage, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Float getEBikeBatteryTemperature() {
      return this.getFieldFloatValue(9, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setEBikeBatteryTemperature(Float eBikeBatteryTemperature) {
      this.setFieldValue(9, 0, eBikeBatteryTemperature, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * Returned as an unscaled Integer in the template's degree units.
    */
   public Integer getOca() {
      return this.getFieldIntegerValue(10, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setOca(Integer oca) {
      this.setFieldValue(10, 0, oca, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * Short holds the full UINT8 range of 0 to 255.
    */
   public Short getOcp() {
      return this.getFieldShortValue(11, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setOcp(Short ocp) {
      this.setFieldValue(11, 0, ocp, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }


}
