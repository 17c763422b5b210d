package com.garmin.fit;

/**
 * Typed view over a c_msg_record message. Java has no unsigned types, so UINT8 fields (0 to 255)
 * come back as Short and UINT16 fields (0 to 65535) as Integer.
 */
public class CMsgRecordMesg extends Mesg {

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
    * Shared field template; the number here must stay equal to the one passed to
    * Factory.createMesg in the no-argument constructor.
    */
   protected static final Mesg cMsgRecordMesg = new Mesg( "c_msg_record", 65282 );

   static {
      cMsgRecordMesg.addField(new Field("treadle_torque", 0, 2, 1.0, 0.0, "Nm", false, Profile.Type.UINT8));

      cMsgRecordMesg.addField(new Field("motor_torque", 1, 132, 1.0, 0.0, "Nm", false, Profile.Type.UINT16));

      cMsgRecordMesg.addField(new Field("motor_current", 2, 132, 1.0, 0.0, "mA", false, Profile.Type.UINT16));

      cMsgRecordMesg.addField(new Field("motor_voltage", 3, 132, 1.0, 0.0, "mV", false, Profile.Type.UINT16));

      // Scale 10 with offset -50 makes this field fractional, so its getter and setter use Float
      // rather than the raw 16-bit count.
      cMsgRecordMesg.addField(new Field("motor_temperature", 4, 131, 10.0, -50.0, "°C", false, Profile.Type.SINT16));

      cMsgRecordMesg.addField(new Field("motor_assistance", 5, 2, 1.0, 0.0, "%", false, Profile.Type.UINT8));

      cMsgRecordMesg.addField(new Field("assist_mode", 6, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));

      cMsgRecordMesg.addField(new Field("e_bike_battery_current", 7, 132, 1.0, 0.0, "mA", false, Profile.Type.UINT16));

      cMsgRecordMesg.addField(new Field("e_bike_battery_voltage", 8, 132, 1.0, 0.0, "mV", false, Profile.Type.UINT16));

      // Same scale and offset as motor_temperature, so both temperatures convert the same way.
      cMsgRecordMesg.addField(new Field("e_bike_battery_temperature", 9, 131, 10.0, -50.0, "°C", false, Profile.Type.SINT16));

      cMsgRecordMesg.addField(new Field("oca", 10, 132, 1.0, 0.0, "°", false, Profile.Type.UINT16));

      cMsgRecordMesg.addField(new Field("ocp", 11, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));
   }

   /**
    * Must ask for 65282, the number given to the template above, or the message gets a different
    * field layout.
    */
   public CMsgRecordMesg() {
      super(com.garmin.fit.Factory.createMesg(65282));
   }

   /**
    * Wraps an existing Mesg; the getters then read it using the field numbers declared above.
    */
   public CMsgRecordMesg(Mesg mesg) {
      super(mesg);
   }


   public Short getTreadleTorque() {
      return (Short) this.getFieldShortValue(0, 0, 65535);
   }

   public void setTreadleTorque(Short treadleTorque) {
      this.setFieldValue(0, 0, treadleTorque, 65535);
   }

   public Integer getMotorTorque() {
      return (Integer) this.getFieldIntegerValue(1, 0, 65535);
   }

   public void setMotorTorque(Integer motorTorque) {
      this.setFieldValue(1, 0, motorTorque, 65535);
   }

   public Integer getMotorCurrent() {
      return (Integer) this.getFieldIntegerValue(2, 0, 65535);
   }

   public void setMotorCurrent(Integer motorCurrent) {
      this.setFieldValue(2, 0, motorCurrent, 65535);
   }

   public Integer getMotorVoltage() {
      return (Integer) this.getFieldIntegerValue(3, 0, 65535);
   }

   public void setMotorVoltage(Integer motorVoltage) {
      this.setFieldValue(3, 0, motorVoltage, 65535);
   }

   public Float getMotorTemperature() {
      return this.getFieldFloatValue(4, 0, 65535);
   }

   public void setMotorTemperature(Float motorTemperature) {
      this.setFieldValue(4, 0, motorTemperature, 65535);
   }

   public Short getMotorAssistance() {
      return (Short) this.getFieldShortValue(5, 0, 65535);
   }

   public void setMotorAssistance(Short motorAssistance) {
      this.setFieldValue(5, 0, motorAssistance, 65535);
   }

   public Short getAssistMode() {
      return (Short) this.getFieldShortValue(6, 0, 65535);
   }

   public void setAssistMode(Short assistMode) {
      this.setFieldValue(6, 0, assistMode, 65535);
   }

   public Integer getEBikeBatteryCurrent() {
      return (Integer) this.getFieldIntegerValue(7, 0, 65535);
   }

   public void setEBikeBatteryCurrent(Integer eBikeBatteryCurrent) {
      this.setFieldValue(7, 0, eBikeBatteryCurrent, 65535);
   }

   public Integer getEBikeBatteryVoltage() {
      return (Integer) this.getFieldIntegerValue(8, 0, 65535);
   }

   public void setEBikeBatteryVoltage(Integer eBikeBatteryVoltage) {
      this.setFieldValue(8, 0, eBikeBatteryVoltage, 65535);
   }

   public Float getEBikeBatteryTemperature() {
      return this.getFieldFloatValue(9, 0, 65535);
   }

   public void setEBikeBatteryTemperature(Float eBikeBatteryTemperature) {
      this.setFieldValue(9, 0, eBikeBatteryTemperature, 65535);
   }

   public Integer getOca() {
      return (Integer) this.getFieldIntegerValue(10, 0, 65535);
   }

   public void setOca(Integer oca) {
      this.setFieldValue(10, 0, oca, 65535);
   }

   public Short getOcp() {
      return (Short) this.getFieldShortValue(11, 0, 65535);
   }

   public void setOcp(Short ocp) {
      this.setFieldValue(11, 0, ocp, 65535);
   }


}
