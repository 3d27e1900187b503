/*
 * Robolectric tests against the running application, whose onCreate has already run. They check
 * that startup initialised SoLoader and logged timing for native loads, that StartupDebug runs its
 * startup and continues without Flipper, and that the host's instance manager is a release build
 * with JSC and the autolinked packages.
 */
package io.quaralio.wallet.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.CoreModulesPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.devsupport.DisabledDevSupportManager;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.reactnativemmkv.MmkvPackage;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
	private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

	/**
	 * Gathers the messages logged under the Measuring tag, in logging order, so tests can index
	 * the start and done lines.
	 */
	private static List<String> measuringLog() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Measuring")) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void startInitialisesSoLoaderAndLoadsOnThePoolWhileMeasuring() {
		assertTrue(SoLoader.isInitialized());
		assertTrue(SoLoader.loadLibrary("jscexecutor"));
		// The expected path lies in nativeLibraryDir, which TestMainApplication sets to the
		// absolute java.library.path.
		String tag = "Loading " + new File(app.getApplicationInfo().nativeLibraryDir, "libjscexecutor.so");
		List<String> lines = measuringLog();
		// Index 0 and 1 assume this library's load is the first thing measured in this test's log.
		assertEquals(tag + " started", lines.get(0));
		// The done line needs a decimal duration, e.g. "... done. Took 3.25 ms"; quoting keeps the
		// path's dots and slashes literal.
		assertTrue(lines.get(1), lines.get(1).matches(java.util.regex.Pattern.quote(tag) + " done\\. Took \\d+\\.\\d+ ms"));
	}

	@Test
	public void startupDebugRunsTheStartupAndGoesOnWithoutFlipper() {
		List<String> ran = new ArrayList<>();
		new StartupDebug(() -> ran.add("startup"), app, app.getReactNativeHost()).run();
		assertEquals(List.of("startup"), ran);
	}

	@Test
	public void hostBuildsAReleaseManagerWithJscAndTheAutolinkedPackages() throws Exception {
		ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
		assertTrue(manager.getDevSupportManager() instanceof DisabledDevSupportManager);
		List<ReactPackage> packages = manager.getPackages();
		// Three packages: the core modules package comes first, then the two from PackageList in
		// their order.
		assertEquals(3, packages.size());
		assertTrue(packages.get(0) instanceof CoreModulesPackage);
		assertTrue(packages.get(1) instanceof MainReactPackage);
		assertTrue(packages.get(2) instanceof MmkvPackage);
		// The executor factory is read from the manager's private field by reflection.
		Field factory = ReactInstanceManager.class.getDeclaredField("mJavaScriptExecutorFactory");
		factory.setAccessible(true);
		assertTrue(factory.get(manager) instanceof JSCExecutorAutoloadFactory);
	}
}
