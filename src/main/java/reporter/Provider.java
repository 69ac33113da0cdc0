package reporter;

/**
 * What ProviderWrapper hands out; its Factory makes one on each get().
 */
public interface Provider {

    interface Factory {
        Provider get();
    }
}
