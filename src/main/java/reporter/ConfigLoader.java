/*
 * Loads ad strategies keyed by string, tracking in FetchResult.source where they came from. load
 * uses only the local path: the config repository first, then the database loader when the
 * repository result is empty or its size differs from the chain's segment count. loadRemote
 * fetches from the remote loader and always persists and dispatches that result asynchronously
 * through TaskExecutor. It returns the remote result only when it is non-empty, and otherwise the
 * caller's map.
 */
package reporter;

import java.util.Map;

public class ConfigLoader {
    ConfigLoader() {
    }

    class FetchResult {
        public Map<String, AdStrategy> configs;
        /**
         * Stays "RAM" when the repository result is used. It becomes "DB" after the database
         * fallback or "Cloud" after a non-empty remote load.
         */
        String source = "RAM";
    }


    public Map<String, AdStrategy> loadRemote(StringChain stringChain, FetchResult fetchConfigResult, Map<String, AdStrategy> adConfigMap) throws AdException {
        Map<String, AdStrategy> result = new RemoteLoader().load(stringChain);
        // The extra local reload happens only under forced remote mode, with a non-empty result, a
        // caller map, and a strategy for the current key whose verdict is absent or has code "1".
        if (stringChain.isForceRemote() && result != null && result.size() > 0) {
            AdStrategy adConfig = result.get(stringChain.getCurrent());
            if (adConfigMap != null && adConfig != null && (adConfig.verdict == null || adConfig.verdict.code.equals("1"))) {
                stringChain.forceRemote = true;
                FetchResult fetchResult = new FetchResult();
                // The FetchResult here is a throwaway, so this reload's source label and returned
                // map are discarded. Only its side effect of persisting a database fallback
                // remains.
                loadLocal(stringChain, fetchResult);
            }
        }

        // Runs even for a null or empty remote result, so the writer and notifier receive whatever
        // the loader returned.
        persistAndDispatch(result);
        if (result != null && result.size() > 0) {
            fetchConfigResult.source = "Cloud";
            return result;
        } else {
            return adConfigMap;
        }
    }

    public Map<String, AdStrategy> loadLocal(StringChain stringChain, FetchResult fetchConfigResult) {
        Map<String, AdStrategy> result = new ConfigRepository().load(stringChain);
        // Example: a chain with 3 segments and a repository map of 2 entries counts as incomplete.
        // The whole map is then replaced from the database, not merged.
        if (result.isEmpty() || result.size() != stringChain.getSegments().size()) {
            result = new DbConfigLoader().load(stringChain);
            fetchConfigResult.source = "DB";
            persistToDb(result);
        }
        return result;
    }

    private void persistAndDispatch(final Map<String, AdStrategy> result) {
        persistToDb(result);
        dispatchUpdate(result);
    }

    private void dispatchUpdate(final Map<String, AdStrategy> result) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ConfigNotifier.get().update(result);
            }
        });
    }

    private void persistToDb(final Map<String, AdStrategy> result) {
        TaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                ConfigDbWriter.get().write(result);
            }
        });
    }

    public FetchResult load(StringChain stringChain) {
        FetchResult fetchConfigResult = new FetchResult();
        Map<String, AdStrategy> result = loadLocal(stringChain, fetchConfigResult);
        fetchConfigResult.configs = result;
        return fetchConfigResult;
    }
}
