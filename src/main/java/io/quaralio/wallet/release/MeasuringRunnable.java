/*
 * Runs a wrapped task and logs its start and its wall-clock duration under the tag "Measuring".
 */
package io.quaralio.wallet.release;

import android.util.Log;

public final class MeasuringRunnable implements Runnable {
	private final Runnable measured;
	private final String tag;

	public MeasuringRunnable(String tag, Runnable measured) {
		this.measured = measured;
		this.tag = tag;
	}

	@Override
	public void run() {
		Log.i("Measuring", tag + " started");
		long start = System.nanoTime();
		measured.run();
		// `nanoTime` is monotonic, so the difference is elapsed time. For example, 2,500,000 ns
		// divided by 1,000,000 logs 2.500000 ms. If the task throws, the "done" line is never
		// logged.
		long elapsedNanos = System.nanoTime() - start;
		Log.i("Measuring",
				String.format("%s done. Took %f ms", tag, ((double) elapsedNanos) / 1000000));
	}
}
