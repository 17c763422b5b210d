/*
 * Gives typed access to one c_msg_point message, number 65292, through a static template of eight
 * fields numbered 1 to 8. The two enum-typed fields are stored as short codes. getType and
 * getRoutingType map a stored code to CTypeUserPoint or CTypeRoutingType, and the matching setters
 * store the enum's value. getName overrides the inherited method, so on this type it returns point
 * data from field 6.
 */
package com.garmin.fit;

public class CMsgPointMesg extends Mesg {

   /**
    * Timestamp here is field 1, not 253 as in c_msg_live_data, so field numbers cannot be shared
    * between the two types.
    */
   public static final int TimestampFieldNum = 1;
   public static final int PositionLatFieldNum = 2;
   public static final int PositionLongFieldNum = 3;
   public static final int DistanceFieldNum = 4;
   public static final int TypeFieldNum = 5;
   public static final int NameFieldNum = 6;
   public static final int DescriptionFieldNum = 7;
   public static final int RoutingTypeFieldNum = 8;

   protected static final Mesg cMsgPointMesg = new Mesg( "c_msg_point", 65292 );

   static {
      cMsgPointMesg.addField(new Field("timestamp", 1, 134, 1.0, 0.0, "", false, Profile.Type.DATE_TIME));

      cMsgPointMesg.addField(new Field("position_lat", 2, 133, 1.0, 0.0, "", false, Profile.Type.SINT32));

      cMsgPointMesg.addField(new Field("position_long", 3, 133, 1.0, 0.0, "", false, Profile.Type.SINT32));

      // Scale 100, so raw 250 reads as 2.5 m.
      cMsgPointMesg.addField(new Field("distance", 4, 134, 100.0, 0.0, "m", false, Profile.Type.UINT32));

      cMsgPointMesg.addField(new Field("type", 5, 0, 1.0, 0.0, "", false, Profile.Type.C_TYPE_USER_POINT));

      cMsgPointMesg.addField(new Field("name", 6, 7, 1.0, 0.0, "", false, Profile.Type.STRING));

      cMsgPointMesg.addField(new Field("description", 7, 7, 1.0, 0.0, "", false, Profile.Type.STRING));

      cMsgPointMesg.addField(new Field("routing_type", 8, 0, 1.0, 0.0, "", false, Profile.Type.C_TYPE_ROUTING_TYPE));
   }

   public CMsgPointMesg() {
      // Uses the same number, 65292, as the template; change both together.
      super(com.garmin.fit.Factory.createMesg(65292));
   }

   public CMsgPointMesg(Mesg mesg) {
      super(mesg);
   }


   public DateTime getTimestamp() {
      return timestampToDateTime(getFieldLongValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD));
   }


   public void setTimestamp(DateTime timestamp) {
      this.setFieldValue(1, 0, timestamp.getTimestamp(), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getPositionLat() {
      return this.getFieldIntegerValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setPositionLat(Integer positionLat) {
      this.setFieldValue(2, 0, positionLat, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getPositionLong() {
      return this.getFieldIntegerValue(3, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setPositionLong(Integer positionLong) {
      this.setFieldValue(3, 0, positionLong, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Float getDistance() {
      return this.getFieldFloatValue(4, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setDistance(Float distance) {
      this.setFieldValue(4, 0, distance, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public CTypeUserPoint getType() {
        // An absent field reads as null and is passed back as null instead of being looked up in
        // the enum.
        Short value = getFieldShortValue(5, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
        if (value == null) {
            return null;
        }
      return CTypeUserPoint.getByValue(value);
   }

   public void setType(CTypeUserPoint type) {
      // type.value is read before storing, so passing null throws NullPointerException.
      this.setFieldValue(5, 0, type.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   /**
    * Because of the override, callers holding this object as a CMsgPointMesg or as a plain Mesg
    * both get the string in field 6, whatever the inherited version would return.
    */
   @Override
   public String getName() {
      return getFieldStringValue(6, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setName(String name) {
      this.setFieldValue(6, 0, name, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public String getDescription() {
      return getFieldStringValue(7, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setDescription(String description) {
      this.setFieldValue(7, 0, description, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public CTypeRoutingType getRoutingType() {
        // Passes an absent field through as null in the same way as getType; otherwise it maps the
        // code through CTypeRoutingType.getByValue.
        Short value = getFieldShortValue(8, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
        if (value == null) {
            return null;
        }
      return CTypeRoutingType.getByValue(value);
   }

   public void setRoutingType(CTypeRoutingType routingType) {
      // Reads routingType.value before storing, so routingType must be non-null.
      this.setFieldValue(8, 0, routingType.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }


}
