package dalradex.co.app.roadrooster.utils;

import java.util.Locale;

/**
 * Formats distances and speeds for display and maps the perimeter slider to metres. Every figure
 * is rounded half up: whole metres, km/h and mph, and kilometres and miles to one decimal.
 */
public class DistanceUtils {

    private static final double METERS_PER_MILE = 1609.344;
    /**
     * The slider's 0..100 covers 100 m to 10.1 km in steps of 100 m.
     */
    private static final int SLIDER_MIN_METERS = 100;
    private static final int SLIDER_STEP_METERS = 100;
    /**
     * The heads-up fence reaches at least this far beyond the rooster's own fence.
     */
    private static final int MIN_HEADSUP_MARGIN = 2000;

    public static String metric(float meters) {
        // The test uses the rounded value, so 999.6 m reads "1.0 km", not "1000 m".
        if (Math.round(meters) < 1000) return Math.round(meters) + " m";
        return oneDecimal(meters / 1000d) + " km";
    }

    public static String miles(float meters) {
        return oneDecimal(meters / METERS_PER_MILE) + " mi";
    }

    public static double meters(double miles) {
        return miles * METERS_PER_MILE;
    }

    /**
     * Radius of the wider fence around a rooster: twice its range, and at least 2 km beyond it.
     */
    public static float calculateHeadsUp(int range) {
        // Example: range 1500 gives max(3000, 3500) = 3500. Range 3000 gives max(6000, 5000) =
        // 6000. The two terms are equal at 2000.
        return Math.max(2 * range, range + MIN_HEADSUP_MARGIN);
    }

    public static int progressFrom(int meters) {
        // Example: 1250 m gives 11.5, which rounds to 12. Anything below 100 m maps to 0, and
        // anything above 10.1 km maps to 100.
        int progress = Math.round((meters - SLIDER_MIN_METERS) / (float) SLIDER_STEP_METERS);
        return Math.max(0, Math.min(100, progress));
    }

    public static int metersFrom(int progress) {
        // Not clamped. Progress 12 gives 1300 m.
        return SLIDER_MIN_METERS + progress * SLIDER_STEP_METERS;
    }

    public static String velocity(Float metersPerSecond, boolean metric) {
        // A null speed throws on unboxing. Example: 10 m/s gives 36 km/h or 22 mph.
        return metric ? Math.round(metersPerSecond * 3.6) + " km/h"
                : Math.round(metersPerSecond * 3600 / METERS_PER_MILE) + " mph";
    }

    private static String oneDecimal(double value) {
        // Locale.US keeps a dot as the decimal separator on every device. Example: 1.25 gives
        // 12.5, rounds to 13, and prints "1.3".
        return String.format(Locale.US, "%.1f", Math.round(value * 10) / 10d);
    }
}
