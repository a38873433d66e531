package sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.solreza.countdowngames.R;

/**
 * The countdown's sounds: the alarm (ding), the ticking near the end (tick) and the tap (bat).
 * Each plays only while its setting is enabled and once the pool has loaded. streamId is the
 * ticking stream, which the countdown pauses, resumes and stops; the others play to their end.
 */
public final class SoundManager {
    public final Context context;
    public SoundPool soundPool;
    public int streamId;
    public int alarmSoundId;
    public int tickSoundId;
    public int tapSoundId;
    public boolean alarmEnabled;
    public boolean tapEnabled;
    public boolean tickingEnabled;
    public boolean active;

    public SoundManager(Context context) {
        this.context = context;
    }

    public void load() {
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .build())
                .setMaxStreams(3)
                .build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> active = true);
        alarmSoundId = soundPool.load(context, R.raw.ding, 1);
        tickSoundId = soundPool.load(context, R.raw.tick, 1);
        tapSoundId = soundPool.load(context, R.raw.bat, 1);
    }

    public void playSound(int soundId) {
        boolean enabled = soundId == alarmSoundId ? alarmEnabled
                : soundId == tickSoundId ? tickingEnabled : tapEnabled;
        if (!enabled || !active || soundPool == null) {
            return;
        }
        int stream = soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        if (soundId == tickSoundId) {
            streamId = stream;
        }
    }
}
