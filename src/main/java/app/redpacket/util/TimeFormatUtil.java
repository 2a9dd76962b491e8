/*
 * Turns a count of seconds into a clock-style string with two-digit fields.
 */
package app.redpacket.util;

public class TimeFormatUtil {
    /**
     * 格式化秒数为分:秒(00:00)或时:分:秒(00:00:00)的格式
     */
    public static String formatDuration(int time) {
        // Under ten seconds 5 gives "00:05", and under a minute 42 gives "00:42".
        if (time < 10) {
            return "00:0" + time;
        } else if (time < 60) {
            return "00:" + time;
        } else if (time < 60 * 60) {
            // 75 seconds gives min 1 and sec 15, so "01:15"; 3599 gives "59:59".
            int min = time / 60;
            int sec = time - (min * 60);
            if (min < 10) {
                if (sec < 10) {
                    return "0" + min + ":0" + sec;
                } else {
                    return "0" + min + ":" + sec;
                }

            } else {
                if (sec < 10) {
                    return min + ":0" + sec;
                } else {
                    return min + ":" + sec;
                }
            }
        } else {
            // 3725 seconds gives hour 1, min (3725 - 3600) / 60 = 2 and sec 5, so "01:02:05".
            int hour = time / (60 * 60);
            int min = (time - hour * 60 * 60) / 60;
            int sec = (time - hour * 3600) - min * 60;
            if (hour < 10) {
                if (min < 10) {
                    if (sec < 10) {
                        return "0" + hour + ":0" + min + ":0" + sec;
                    } else {
                        return "0" + hour + ":0" + min + ":" + sec;
                    }
                } else {
                    if (sec < 10) {
                        return "0" + hour + ":" + min + ":0" + sec;
                    } else {
                        return "0" + hour + ":" + min + ":" + sec;
                    }
                }

            } else {
                // Ten hours or more print the hour without padding and without a cap: 360000
                // seconds gives "100:00:00".
                if (min < 10) {
                    if (sec < 10) {
                        return "" + hour + ":0" + min + ":0" + sec;
                    } else {
                        return "" + hour + ":0" + min + ":" + sec;
                    }
                } else {
                    if (sec < 10) {
                        return "" + hour + ":" + min + ":0" + sec;
                    } else {
                        return "" + hour + ":" + min + ":" + sec;
                    }
                }

            }
        }
    }

}
