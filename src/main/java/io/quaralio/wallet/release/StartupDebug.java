/*
 * Runs the wrapped startup task, then tries to initialize Flipper through a reflectively found
 * static method, so builds that lack that class still start.
 */
package io.quaralio.wallet.release;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StartupDebug implements Runnable {
	private final Runnable source;
	private final Context context;
	private final ReactNativeHost host;
	
	public StartupDebug(Runnable source, Context context, ReactNativeHost host) {
		this.source = source;
		this.context = context;
		this.host = host;
	}
	
	@Override
	public void run() {
		// The source runs first, and if it throws, the Flipper step is skipped.
		this.source.run();
		try {
			Class<?> aClass = Class.forName("io.quaralio.wallet.release.ReactNativeFlipper");
			Method initializeFlipper = aClass.getMethod("initializeFlipper", Context.class, ReactInstanceManager.class);
			// A null receiver works because the method is static. The host's instance manager is
			// fetched at this point.
			initializeFlipper.invoke(null, context, host.getReactInstanceManager());
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
		         InvocationTargetException e) {
			// Every listed failure, including one thrown inside `initializeFlipper`, is only
			// printed, so startup continues.
			e.printStackTrace();
		}
	}
}
