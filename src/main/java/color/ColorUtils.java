package color;

import android.graphics.Color;

/** A player's colour is stored as a "#RRGGBB" string. */
public final class ColorUtils {

    public static int toColorInt(String color) {
        return Color.parseColor(color);
    }

    public static String toColorString(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
