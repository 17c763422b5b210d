/*
 * Maps numeric codes to named constants and back; getByValue returns the constant whose code
 * matches, and INVALID (0xFF) when none does.
 */
package com.garmin.fit;

public enum CPortalId {

    SIGMA((short) 1),
    KOMOOT((short) 2),
    STRAVA((short) 3),
    RIDEWITHGPS((short) 4),
    WIKILOC((short) 5),
    INVALID((short) 0xFF);

    protected short value;

    private CPortalId(short value) {
        this.value = value;
    }

    /**
     * Codes 1 to 5 return their constants; 6, for example, gives INVALID, and null throws.
     */
    public static CPortalId getByValue(Short value) {
        for (CPortalId type : CPortalId.values()) {
            if (value.shortValue() == type.value)
                return type;
        }
        return INVALID;
    }

    public static String getStringFromValue(CPortalId type) {
        return type.name();
    }

    public short getValue() {
        return value;
    }
}
