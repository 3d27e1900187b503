/*
 * Builds a JSC executor factory from the app's package name and the device's friendly name.
 */
package io.quaralio.wallet.release;

import android.content.Context;

import com.facebook.react.jscexecutor.JSCExecutorFactory;
import com.facebook.react.modules.systeminfo.AndroidInfoHelpers;

public class JSCExecutorAutoloadFactory extends JSCExecutorFactory {
	static {
		// Runs once, on class initialization, so the native library is loaded before the first
		// instance is created.
		System.loadLibrary("jscexecutor");
	}

	public JSCExecutorAutoloadFactory(Context context) {
		super(context.getPackageName(), AndroidInfoHelpers.getFriendlyDeviceName());
	}
}
