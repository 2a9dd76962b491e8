/*
 * Plays a sound resource once while the activity is not finishing and the r_voice_on_off
 * preference is on; the sound plays unless that preference is stored as false.
 */
package app.redpacket.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;

public class SoundPlayer {
    public static void playSound(Activity activity, int soundResId) {
        if (!activity.isFinishing()) {
            try {
                boolean isVoiceOn = PrefsHelper.getBoolean(activity, "r_voice_on_off", true);
                if (isVoiceOn) {
                    // create returns null when the resource cannot be prepared; each call makes
                    // its own player, so sounds can overlap.
                    MediaPlayer mediaPlayer = MediaPlayer.create(activity, soundResId);
                    if (mediaPlayer != null) {
                        Log.i("ReadRewardUI", "mediaPlayer.start()");
                        // Released once the sound has played.
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                        mediaPlayer.start();
                    }
                }
            } catch (Exception e) {
                // Any failure is only logged; the caller never sees it.
                Log.e("ReadRewardUI", "获取音效失败 == " + e.getMessage());
            }
        }
    }
}
