/*
 * Tests each native loader layer alone: the plain loader links a real library by absolute path and
 * throws for a missing one, the measuring layer logs only its start line when the load fails, and
 * the deferred layer runs the load on another thread and rethrows the same error to the caller.
 */
package io.quaralio.wallet.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeLoadersTest {
	@Test
	public void nativeLoaderLoadsByAbsolutePathAndFailsWithoutALibrary() {
		NativeLoader loader = new NativeLoader();
		loader.load(new File(RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir, "libjscexecutor.so").getAbsolutePath(), 0);
		assertThrows(UnsatisfiedLinkError.class, () -> loader.load("/nonexistent/libnothing.so", 0));
	}

	@Test
	public void measuringLogsOnlyTheStartAndPassesTheErrorOn() {
		UnsatisfiedLinkError failure = new UnsatisfiedLinkError("missing");
		NativeLoaderMeasuring loader = new NativeLoaderMeasuring((path, flags) -> {
			throw failure;
		});
		// The very same error instance must reach the caller, not a wrapping exception.
		assertEquals(failure, assertThrows(UnsatisfiedLinkError.class, () -> loader.load("libx.so", 0)));
		List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("Measuring");
		// A failed load leaves exactly one line; no done line follows the start.
		assertEquals(1, lines.size());
		assertEquals("Loading libx.so started", lines.get(0).msg);
	}

	@Test
	public void deferredLoadsOnThePoolAndPassesTheErrorOn() {
		UnsatisfiedLinkError failure = new UnsatisfiedLinkError("missing");
		Thread caller = Thread.currentThread();
		List<Thread> ran = new ArrayList<>();
		NativeLoaderDeferred loader = new NativeLoaderDeferred((path, flags) -> {
			ran.add(Thread.currentThread());
			throw failure;
		});
		assertEquals(failure, assertThrows(UnsatisfiedLinkError.class, () -> loader.load("libx.so", 0)));
		assertEquals(1, ran.size());
		// One entry shows the load ran exactly once; a different thread shows it ran off the
		// caller.
		assertNotEquals(caller, ran.get(0));
	}
}
