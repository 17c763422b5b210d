package com.garmin.fit;

public class CMsgCourseMesg extends Mesg {

    public static final int TotalDistanceFieldNum = 1;

    public static final int TotalAscentFieldNum = 2;

    public static final int TotalDescentFieldNum = 3;

    public static final int PortalTrackIdFieldNum = 4;

    public static final int PortalIdFieldNum = 5;

    public static final int DescriptionFieldNum = 6;

    public static final int TotalPointFieldNum = 7;

    public static final int RatingFieldNum = 8;

    public static final int RoundTripFieldNum = 9;

    public static final int CategoryFieldNum = 10;

    protected static final Mesg cMsgCourseMesg;

    static {
        // Template for this message type; 65291 must stay the same as the number the no-argument
        // constructor passes to Factory.createMesg.
        cMsgCourseMesg = new Mesg("c_msg_course", 65291);
        // Distance is stored in hundredths of a metre: a raw 123456 reads as 1234.56 m. Ascent and
        // descent below use scale 1, so they stay in whole metres.
        cMsgCourseMesg.addField(new Field("total_distance", 1, 134, 100, 0, "m", false, Profile.Type.UINT32));

        cMsgCourseMesg.addField(new Field("total_ascent", 2, 132, 1, 0, "m", false, Profile.Type.UINT16));

        cMsgCourseMesg.addField(new Field("total_descent", 3, 132, 1, 0, "m", false, Profile.Type.UINT16));

        cMsgCourseMesg.addField(new Field("portal_track_id", 4, 7, 1, 0, "", false, Profile.Type.STRING));

        cMsgCourseMesg.addField(new Field("portal_id", 5, 0, 1, 0, "", false, Profile.Type.C_PORTAL_ID));

        cMsgCourseMesg.addField(new Field("description", 6, 7, 1, 0, "", false, Profile.Type.STRING));

        cMsgCourseMesg.addField(new Field("total_point", 7, 134, 1, 0, "", false, Profile.Type.UINT32));

        cMsgCourseMesg.addField(new Field("rating", 8, 2, 1, 0, "", false, Profile.Type.UINT8));

        cMsgCourseMesg.addField(new Field("round_trip", 9, 0, 1, 0, "", false, Profile.Type.BOOL));

        // Category is the one field here read as a list of values, through getCategory() and
        // getNumCategory().
        cMsgCourseMesg.addField(new Field("category", 10, 0, 1, 0, "", false, Profile.Type.C_TYPE_CATEGORY));
    }

    public CMsgCourseMesg() {
        super(Factory.createMesg(65291));
    }

    public CMsgCourseMesg(final Mesg mesg) {
        super(mesg);
    }


    /**
     * Get TotalDistance field
     * Units: m
     *
     * @return TotalDistance
     */
    public Float getTotalDistance() {
        // Returns metres after the scale of 100 is applied, which is why the type is Float and not
        // the raw integer.
        return getFieldFloatValue(1, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set TotalDistance field
     * Units: m
     *
     * @param totalDistance
     */
    public void setTotalDistance(Float totalDistance) {
        setFieldValue(1, 0, totalDistance, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get TotalAscent field
     * Units: m
     *
     * @return TotalAscent
     */
    public Integer getTotalAscent() {
        return getFieldIntegerValue(2, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set TotalAscent field
     * Units: m
     *
     * @param totalAscent
     */
    public void setTotalAscent(Integer totalAscent) {
        setFieldValue(2, 0, totalAscent, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get TotalDescent field
     * Units: m
     *
     * @return TotalDescent
     */
    public Integer getTotalDescent() {
        return getFieldIntegerValue(3, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set TotalDescent field
     * Units: m
     *
     * @param totalDescent
     */
    public void setTotalDescent(Integer totalDescent) {
        setFieldValue(3, 0, totalDescent, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get PortalTrackId field
     *
     * @return PortalTrackId
     */
    public String getPortalTrackId() {
        return getFieldStringValue(4, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set PortalTrackId field
     *
     * @param portalTrackId
     */
    public void setPortalTrackId(String portalTrackId) {
        setFieldValue(4, 0, portalTrackId, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get PortalId field
     *
     * @return PortalId
     */
    public CPortalId getPortalId() {
        // Null means no value is set; otherwise the raw number is mapped to a CPortalId.
        Short value = getFieldShortValue(5, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null) {
            return null;
        }

        return CPortalId.getByValue(value);
    }

    /**
     * Set PortalId field
     *
     * @param portalId
     */
    public void setPortalId(CPortalId portalId) {
        // portalId must not be null, as its value is read before the call.
        setFieldValue(5, 0, portalId.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get Description field
     *
     * @return Description
     */
    public String getDescription() {
        return getFieldStringValue(6, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set Description field
     *
     * @param description
     */
    public void setDescription(String description) {
        setFieldValue(6, 0, description, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get TotalPoint field
     *
     * @return TotalPoint
     */
    public Long getTotalPoint() {
        return getFieldLongValue(7, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set TotalPoint field
     *
     * @param totalPoint
     */
    public void setTotalPoint(Long totalPoint) {
        setFieldValue(7, 0, totalPoint, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get Rating field
     *
     * @return Rating
     */
    public Short getRating() {
        return getFieldShortValue(8, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Set Rating field
     *
     * @param rating
     */
    public void setRating(Short rating) {
        setFieldValue(8, 0, rating, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get RoundTrip field
     *
     * @return RoundTrip
     */
    public Bool getRoundTrip() {
        Short value = getFieldShortValue(9, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null) {
            return null;
        }

        return Bool.getByValue(value);
    }

    /**
     * Set RoundTrip field
     *
     * @param roundTrip
     */
    public void setRoundTrip(Bool roundTrip) {
        // roundTrip must not be null, as its value is read before the call.
        setFieldValue(9, 0, roundTrip.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }


    /**
     * Get Category field
     *
     * @return Category
     */
    public CTypeCategory[] getCategory() {
        // Each raw value is mapped to a CTypeCategory one by one, so the result keeps the stored
        // order and length.
        Short[] values = getFieldShortValues(10, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        CTypeCategory[] categorys = new CTypeCategory[values.length];
        for (int i = 0; i < values.length; i++) {
            categorys[i] = CTypeCategory.getByValue(values[i]);
        }
        return categorys;
    }

    /**
     * Get number of Category field elements
     *
     * @return number of Category elements
     */
    public int getNumCategory() {
        return getNumFieldValues(10, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    /**
     * Get Category field
     *
     * @param index
     * @return Category
     */
    public CTypeCategory getCategory(int index) {
        // index picks one element of the category list; null comes back when that element has no
        // value.
        Short value = getFieldShortValue(10, index, Fit.SUBFIELD_INDEX_MAIN_FIELD);

        if (value == null) {
            return null;
        }

        return CTypeCategory.getByValue(value);
    }

    /**
     * Set Category field
     *
     * @param index
     * @param category
     */
    public void setCategory(int index, CTypeCategory category) {
        // category must not be null, as its value is read before the call; index selects which
        // element is written.
        setFieldValue(10, index, category.value, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

}
