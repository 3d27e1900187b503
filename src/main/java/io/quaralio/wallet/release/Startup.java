/*
 * Initializes `SoLoader` with the application context and the given file loader, as a task that
 * can be composed with the other startup runnables.
 */
package io.quaralio.wallet.release;

import android.content.Context;

import com.facebook.soloader.SoFileLoader;
import com.facebook.soloader.SoLoader;

import java.io.IOException;

public final class Startup implements Runnable {
	private final Context context;
	private final SoFileLoader loader;
	
	public Startup(Context applicationContext, SoFileLoader loader) {
		this.context = applicationContext;
		this.loader = loader;
	}
	
	@Override
	public void run() {
		try {
			// Passes 0 as the flags. A checked `IOException` is wrapped unchecked so that it fits
			// `Runnable.run`.
			SoLoader.init(this.context, 0, this.loader);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
