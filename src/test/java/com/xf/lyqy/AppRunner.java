package com.xf.lyqy;

import adservice.ADService;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs a test under Robolectric with the backend's stand-in (stubs/adservice) listening on port 80,
 * where the app's host names resolve (src/test/hosts). The stand-in's classes stay outside the
 * sandbox, so every test class talks to one server; each test class starts from its seeded state.
 */
public class AppRunner extends RobolectricTestRunner {
	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		// A runner is built for each test class, so the server is started and reseeded once per
		// class, not once per test.
		ADService.start(80);
		ADService.reset();
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Loaded by the outer class loader, so the tests and the server share its static state.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("adservice").build();
	}
}
