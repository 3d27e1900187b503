/*
 * Owns the app's single React Native host and, on creation, runs startup through a debug wrapper
 * with a layered native library loader.
 */
package io.quaralio.wallet.release;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;

public class MainApplication extends Application implements ReactApplication {
	private final ReactNativeHost host = new DefaultReactNativeHost(this);

	@Override
	public ReactNativeHost getReactNativeHost() {
		return host;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The loaders nest outside-in: the deferred layer hands each load to another thread, where
		// the measuring layer logs around the plain loader.
		new StartupDebug(new Startup(this, new NativeLoaderDeferred(new NativeLoaderMeasuring(new NativeLoader()))), this, host).run();
	}
}
