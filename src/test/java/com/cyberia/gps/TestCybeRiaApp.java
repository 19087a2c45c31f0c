/*
 * sign is static and package-private, so CybeRiaAppTest can re-sign the running app with another
 * certificate.
 */
package com.cyberia.gps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * The host's part that Robolectric leaves out: the app signed with a certificate (debug.cer, made
 * with keytool), before CybeRiaApp.onCreate checks it.
 */
public class TestCybeRiaApp extends CybeRiaApp {
	@Override
	public void onCreate() {
		sign(this, "debug.cer");
		super.onCreate();
	}

	static void sign(Application app, String certificate) {
		// Read from the root of the test classpath. A missing file gives a null stream, and
		// readAllBytes then throws NullPointerException, which is not wrapped below.
		try (InputStream in = TestCybeRiaApp.class.getResourceAsStream("/" + certificate)) {
			// Replaces the whole signature array in the package info that later lookups read.
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
					new Signature[] { new Signature(in.readAllBytes()) };
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
