/*
 * Starts one backend when this runner class loads, publishes its base URL as the echewen.server
 * system property before any test runs, and has Robolectric leave the backend package and the
 * runner itself to the parent class loader.
 */
package cn.com.alvifen.echewen;

import backend.Backend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the backend replacement started once per JVM, outside the sandbox (so tests and the app see
 * the same one), and the app's server setting pointed at it.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public static final Backend BACKEND = Backend.start(0);

    static {
        System.setProperty("echewen.server", BACKEND.baseUrl());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes the sandbox acquires are loaded anew inside it, so excluding this class keeps
        // its static initializer from running a second time and starting a second backend.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.").doNotAcquireClass(AppTestRunner.class).build();
    }
}
