/*
 * Wraps another loader so that each library load is timed and logged through `MeasuringRunnable`,
 * tagged with the library's short name.
 */
package io.quaralio.wallet.release;

import com.facebook.soloader.SoFileLoader;

public class NativeLoaderMeasuring implements SoFileLoader {
	private final SoFileLoader source;
	public NativeLoaderMeasuring(SoFileLoader source) {
		this.source = source;
	}
	
	@Override
	public void load(String shortName, int flags) {
		// The load runs synchronously on the caller's thread, and any error it throws passes
		// straight through.
		new MeasuringRunnable("Loading " + shortName,
		 ()->{
			this.source.load(shortName, flags);
		}).run();
	}
}
