/*
 * Gives typed access to one c_msg_session message, number 65281, covering twelve summary fields
 * numbered 0 to 11. Most fields have scale 1 and return whole numbers in a Java type wider than
 * the stored unsigned type. pedaling_time has scale 1000 and returns Float. end_best_20min_power
 * is declared DATE_TIME, so its accessors convert through DateTime instead of returning a number.
 * A reader wraps a decoded Mesg; a writer starts from the no-argument constructor.
 */
package com.garmin.fit;

public class CMsgSessionMesg extends Mesg {

   public static final int AvgOcaFieldNum = 0;
   public static final int AvgOcpFieldNum = 1;
   public static final int MinTemperatureFieldNum = 2;
   public static final int SigmaScoreFieldNum = 3;
   public static final int NoOfAscentFieldNum = 4;
   public static final int NoOfDescentFieldNum = 5;
   public static final int PedalingTimeFieldNum = 6;
   public static final int PedalingIndexFieldNum = 7;
   public static final int Best5kFieldNum = 8;
   public static final int EndBest5kFieldNum = 9;
   public static final int Best20minPowerFieldNum = 10;
   public static final int EndBest20minPowerFieldNum = 11;

   /**
    * A static template built once when the class loads and shared by every instance.
    */
   protected static final Mesg cMsgSessionMesg = new Mesg( "c_msg_session", 65281 );

   static {
      cMsgSessionMesg.addField(new Field("avg_oca", 0, 132, 1.0, 0.0, "°", false, Profile.Type.UINT16));

      cMsgSessionMesg.addField(new Field("avg_ocp", 1, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));

      // SINT8 with scale 1 gives whole degrees from -128 to 127, the same range as Java byte.
      cMsgSessionMesg.addField(new Field("min_temperature", 2, 1, 1.0, 0.0, "°C", false, Profile.Type.SINT8));

      cMsgSessionMesg.addField(new Field("sigma_score", 3, 132, 1.0, 0.0, "", false, Profile.Type.UINT16));

      cMsgSessionMesg.addField(new Field("no_of_ascent", 4, 132, 1.0, 0.0, "", false, Profile.Type.UINT16));

      cMsgSessionMesg.addField(new Field("no_of_descent", 5, 132, 1.0, 0.0, "", false, Profile.Type.UINT16));

      // Scale 1000, so raw 3600500 reads as 3600.5 s.
      cMsgSessionMesg.addField(new Field("pedaling_time", 6, 134, 1000.0, 0.0, "s", false, Profile.Type.UINT32));

      cMsgSessionMesg.addField(new Field("pedaling_index", 7, 2, 1.0, 0.0, "%", false, Profile.Type.UINT8));

      // best_5k and end_best_5k are both UINT32 with scale 1 but have units s and m. Both return
      // Long, because UINT32 can exceed Java int's maximum of 2147483647.
      cMsgSessionMesg.addField(new Field("best_5k", 8, 134, 1.0, 0.0, "s", false, Profile.Type.UINT32));

      cMsgSessionMesg.addField(new Field("end_best_5k", 9, 134, 1.0, 0.0, "m", false, Profile.Type.UINT32));

      cMsgSessionMesg.addField(new Field("best_20min_power", 10, 132, 1.0, 0.0, "watt", false, Profile.Type.UINT16));

      // Declared DATE_TIME with empty units, unlike the other time fields, which carry s.
      cMsgSessionMesg.addField(new Field("end_best_20min_power", 11, 134, 1.0, 0.0, "", false, Profile.Type.DATE_TIME));
   }

   public CMsgSessionMesg() {
      // The number 65281 must match the template's.
      super(com.garmin.fit.Factory.createMesg(65281));
   }

   public CMsgSessionMesg(Mesg mesg) {
      super(mesg);
   }


   public Integer getAvgOca() {
      return this.getFieldIntegerValue(0, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setAvgOca(Integer avgOca) {
      this.setFieldValue(0, 0, avgOca, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getAvgOcp() {
      return this.getFieldShortValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setAvgOcp(Short avgOcp) {
      this.setFieldValue(1, 0, avgOcp, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * Byte matches the SINT8 range, so no widening is needed.
    */
   public Byte getMinTemperature() {
      return this.getFieldByteValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setMinTemperature(Byte minTemperature) {
      this.setFieldValue(2, 0, minTemperature, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getSigmaScore() {
      return this.getFieldIntegerValue(3, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setSigmaScore(Integer sigmaScore) {
      this.setFieldValue(3, 0, sigmaScore, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getNoOfAscent() {
      return this.getFieldIntegerValue(4, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setNoOfAscent(Integer noOfAscent) {
      this.setFieldValue(4, 0, noOfAscent, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getNoOfDescent() {
      return this.getFieldIntegerValue(5, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setNoOfDescent(Integer noOfDescent) {
      this.setFieldValue(5, 0, noOfDescent, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * Returns Float because scale 1000 leaves fractional seconds.
    */
   public Float getPedalingTime() {
      return this.getFieldFloatValue(6, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setPedalingTime(Float pedalingTime) {
      this.setFieldValue(6, 0, pedalingTime, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getPedalingIndex() {
      return this.getFieldShortValue(7, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setPedalingIndex(Short pedalingIndex) {
      this.setFieldValue(7, 0, pedalingIndex, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * Long holds the full UINT32 range.
    */
   public Long getBest5k() {
      return this.getFieldLongValue(8, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setBest5k(Long best5k) {
      this.setFieldValue(8, 0, best5k, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Long getEndBest5k() {
      return this.getFieldLongValue(9, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setEndBest5k(Long endBest5k) {
      this.setFieldValue(9, 0, endBest5k, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getBest20minPower() {
      return this.getFieldIntegerValue(10, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setBest20minPower(Integer best20minPower) {
      this.setFieldValue(10, 0, best20minPower, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public DateTime getEndBest20minPower() {
      // timestampToDateTime turns the stored seconds count into a DateTime, the same way a
      // timestamp field is read.
      return timestampToDateTime(getFieldLongValue(11, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD));
   }


   public void setEndBest20minPower(DateTime endBest20minPower) {
      // Calls getTimestamp on the argument before storing, so endBest20minPower must be non-null.
      this.setFieldValue(11, 0, endBest20minPower.getTimestamp(), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }


}
