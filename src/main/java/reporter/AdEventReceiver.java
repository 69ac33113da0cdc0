/*
 * Handles three broadcast actions, told apart by the intent's action string. The first action
 * merges the cached events of each entity named in the "ens" array with that entity's extras from
 * the "evs" map. It stores the events and the combined extras in LocalCache, then dispatches each
 * non-empty merged map to ListenerRegistry under its entity name. The second action runs
 * applyAdConfigs over the events cached for the module name. The third removes one entity from
 * LocalCache's pending and active sets and unregisters it from ListenerRegistry.
 */
package reporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AdEventReceiver extends BroadcastReceiver {
    public static final Companion COMPANION = new Companion((byte) 0);

    @Override
    public final void onReceive(Context context, Intent intent) {
        ArrayList arrayList;
        String action = intent.getAction();
        // The first action needs an "ens" string array; without it nothing is stored or
        // dispatched.
        if (ObjectChecks.areEqual("rZHHwSFSkLjtzBrGPRAdttYsJzCHkN", action)) {
            String[] stringArrayExtra = intent.getStringArrayExtra("ens");
            if (stringArrayExtra == null) {
                return;
            }
            Serializable serializableExtra = intent.getSerializableExtra("evs");
            // Any "evs" extra that is not a HashMap is treated as absent, so only cached events
            // are merged.
            if (serializableExtra instanceof HashMap) {
            } else {
                serializableExtra = null;
            }
            HashMap hashMap = (HashMap) serializableExtra;
            // A missing "eut" extra becomes 0; it is passed to EventCache.getEvents with each
            // entity name.
            long longExtra = intent.getLongExtra("eut", 0L);
            HashMap hashMap2 = new HashMap();
            HashMap hashMap3 = new HashMap();
            for (String str2 : stringArrayExtra) {
                EventCache eventCache = EventCache.INSTANCE;
                Map unmodifiableMap2 = Collections.unmodifiableMap(EventCache.getEvents(str2, longExtra));
                // The copy lets extras overwrite cached keys without touching the map stored
                // below. For example, cached {a=1} with extra a=2 gives hashMap4 {a=2}, while
                // LocalCache.putEvents still receives {a=1}.
                HashMap hashMap4 = new HashMap(unmodifiableMap2);
                if (hashMap != null && (arrayList = (ArrayList) hashMap.get(str2)) != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        AppUsageRecord.Extra extra = (AppUsageRecord.Extra) it.next();
                        hashMap4.put(extra.key, extra.value);
                        // hashMap3 gathers extras from every entity; when two entities share a
                        // key, the later entity in the "ens" array wins.
                        hashMap3.put(extra.key, extra.value);
                    }
                }
                // An entity with neither cached events nor extras is not dispatched.
                if (!hashMap4.isEmpty()) {
                    hashMap2.put(str2, hashMap4);
                }
                LocalCache localCache = LocalCache.INSTANCE;
                LocalCache.putEvents(unmodifiableMap2);
            }
            LocalCache localCache2 = LocalCache.INSTANCE;
            LocalCache.putExtras(hashMap3);
            // Dispatch starts only after every entity's events and the combined extras have been
            // stored.
            for (Map.Entry entry : (Set<Map.Entry>) hashMap2.entrySet()) {
                String str3 = (String) entry.getKey();
                Map map = (Map) entry.getValue();
                ListenerRegistry listenerRegistry = ListenerRegistry.INSTANCE;
                ListenerRegistry.dispatch(str3, map);
            }
        } else if (ObjectChecks.areEqual("yhfBseoAbzEEs", action)) {
            applyAdConfigs(intent);
        } else if (ObjectChecks.areEqual("ZZvUKhZdDlymtuVYSJtZVuvylRfTgOh", action)) {
            // Here "ens" is read as a single string, not the array used by the first action; a
            // missing value becomes "".
            String stringExtra = intent.getStringExtra("ens");
            if (stringExtra == null) {
                stringExtra = "";
            }
            LocalCache localCache3 = LocalCache.INSTANCE;
            // An empty name skips the LocalCache cleanup but is still passed to unregister below.
            if (!TextUtils.isEmpty((CharSequence) stringExtra)) {
                LocalCache.pendingEntities.remove(stringExtra);
                // onEntityRemoved runs only when the entity was present in activeEntities.
                if (LocalCache.activeEntities.get(stringExtra) != null) {
                    LocalCache.activeEntities.remove(stringExtra);
                    LocalCache.onEntityRemoved(stringExtra);
                }
            }
            ListenerRegistry listenerRegistry6 = ListenerRegistry.INSTANCE;
            ListenerRegistry.unregister(stringExtra);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    /**
     * For each cached key and value under the module name, looks up the listener entry for the
     * key's SwitchKey. If the entry's first value equals the update type and nothing is stored yet
     * under its third value, it dispatches {third=value} to the listener named by its second
     * value. If the first value equals the schema revision instead, that listener is unregistered.
     * Any other type is ignored.
     */
    private static void applyAdConfigs(Intent intent) {
        long longExtra = intent.getLongExtra("eut", 0L);
        EventCache eventCache = EventCache.INSTANCE;
        ModuleRecord.Companion companion = ModuleRecord.codecInstance;
        for (Map.Entry entry : Collections.unmodifiableMap(EventCache.getEvents(ModuleRecord.getModuleName(), longExtra)).entrySet()) {
            String str2 = (String) entry.getKey();
            String str3 = (String) entry.getValue();
            SwitchKey switchKey = SwitchConfig2.Companion.keyOf(str2);
            ListenerRegistry listenerRegistry = ListenerRegistry.INSTANCE;
            if (ListenerRegistry.getListeners().containsKey(switchKey)) {
                ListenerRegistry listenerRegistry2 = ListenerRegistry.INSTANCE;
                ListenerEntry triple = (ListenerEntry) ListenerRegistry.getListeners().get(switchKey);
                // A key can map to a null entry; num is then null and neither branch below acts.
                Integer num = triple != null ? (Integer) triple.getFirst() : null;
                int updateType = SwitchConfig2.Companion.getUpdateType();
                if (num == null || num.intValue() != updateType) {
                    int schemaRevision = SwitchConfig2.Companion.getSchemaRevision();
                    if (num != null && num.intValue() == schemaRevision) {
                        String str4 = (String) triple.getSecond();
                        ListenerRegistry listenerRegistry3 = ListenerRegistry.INSTANCE;
                        ListenerRegistry.unregister(str4);
                        EventLogger4 eventLogger4 = EventLogger4.INSTANCE;
                        // An unregistration is logged with the schema revision and an empty detail
                        // string.
                        EventLogger4.log(SwitchConfig2.Companion.getSchemaRevision(), str4, "");
                    }
                } else {
                    EventCache eventCache2 = EventCache.INSTANCE;
                    CharSequence str5 = (CharSequence) EventCache.getValue((String) triple.getThird());
                    // Only applied while no value is stored for the key yet.
                    if (str5 == null || str5.length() == 0) {
                        ListenerRegistry listenerRegistry4 = ListenerRegistry.INSTANCE;
                        ListenerRegistry.dispatch((String) triple.getSecond(), DefaultPlaceholder.toMap(PairFactory.create(triple.getThird(), str3)));
                        EventLogger4 eventLogger42 = EventLogger4.INSTANCE;
                        // The detail joins key and value, so key "k" with value "v" logs "k=v".
                        EventLogger4.log(SwitchConfig2.Companion.getUpdateType(), (String) triple.getSecond(), str2 + "=" + str3);
                    }
                }
            }
        }
    }
}
