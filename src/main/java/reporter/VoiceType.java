package reporter;

import java.util.Arrays;
import java.util.List;

/**
 * The parts of the spoken forecast. TEST is the fixed clip list of DefaultGreetingSource and is
 * not part of the broadcast.
 */
public enum VoiceType {
    GREETINGS,
    WEATHER,
    TEMPERATURE,
    WIND,
    TEST,
    END;

    /**
     * The broadcast order: greeting, weather, temperature, wind, end.
     */
    public static List<VoiceType> getVoiceTypeList() {
        return Arrays.asList(GREETINGS, WEATHER, TEMPERATURE, WIND, END);
    }
}
