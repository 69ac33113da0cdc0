/*
 * Starts the stub servers when the runner is built, and keeps the stubs package out of
 * Robolectric's instrumenting class loader.
 */
package com.britetia.weatherprojects;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubs.StubServers;

/** Robolectric with the stand-in servers of stubs/ running; the app and the test share them. */
public class StubRunner extends RobolectricTestRunner {

    public StubRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            // A start failure becomes an InitializationError, so JUnit reports the test class as
            // failing to initialize.
            StubServers.start();
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under stubs. load in the normal class loader, so the server state a test changes
        // is the state the app's requests reach.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.")
                .build();
    }
}
