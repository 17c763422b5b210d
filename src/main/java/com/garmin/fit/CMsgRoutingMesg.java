/*
 * Gives typed access to one c_msg_routing message, number 65286, which has five fields. Three are
 * small UINT8 numbers read as Short. The other two are BOOL flags: getOneWayRoads and getFerries
 * read a short code, map it through Bool.getByValue and return a Bool, or null when the field is
 * absent. The setters store either the raw number or the Bool's value.
 */
package com.garmin.fit;

public class CMsgRoutingMesg extends Mesg {

   public static final int MajorRoadsFieldNum = 0;
   public static final int UnpavedRoadsFieldNum = 1;
   public static final int CycleRoadsFieldNum = 2;
   public static final int OneWayRoadsFieldNum = 3;
   public static final int FerriesFieldNum = 4;

   protected static final Mesg cMsgRoutingMesg = new Mesg( "c_msg_routing", 65286 );

   static {
      cMsgRoutingMesg.addField(new Field("major_roads", 0, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));

      cMsgRoutingMesg.addField(new Field("unpaved_roads", 1, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));

      cMsgRoutingMesg.addField(new Field("cycle_roads", 2, 2, 1.0, 0.0, "", false, Profile.Type.UINT8));

      // Declared BOOL, so the accessors go through the Bool type rather than Java boolean.
      cMsgRoutingMesg.addField(new Field("one_way_roads", 3, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));

      cMsgRoutingMesg.addField(new Field("ferries", 4, 0, 1.0, 0.0, "", false, Profile.Type.BOOL));
   }

   public CMsgRoutingMesg() {
      // The number 65286 must match the template's.
      super(com.garmin.fit.Factory.createMesg(65286));
   }

   public CMsgRoutingMesg(Mesg mesg) {
      super(mesg);
   }


   public Short getMajorRoads() {
      return this.getFieldShortValue(0, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setMajorRoads(Short majorRoads) {
      this.setFieldValue(0, 0, majorRoads, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getUnpavedRoads() {
      return this.getFieldShortValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setUnpavedRoads(Short unpavedRoads) {
      this.setFieldValue(1, 0, unpavedRoads, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Short getCycleRoads() {
      return this.getFieldShortValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setCycleRoads(Short cycleRoads) {
      this.setFieldValue(2, 0, cycleRoads, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getOneWayRoads() {
        // An absent field reads as null and is returned as null instead of being mapped.
        Short value = getFieldShortValue(3, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
        if (value == null) {
            return null;
        }
      return Bool.getByValue(value);
   }

   public void setOneWayRoads(Bool oneWayRoads) {
      // Reads oneWayRoads.value before storing, so a null argument throws NullPointerException.
      this.setFieldValue(3, 0, oneWayRoads.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Bool getFerries() {
        Short value = getFieldShortValue(4, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
        if (value == null) {
            return null;
        }
      return Bool.getByValue(value);
   }

   public void setFerries(Bool ferries) {
      // Reads ferries.value in the same way, so ferries must be non-null.
      this.setFieldValue(4, 0, ferries.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }


}
