/*
 * Prepares install paths before normal startup: an empty zip stands as the APK, and the JVM's
 * library path becomes the native library directory.
 */
package io.quaralio.wallet.release;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipOutputStream;

// The host's part of an installed app: its APK and its extracted native libraries.
public class TestMainApplication extends MainApplication {
	@Override
	public void onCreate() {
		try {
			File apk = new File(Files.createTempDirectory("apk").toFile(), "base.apk");
			// Closing at once writes a valid empty archive.
			new ZipOutputStream(new FileOutputStream(apk)).close();
			getApplicationInfo().sourceDir = apk.getPath();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		getApplicationInfo().nativeLibraryDir = new File(System.getProperty("java.library.path")).getAbsolutePath();
		// Both paths are set before super.onCreate so that startup sees them.
		super.onCreate();
	}
}
