/*
 * Writes a NetworkStateTable into a FlatBuffer. The task reports trace id 7 and returns null from
 * its limit, max-age and cache-name hooks.
 */
package reporter;

import android.content.Context;
import android.provider.Settings;

import androidx.core.os.LocaleListCompat;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * Encodes the default language, the data roaming setting and the connectivity state.
 */
public class NetworkStateEncoder extends CachedTask {

    NetworkStateEncoder(Context context, ReporterConfig traverser) {
        super(context, traverser);
    }

    @Override
    public int execute(FlatBufferBuilder builder) {
        Context context = getContext();

        LocaleListCompat locales = LocaleListCompat.getDefault();
        // Index 0 is the highest-priority default locale; en_US, for example, yields "en".
        String languageCode = locales.get(0).getLanguage();

        int roaming;
        // The flag chooses between the Global and System settings tables, and a missing setting
        // reads as 0.
        if (BufferHelper.SUPPORTS_GLOBAL_SETTINGS) {
            roaming = Settings.Global.getInt(context.getContentResolver(), Settings.Global.DATA_ROAMING, 0);
        } else {
            roaming = Settings.System.getInt(context.getContentResolver(), Settings.System.DATA_ROAMING, 0);
        }
        // Any non-zero setting value counts as roaming.
        boolean roaming2 = roaming != 0;
        boolean connected = ConnectivityUtils.isNetworkAvailable(context);
        // The language string is created while evaluating the arguments, before the table starts,
        // because FlatBuffers cannot create strings inside an open table.
        return NetworkStateTable.createNetworkStateTable(builder,
                builder.createString(languageCode),
                BufferHelper.fromBoolean(roaming2),
                BufferHelper.fromBoolean(connected)
        );
    }

    @Override
    protected int getTraceId() {
        return 7;
    }

    @Override
    protected CacheConfig.CacheLimitSource getLimitSource() {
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
}
