package app.ui;

/**
 * Short class names for log lines.
 */
public final class TextUtilsKt {
    private TextUtilsKt() {
    }

    /** The part after the last '.', or the fallback when there is none. */
    public static String extractName(String name, String fallback) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? fallback : name.substring(dot + 1);
    }

    /** The part before the first '$', or the fallback when there is none. */
    public static String trimName(String name, String fallback) {
        int dollar = name.indexOf('$');
        return dollar < 0 ? fallback : name.substring(0, dollar);
    }
}
