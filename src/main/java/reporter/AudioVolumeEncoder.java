/*
 * Captures the current and maximum volume of several audio streams and writes them into an
 * AudioVolumeTable in a FlatBuffer. execute allocates an 8x2 array and has fillVolumes fill it,
 * one row per stream, with the current level in column 0 and the maximum in column 1. Each row
 * then becomes one vector of the table. The trace id is 0, and the limit, max-age and cache-name
 * hooks all return null.
 */
package reporter;

import android.content.Context;
import android.media.AudioManager;

import com.google.flatbuffers.FlatBufferBuilder;

public class AudioVolumeEncoder extends CachedTask {

    public AudioVolumeEncoder(Context context, ReporterConfig traverser) {
        super(context, traverser);
    }


    @Override
    protected int execute(FlatBufferBuilder builder) {
        // The rows are ring, voice call, music, alarm, system, notification, DTMF and app, in that
        // order. Java zero-fills the array, so when AudioManager is unavailable every vector is
        // written as {0, 0}.
        int[][] values = new int[8][2];

        fillVolumes(getContext(), values);

        int[] ringTypeValueVector = values[0];
        int[] voiceCallTypeValueVector = values[1];
        int[] musicTypeValueVector = values[2];
        int[] alarmTypeValueVector = values[3];
        int[] systemTypeValueVector = values[4];
        int[] notificationTypeValueVector = values[5];
        int[] dtmfTypeValueVector = values[6];
        int[] appTypeValueVector = values[7];

        // Every vector argument is built before createAudioVolumeTable starts the table, which
        // FlatBuffers requires because a vector cannot be created while a table is open.
        return AudioVolumeTable.createAudioVolumeTable(builder,
                AudioVolumeTable.createRingVector(builder, ringTypeValueVector),
                AudioVolumeTable.createVoiceCallVector(builder, voiceCallTypeValueVector),
                AudioVolumeTable.createMusicVector(builder, musicTypeValueVector),
                AudioVolumeTable.createAlarmVector(builder, alarmTypeValueVector),
                AudioVolumeTable.createSystemVector(builder, systemTypeValueVector),
                AudioVolumeTable.createNotificationVector(builder, notificationTypeValueVector),
                AudioVolumeTable.createDtmfVector(builder, dtmfTypeValueVector),
                AudioVolumeTable.createAppVector(builder, appTypeValueVector)
        );
    }

    @Override
    protected int getTraceId() {
        // This task reports trace id 0, where NetworkStateEncoder reports 7.
        return 0;
    }

    @Override
    protected CacheConfig.CacheLimitSource getLimitSource() {
        // No limit source is supplied, and getMaxAgeSource and getCacheName below also return
        // null.
        return null;
    }

    @Override
    protected CacheConfig.CacheLimitSource getMaxAgeSource() {
        return null;
    }

    @Override
    protected String getCacheName() {
        return null;
    }

    /**
     * Fills the caller's array in place. When the AUDIO_SERVICE lookup yields null, the array is
     * left as it is.
     */
    private void fillVolumes(Context context, int[][] volumes) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {

            // Each stream yields a pair of its current level and its ceiling, so a ring volume of
            // 5 on a 7-step scale is stored as {5, 7}.
            int ring = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            int ringMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            volumes[0][0] = ring;
            volumes[0][1] = ringMax;

            int dial = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            int dialMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            volumes[1][0] = dial;
            volumes[1][1] = dialMax;

            int music = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int musicMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volumes[2][0] = music;
            volumes[2][1] = musicMax;

            int alarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            int alarmMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            volumes[3][0] = alarm;
            volumes[3][1] = alarmMax;

            int system = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
            int systemMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
            volumes[4][0] = system;
            volumes[4][1] = systemMax;

            int notification = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            int notificationMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
            volumes[5][0] = notification;
            volumes[5][1] = notificationMax;

            int dtmf = audioManager.getStreamVolume(AudioManager.STREAM_DTMF);
            int dtmfMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF);
            volumes[6][0] = dtmf;
            volumes[6][1] = dtmfMax;

            // app volume is not collected
            volumes[7][0] = 0;
            volumes[7][1] = 0;
        }
    }
}
