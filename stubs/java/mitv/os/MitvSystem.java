package mitv.os;

/**
 * Stand-in for the Xiaomi TV system API (an outside SDK present only on Xiaomi TVs). This machine
 * is no Xiaomi TV, so it reports no platform.
 */
public final class MitvSystem {
    /** The platform id a device without a Xiaomi platform reports. */
    public static final int PLATFORM_NONE = -1;

    private MitvSystem() {
    }

    public static int getPlatform() {
        return PLATFORM_NONE;
    }
}
