/*
 * Keeps at most one MediaPlayer in a static field, guarded by the class lock. playAudio releases
 * the old player, stores a new one and prepares it in the background, and the player starts once
 * it is ready. Completion, error and a failed setup all end in releaseAudio, which resets and
 * releases the player and clears the field.
 */
package cn.brimetec.chat.kit.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import cn.brimetec.chat.kit.utils.log.VLog;

/**
 * Plays one audio URL at a time (word pronunciations) with a single MediaPlayer. A new
 * playAudio stops the previous sound; releaseAudio frees the player.
 */
public class PlayUtils {

    private static final String TAG = "PlayUtils";

    private static MediaPlayer mediaPlayer;

    public static synchronized void playAudio(Context context, String url) {
        // Releasing comes first, so a call with an empty URL just stops whatever is playing.
        releaseAudio();
        if (StringUtils.isEmpty(url)) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        // The player is stored before setup so that releaseAudio in the catch block frees it if
        // setDataSource or prepareAsync throws.
        mediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    synchronized (PlayUtils.class) {
                        // A later playAudio may have replaced the field, and this check keeps a
                        // stale player's callback from releasing the new one.
                        if (mediaPlayer == mp) {
                            releaseAudio();
                        }
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    VLog.e(TAG, "-->播放出错：what=" + what + "，extra=" + extra);
                    synchronized (PlayUtils.class) {
                        if (mediaPlayer == mp) {
                            releaseAudio();
                        }
                    }
                    // Returning true marks the error as handled, so the completion listener is not
                    // called as well.
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            VLog.e(TAG, "-->无法播放：" + url + "，" + e);
            releaseAudio();
        }
    }

    public static synchronized void releaseAudio() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
            } catch (Exception ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
