package io.quaralio.wallet.release;

public final class MeasuringRunnable implements java.lang.Runnable {
	private final java.lang.Runnable measured;
	private final java.lang.String tag;

	public MeasuringRunnable(java.lang.String tag, java.lang.Runnable measured) {
		this.measured = measured;
		this.tag = tag;
	}

	@Override
	public void run() {
		android.util.Log.i("Measuring", tag + " started");
		long start = java.lang.System.nanoTime();
		// If measured throws, neither the duration nor the done line is logged.
		measured.run();
		long elapsedNanos = java.lang.System.nanoTime() - start;
		// Nanoseconds to milliseconds: 2500000 ns is logged as 2.500000 ms.
		android.util.Log.i("Measuring",
				java.lang.String.format("%s done. Took %f ms", tag, ((double) elapsedNanos) / 1000000));
	}
}
