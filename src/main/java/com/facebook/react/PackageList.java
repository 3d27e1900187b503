/*
 * Supplies the packages a React Native host registers: each call builds a new list holding the
 * shell's main package and the MMKV package, ignoring the host argument.
 */
package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;
import com.reactnativemmkv.MmkvPackage;

import java.util.ArrayList;
import java.util.Arrays;

// The autolinking list that React Native's Gradle tooling generates for this app.
public class PackageList {
	public PackageList(ReactNativeHost reactNativeHost) {
	}

	public ArrayList<ReactPackage> getPackages() {
		return new ArrayList<>(Arrays.<ReactPackage>asList(
				new MainReactPackage(),
				new MmkvPackage()));
	}
}
