/*
 * Wrapper built by Builder that hands out Provider instances from a Provider.Factory.
 * DefaultProvider is a factory whose providers come from LoadingRoot.get().
 */
package reporter;

public class ProviderWrapper {

    private Builder builder;

    /**
     * Only Builder.build calls this constructor. It rejects a null builder but does not check the
     * factory, so with a null factory get throws NullPointerException.
     */
    private ProviderWrapper(Builder builder) {
        if (builder == null) {
            throw new IllegalArgumentException("builder is null");
        }

        this.builder = builder;
    }

    public Provider get() {
        // The factory is asked again on every call.
        return builder.factory.get();
    }

    public static final class DefaultProvider implements Provider.Factory {

        @Override
        public Provider get() { return createRoot(); }

        public LoadingRoot createRoot() {
            return LoadingRoot.get();
        }

    }

    public static class Builder {

        private Provider.Factory factory;

        public Builder(Provider.Factory factory) {
            this.factory = factory;
        }

        public ProviderWrapper build() {
            return new ProviderWrapper(this);
        }

    }

}
