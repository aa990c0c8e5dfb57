package com.lorbevel.redbk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device would: the stubs/ server (through AppTest), then the manifest's
 * launcher activity, and prints each screen it reaches with the texts it shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Follows each screen to the one it starts. The run ends when a screen starts none within
		// 5 seconds of looper time.
		while (next != null) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(type, next).setup().get();
			next = null;
			// Up to 50 steps of 100 ms each. Every step sleeps 20 ms of real time for background
			// threads, then runs the main looper forward.
			for (int waited = 0; next == null && waited < 5000; waited += 100) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				if (waited == 0) print(screen);
				next = shadowOf(screen).getNextStartedActivity();
			}
		}
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		for (String text : texts(screen.getWindow().getDecorView()))
			if (!text.isEmpty()) System.out.println("   " + text);
	}
}
