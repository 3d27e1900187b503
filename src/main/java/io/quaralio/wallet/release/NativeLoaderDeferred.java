package io.quaralio.wallet.release;

import com.facebook.soloader.SoFileLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NativeLoaderDeferred implements SoFileLoader {
	private final SoFileLoader source;
	private final ExecutorService pool;
	
	public NativeLoaderDeferred(SoFileLoader source) {
		this.source = source;
		// newWorkStealingPool needs API 24.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			this.pool = Executors.newWorkStealingPool();
		} else {
			this.pool = Executors.newCachedThreadPool();
		}
	}
	
	@Override
	public void load(String shortName, int flags) {
		// Returns at once; a load failure stays in the discarded Future and is not rethrown.
		this.pool.submit(()->{
			this.source.load(shortName, flags);
		});
	}
}
