/*
 * Gives typed access to one c_msg_live_data message, number 65295, on top of the generic Mesg
 * field store. A static template lists each field's number, stored type, scale, offset and units.
 * Each getter or setter reads or writes one field by number, at index 0 of its main value. A
 * reader wraps a decoded Mesg with the copying constructor, while a writer starts from the
 * no-argument constructor and fills fields through the setters. Fields with a scale other than 1
 * come back as Float, and unsigned fields come back in a wider Java type.
 */
package com.garmin.fit;

public class CMsgLiveDataMesg extends Mesg {

   /**
    * Public field numbers for callers that address fields directly. Each one matches the literal
    * used in the template and in its accessor, so renumbering a field means changing all three
    * places.
    */
   public static final int TotalTimerTimeFieldNum = 0;
   public static final int PositionLatFieldNum = 1;
   public static final int PositionLongFieldNum = 2;
   public static final int AltitudeFieldNum = 3;
   public static final int TotalAscentFieldNum = 4;
   public static final int TotalDescentFieldNum = 5;
   public static final int TotalDistanceFieldNum = 6;
   public static final int SpeedFieldNum = 7;
   public static final int CadenceFieldNum = 8;
   public static final int HeartRateFieldNum = 9;
   public static final int PowerFieldNum = 10;
   public static final int TemperatureFieldNum = 11;
   /**
    * Timestamp is 253 rather than continuing the 0 to 11 sequence, and the template registers it
    * first.
    */
   public static final int TimestampFieldNum = 253;

   /**
    * A single static template built once when the class loads and shared by every instance; it
    * holds the message name and the field definitions.
    */
   protected static final Mesg cMsgLiveDataMesg = new Mesg( "c_msg_live_data", 65295 );

   static {
      cMsgLiveDataMesg.addField(new Field("timestamp", 253, 134, 1.0, 0.0, "s", false, Profile.Type.DATE_TIME));

      // Scale 1000 follows the FIT rule of dividing the raw value by the scale and then
      // subtracting the offset, so a raw 90500 reads back as 90.5 s.
      cMsgLiveDataMesg.addField(new Field("total_timer_time", 0, 134, 1000.0, 0.0, "s", false, Profile.Type.UINT32));

      cMsgLiveDataMesg.addField(new Field("position_lat", 1, 133, 1.0, 0.0, "semicircles", false, Profile.Type.SINT32));

      cMsgLiveDataMesg.addField(new Field("position_long", 2, 133, 1.0, 0.0, "semicircles", false, Profile.Type.SINT32));

      // Scale 5 with offset 500 lets an unsigned field hold heights below zero: raw 2600 gives
      // 2600 / 5 - 500 = 20 m, and raw 0 gives -500 m.
      cMsgLiveDataMesg.addField(new Field("altitude", 3, 132, 5.0, 500.0, "m", false, Profile.Type.UINT16));

      cMsgLiveDataMesg.addField(new Field("total_ascent", 4, 132, 1.0, 0.0, "m", false, Profile.Type.UINT16));

      cMsgLiveDataMesg.addField(new Field("total_descent", 5, 132, 1.0, 0.0, "m", false, Profile.Type.UINT16));

      // Scale 100 gives centimetre steps, so raw 123456 reads as 1234.56 m.
      cMsgLiveDataMesg.addField(new Field("total_distance", 6, 134, 100.0, 0.0, "m", false, Profile.Type.UINT32));

      cMsgLiveDataMesg.addField(new Field("speed", 7, 132, 1000.0, 0.0, "m/s", false, Profile.Type.UINT16));

      cMsgLiveDataMesg.addField(new Field("cadence", 8, 2, 1.0, 0.0, "rpm", false, Profile.Type.UINT8));

      cMsgLiveDataMesg.addField(new Field("heart_rate", 9, 2, 1.0, 0.0, "bpm", false, Profile.Type.UINT8));

      cMsgLiveDataMesg.addField(new Field("power", 10, 132, 1.0, 0.0, "watts", false, Profile.Type.UINT16));

      cMsgLiveDataMesg.addField(new Field("temperature", 11, 1, 1.0, 0.0, "C", false, Profile.Type.SINT8));
   }

   public CMsgLiveDataMesg() {
      // Asks Factory for a fresh message with the same number, 65295, as the template; the two
      // numbers must change together or instances stop matching the fields defined above.
      super(com.garmin.fit.Factory.createMesg(65295));
   }

   /**
    * Wraps an already decoded message so the typed accessors below can read its fields.
    */
   public CMsgLiveDataMesg(Mesg mesg) {
      super(mesg);
   }


   /**
    * getFieldLongValue reads the stored seconds count, and timestampToDateTime turns it into a
    * DateTime.
    */
   public DateTime getTimestamp() {
      return timestampToDateTime(getFieldLongValue(253, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD));
   }


   public void setTimestamp(DateTime timestamp) {
      // The DateTime is turned back into its raw count before storing, so timestamp must not be
      // null.
      this.setFieldValue(253, 0, timestamp.getTimestamp(), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * Returns Float because scale 1000 produces fractional seconds.
    */
   public Float getTotalTimerTime() {
      return this.getFieldFloatValue(0, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setTotalTimerTime(Float totalTimerTime) {
      this.setFieldValue(0, 0, totalTimerTime, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * SINT32 semicircles fit Java int as they are, so this getter needs no widening, unlike the
    * unsigned fields.
    */
   public Integer getPositionLat() {
      return this.getFieldIntegerValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setPositionLat(Integer positionLat) {
      this.setFieldValue(1, 0, positionLat, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getPositionLong() {
      return this.getFieldIntegerValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setPositionLong(Integer positionLong) {
      this.setFieldValue(2, 0, positionLong, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Float getAltitude() {
      return this.getFieldFloatValue(3, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setAltitude(Float altitude) {
      this.setFieldValue(3, 0, altitude, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * UINT16 values run to 65535, past Java short's limit of 32767, so the getter returns Integer.
    */
   public Integer getTotalAscent() {
      return this.getFieldIntegerValue(4, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setTotalAscent(Integer totalAscent) {
      this.setFieldValue(4, 0, totalAscent, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getTotalDescent() {
      return this.getFieldIntegerValue(5, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setTotalDescent(Integer totalDescent) {
      this.setFieldValue(5, 0, totalDescent, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Float getTotalDistance() {
      return this.getFieldFloatValue(6, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setTotalDistance(Float totalDistance) {
      this.setFieldValue(6, 0, totalDistance, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Float getSpeed() {
      return this.getFieldFloatValue(7, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setSpeed(Float speed) {
      this.setFieldValue(7, 0, speed, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * UINT8 values run to 255, past Java byte's limit of 127, so cadence comes back as Short.
    */
   public Short getCadence() {
      return this.getFieldShortValue(8, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setCadence(Short cadence) {
      this.setFieldValue(8, 0, cadence, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getHeartRate() {
      return this.getFieldShortValue(9, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setHeartRate(Short heartRate) {
      this.setFieldValue(9, 0, heartRate, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getPower() {
      return this.getFieldIntegerValue(10, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setPower(Integer power) {
      this.setFieldValue(10, 0, power, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * SINT8 has the same signed range as Java byte, so temperature needs no widening.
    */
   public Byte getTemperature() {
      return this.getFieldByteValue(11, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setTemperature(Byte temperature) {
      this.setFieldValue(11, 0, temperature, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }


}
