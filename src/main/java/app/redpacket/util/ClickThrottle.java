/*
 * Reports whether a click came within 500 ms of the previous call, using one timestamp that all
 * callers share.
 */
package app.redpacket.util;

public class ClickThrottle {
    public static long lastClickTime;
    public final static int rapidIntervalMillis = 500;

    public static void reset() {
        lastClickTime = 0;
    }

    public synchronized static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // Every call records its time, even a rapid one, so clicks at 0, 400 and 800 ms are all
        // rapid after the first; after reset the interval is the full epoch time, so the next call
        // is not rapid.
        boolean isRapidClick = interval <= rapidIntervalMillis;
        lastClickTime = time;
        return isRapidClick;
    }
}
