/*
 * Wraps a one-stream SoundPool. play maps a raw resource to a sample id and stops the current
 * stream. If the sample is loaded it plays at once; if not, it is recorded as wanted and the load
 * listener plays it. The listener, play and setSilence share wantedSoundId, streamId and silence.
 */
package com.belleria.idauth.sdk.tool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the voice prompts (R.raw sounds) of the face screen, one at a time: a new prompt stops the
 * one before. A prompt is loaded the first time it is asked for and starts once loaded.
 */
public class SoundPoolUtil {
    private final Context context;
    private final SoundPool soundPool;
    /**
     * raw resource id -> sound id
     */
    private final SparseIntArray soundIds = new SparseIntArray();
    /**
     * Holds 1 for each sound id whose load finished with status 0; a missing key reads as 0,
     * meaning not loaded.
     */
    private final SparseIntArray loaded = new SparseIntArray();
    /**
     * The sound last asked for; it is started when its load completes.
     */
    private int wantedSoundId;
    private int streamId;
    private boolean silence;

    @SuppressWarnings("deprecation")
    public SoundPoolUtil(Context context, boolean silence) {
        this.context = context;
        this.silence = silence;
        // At most one stream, so a new play would cut the old one off anyway. The explicit stop in
        // play makes this immediate, even before the new sample has loaded.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // A failed load is never marked, so later plays of that id only set it as wanted
                // and stay silent.
                if (status != 0) return;
                loaded.put(sampleId, 1);
                // Only the latest request starts. A sound overtaken by another request while it
                // loads stays quiet, and so does one whose silence was set meanwhile.
                if (sampleId == wantedSoundId && !SoundPoolUtil.this.silence) {
                    streamId = pool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
            }
        });
    }

    public void play(int rawId) {
        if (silence) return;
        soundPool.stop(streamId);
        int soundId = soundIds.get(rawId);
        // get returns 0 for a raw id that was never loaded, so the sound is loaded once and its id
        // is remembered.
        if (soundId == 0) {
            soundId = soundPool.load(context, rawId, 1);
            soundIds.put(rawId, soundId);
        }
        wantedSoundId = soundId;
        if (loaded.get(soundId) == 1) {
            streamId = soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    /**
     * Silent: prompts are not played, and the one playing stops.
     */
    public void setSilence(boolean silence) {
        this.silence = silence;
        if (silence) {
            soundPool.stop(streamId);
        }
    }

    public void onPause() {
        // autoPause and autoResume pause and resume every active stream, for the owner's own
        // onPause and onResume.
        soundPool.autoPause();
    }

    public void onResume() {
        soundPool.autoResume();
    }

    public void release() {
        // Frees the pool; this object cannot play after it.
        soundPool.release();
    }
}
