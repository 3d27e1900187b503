package io.quaralio.wallet.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
		assertEquals(failure, assertThrows(UnsatisfiedLinkError.class, () -> loader.load("libx.so", 0)));
		List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("Measuring");
		assertEquals(1, lines.size());
		assertEquals("Loading libx.so started", lines.get(0).msg);
	}

	@Test
	public void deferredReturnsBeforeTheLoadAndSwallowsItsFailure() throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		CountDownLatch ran = new CountDownLatch(1);
		new NativeLoaderDeferred((path, flags) -> {
			try {
				if (release.await(5, TimeUnit.SECONDS)) {
					ran.countDown();
				}
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			throw new UnsatisfiedLinkError(path);
		}).load("libx.so", 0);
		assertEquals(1, ran.getCount());
		release.countDown();
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}
}
