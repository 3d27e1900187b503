package io.quaralio.wallet.release;

import android.content.Context;

import com.facebook.soloader.SoLoader;

public final class Startup implements Runnable {
	private final Context context;
	
	public Startup(Context applicationContext) {
		this.context = applicationContext;
	}
	
	@Override
	public void run() {
		// Must run before native libraries are loaded through SoLoader.
		SoLoader.init(this.context, false);
	}
}
