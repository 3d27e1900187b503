/*
 * Loads native libraries for `SoLoader`. On API 27 and lower, when the hidden `Runtime.nativeLoad`
 * can be found, it calls that method with `SoLoader`'s class loader and a library search path read
 * from that loader. Otherwise it falls back to `Runtime.load`. The method handle and both paths
 * are fixed at construction and shared by all calls.
 */
package io.quaralio.wallet.release;

import android.os.Build;
import android.util.Log;

import com.facebook.soloader.SoFileLoader;
import com.facebook.soloader.SoLoader;

import dalvik.system.BaseDexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NativeLoader implements SoFileLoader {
	private final Runtime runtime = Runtime.getRuntime();
	/**
	 * Must be initialized before `ldLibraryPath`, because that field's initializer checks this one
	 * through `hasNativeLoadMethod`.
	 */
	private final Method nativeLoadMethod = findNativeLoadRuntimeMethod();
	/**
	 * Value of application's LD_LIBRARY_PATH.
	 */
	private final String ldLibraryPath =
	    hasNativeLoadMethod() ? getClassLoaderLdLibraryPath() : null;
	/**
	 * Same as LD_LIBRARY_PATH, but only for non-zips libs.
	 */
	private final String ldLibraryPathNoZips = SoLoader.makeNonZipPath(ldLibraryPath);
	
	private static Method findNativeLoadRuntimeMethod() {
		// Reflection is tried only up to API 27; above it this returns null and load uses
		// Runtime.load.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
			try {
				final Method nativeLoad =
				    Runtime.class.getDeclaredMethod(
				        "nativeLoad", String.class, ClassLoader.class, String.class);
				nativeLoad.setAccessible(true);
				return nativeLoad;
			} catch (SecurityException | NoSuchMethodException e) {
				Log.w("SoLoader", "Cannot get nativeLoad method", e);
				return null;
			}
		}
		return null;
	}
	
	private static String getClassLoaderLdLibraryPath() {
		final ClassLoader classLoader = SoLoader.class.getClassLoader();
		// A null loader passes this check. Any loader that is not a `BaseDexClassLoader` fails
		// fast here, before reflection is attempted.
		if (null != classLoader && !(classLoader instanceof BaseDexClassLoader)) {
			throw new IllegalStateException(
			    "ClassLoader "
			        + classLoader.getClass().getName()
			        + " should be of type BaseDexClassLoader");
		}
		try {
			// `getLdLibraryPath` is invoked reflectively on `SoLoader`'s loader, and any
			// reflection failure becomes an unchecked exception.
			return (String)
			    BaseDexClassLoader.class
			        .getMethod("getLdLibraryPath")
			        .invoke(classLoader);
		} catch (Exception e) {
			throw new RuntimeException("Cannot call getLdLibraryPath", e);
		}
	}
	
	/**
	 * The choice depends only on whether the reflective method was found, so the path taken is the
	 * same for every call on one instance.
	 */
	public void load(final String pathname, int loadFlags) {
		if (hasNativeLoadMethod()) {
			loadNative(pathname, loadFlags);
		} else {
			loadSystem(pathname);
		}
	}
	
	private void loadSystem(String pathname) {
		runtime.load(pathname);
	}
	
	private void loadNative(String pathname, int loadFlags) {
		// The SOLOADER_LOOK_IN_ZIP bit in loadFlags selects the full path, zips included.
		boolean allowZip = (loadFlags & SoLoader.SOLOADER_LOOK_IN_ZIP) == SoLoader.SOLOADER_LOOK_IN_ZIP;
		// Starts non-null so that `finally` still logs something if an unchecked exception escapes
		// before `message` is reassigned.
		String message = "Initialization of " + pathname + " has not started.";
		try {
			// A null result means success and nothing is logged. Any other string is the loader's
			// error text, which is thrown as `UnsatisfiedLinkError` and logged in `finally`.
			message = tryLoadNativeInternal(pathname, allowZip);
			if (message != null) {
				throw new UnsatisfiedLinkError(message);
			}
		} catch (IllegalAccessException | InvocationTargetException e) {
			message = "Cannot load " + pathname;
			throw new RuntimeException(message, e);
		} finally {
			if (message != null) {
				Log.e("NativeLoader", message);
			}
		}
	}
	
	private String tryLoadNativeInternal(String pathname, boolean allowZip)
	    throws InvocationTargetException, IllegalAccessException {
		// Calls are serialized on the shared `Runtime` instance.
		synchronized (runtime) {
			return (String)
			    nativeLoadMethod.invoke(
			        runtime, pathname, SoLoader.class.getClassLoader(), getLoaderPath(allowZip));
		}
	}
	
	private String getLoaderPath(boolean allowZip) {
		return allowZip ? ldLibraryPath : ldLibraryPathNoZips;
	}
	
	private boolean hasNativeLoadMethod() {
		return nativeLoadMethod != null;
	}
}
