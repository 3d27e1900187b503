/*
 * Configures the React Native runtime for release builds. It runs JavaScript on JSC through the
 * autoloading executor factory and uses the package list from `PackageList`. It also registers the
 * MMKV JSI module, loads the bundle entry `index` and always turns developer support off.
 */
package io.quaralio.wallet.release;

import android.app.Application;

import com.facebook.react.PackageList;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.reactnativemmkv.MmkvModulePackage;

import java.util.List;

public class DefaultReactNativeHost extends ReactNativeHost {
	protected DefaultReactNativeHost(Application application) {
		super(application);
	}

	@Override
	protected JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
		return new JSCExecutorAutoloadFactory(getApplication());
	}

	@Override
	protected List<ReactPackage> getPackages() {
		// `PackageList` is built from this host on each call, so every call returns a fresh list.
		return new PackageList(this).getPackages();
	}

	@Override
	protected JSIModulePackage getJSIModulePackage() {
		return new MmkvModulePackage();
	}

	@Override
	protected String getJSMainModuleName() {
		return "index";
	}

	@Override
	public boolean getUseDeveloperSupport() {
		// Fixed at false, so this host never enables developer support, whatever the build.
		return false;
	}
}
