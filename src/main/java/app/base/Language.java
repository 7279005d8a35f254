/*
 * Each constant carries a short code read through getValue; CHINESE is the only constant.
 */
package app.base;

/**
 * The language the app teaches; its value is the folder of the books server and the speech code.
 */
public enum Language {
    CHINESE("ch");

    private final String value;

    Language(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
