// Stand-in for AIHelp's PublishCountryOrRegion: an extra region the app is published in, by its number.
package net.aihelp.config.enums;

public enum PublishCountryOrRegion {
    CN(1), IN(2);

    private final int value;

    PublishCountryOrRegion(int value) {
        this.value = value;
    }

    /** Null for a number that names no region. */
    public static PublishCountryOrRegion fromValue(int value) {
        for (PublishCountryOrRegion r : values()) {
            if (r.value == value) {
                return r;
            }
        }
        return null;
    }
}
