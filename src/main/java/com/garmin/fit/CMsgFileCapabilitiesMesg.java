/*
 * Gives typed access to message number 65293, whose four fields (a message index at number 254, a
 * file type and two UINT16 counts) are registered on a static template. Getters read through the
 * inherited Mesg storage: the file type maps to the File enum, while the counts and the index come
 * back as Integer. Setters write the same field numbers and unwrap a File to its value.
 */
package com.garmin.fit;

public class CMsgFileCapabilitiesMesg extends Mesg {

   public static final int TypeFieldNum = 0;
   public static final int MinCountFieldNum = 1;
   public static final int MaxContentCountFieldNum = 2;
   public static final int MessageIndexFieldNum = 254;
   protected static final Mesg cMsgFileCapabilitiesMesg = new Mesg("c_msg_file_capabilities", 65293);

   static {
      // message_index is registered before fields 0 to 2 and shares the third argument 132 with
      // both UINT16 counts.
      cMsgFileCapabilitiesMesg.addField(new Field("message_index", 254, 132, 1.0, 0.0, "", false, Profile.Type.MESSAGE_INDEX));
      cMsgFileCapabilitiesMesg.addField(new Field("type", 0, 0, 1.0, 0.0, "", false, Profile.Type.FILE));
      cMsgFileCapabilitiesMesg.addField(new Field("min_count", 1, 132, 1.0, 0.0, "", false, Profile.Type.UINT16));
      cMsgFileCapabilitiesMesg.addField(new Field("max_content_count", 2, 132, 1.0, 0.0, "", false, Profile.Type.UINT16));
   }

   public CMsgFileCapabilitiesMesg() {
      super(Factory.createMesg(65293));
   }

   public CMsgFileCapabilitiesMesg(Mesg mesg) {
      super(mesg);
   }

   public Integer getMessageIndex() {
      return this.getFieldIntegerValue(254, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setMessageIndex(Integer messageIndex) {
      this.setFieldValue(254, 0, messageIndex, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public File getType() {
      Short value = this.getFieldShortValue(0, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
      // A null read returns null without calling File.getByValue.
      return value == null?null:File.getByValue(value.shortValue());
   }

   public void setType(File type) {
      // A null File throws NullPointerException when its value is read.
      this.setFieldValue(0, 0, Short.valueOf(type.value), Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getMinCount() {
      return this.getFieldIntegerValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setMinCount(Integer minCount) {
      // Integer setters pass the value through without a range check.
      this.setFieldValue(1, 0, minCount, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public Integer getMaxContentCount() {
      return this.getFieldIntegerValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }

   public void setMaxContentCount(Integer maxContentCount) {
      this.setFieldValue(2, 0, maxContentCount, Fit.SUBFIELD_INDEX_MAIN_FIELD);
   }
}
