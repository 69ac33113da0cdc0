package reporter;

import android.content.Context;

import com.britetia.weatherprojects.network.base.WeatherBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The spoken forecast of the home screen: the clips WeatherVoiceBuilder picks for the weather,
 * played by VoicePlayer. Listeners hear start, end and failure. Playing is allowed only while
 * auto play is on (the home screen is in front).
 */
public final class AudioPlayer implements PlaybackCallback {

    public interface Listener extends AudioCallback {
    }

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private WeatherBean weather;
    private boolean autoPlay = true;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    private static VoicePlayer voicePlayer() {
        Context context = AppContextHolder.getContext();
        return VoicePlayer.getInstance(context);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setWeather(WeatherBean weather) {
        this.weather = weather;
    }

    /**
     * A listener is kept once, however often it is added.
     */
    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isPlaying() {
        return voicePlayer().isPlaying();
    }

    public void play() {
        if (!autoPlay) {
            return;
        }
        ListHolder holder = WeatherVoiceBuilder.build(weather);
        if (holder != null) {
            holder.tag = "weather";
        }
        VoicePlayer player = voicePlayer();
        player.play("weather", holder, this);
        if (player.isPlaying()) {
            for (Listener listener : listeners) {
                listener.onAudioStart();
            }
        }
    }

    public void stop() {
        boolean wasPlaying = isPlaying();
        voicePlayer().stop(false);
        if (wasPlaying) {
            for (Listener listener : listeners) {
                listener.onAudioEnd();
            }
        }
    }

    public void release() {
        voicePlayer().stop(false);
        listeners.clear();
    }

    @Override
    public void onPlayEnd(String tag) {
        for (Listener listener : listeners) {
            listener.onAudioEnd();
        }
    }

    @Override
    public void onPlayError() {
        for (Listener listener : listeners) {
            listener.onAudioError();
        }
    }
}
