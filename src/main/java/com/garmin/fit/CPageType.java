/*
 * Maps page_type codes to named constants and back: getByValue scans values() for a matching code
 * and falls back to INVALID, whose code is 0xFF.
 */
package com.garmin.fit;

public enum CPageType {

    TRAINING((short) 1),
    LAP((short) 2),
    AUTOLAP((short) 3),
    NAVIGATION((short) 4),
    TRACK((short) 5),
    WORKOUT((short) 6),
    FE_C((short) 7),
    RADAR((short) 8),
    INVALID((short) 0xFF);

    protected short value;

    private CPageType(short value) {
        this.value = value;
    }

    /**
     * Each call walks every constant; a null argument throws NullPointerException at
     * value.shortValue().
     */
    public static CPageType getByValue(Short value) {
        for (CPageType type : CPageType.values()) {
            if (value.shortValue() == type.value)
                return type;
        }
        return INVALID;
    }

    public static String getStringFromValue(CPageType type) {
        return type.name();
    }

    public short getValue() {
        return value;
    }
}
