package io.quaralio.wallet.release;

import android.os.Build;

import com.facebook.soloader.SoFileLoader;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class NativeLoaderDeferred implements SoFileLoader {
	private final SoFileLoader source;
	private final ExecutorService pool;
	
	public NativeLoaderDeferred(SoFileLoader source) {
		this.source = source;
		// newWorkStealingPool needs API 24.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			this.pool = Executors.newWorkStealingPool();
		} else {
			this.pool = Executors.newCachedThreadPool();
		}
	}
	
	@Override
	public void load(String shortName, int flags) {
		// Runs on the pool and waits for it, so the library and its dependencies are loaded in
		// order when this returns; a load failure is rethrown to the caller.
		// A FutureTask keeps the error itself; a work-stealing pool's Future rethrows a copy.
		FutureTask<Void> task = new FutureTask<>(()->{
			this.source.load(shortName, flags);
		}, null);
		this.pool.execute(task);
		try {
			task.get();
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw (RuntimeException) e.getCause();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new RuntimeException(e);
		}
	}
}
