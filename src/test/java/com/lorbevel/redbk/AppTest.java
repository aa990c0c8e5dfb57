package com.lorbevel.redbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import listings.ListingsServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the stubs/ server and drives screens the way the app hands them on. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// The server runs once per test class, before any of its tests.
		ListingsServer.start();
	}

	protected static SharedPreferences preferences() {
		// Tests seed and check app state through this file.
		return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}

	protected static void idle() {
		// This runs everything already posted to the main looper, such as results handed over from
		// background threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, so background results get posted. */
	protected static void waitFor(BooleanSupplier condition) {
		// The wait gives up after ten seconds, polling every 10 ms.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the activity that the given one asked for last, as the system would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// This consumes the intent, so each started activity can be handed on only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	protected static void typeAndEnter(EditText edit, String text) {
		edit.setText(text);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
	}

	/** Waits until no answer has come for a moment, so repeated requests have all landed. */
	protected static void settle(BooleanSupplier condition) {
		waitFor(condition);
		// The method keeps idling for 300 ms after the condition first holds, then checks it
		// again, so late answers are in.
		long quiet = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < quiet) waitFor(() -> true);
		waitFor(condition);
	}

	/** The items of the list dialog shown last. */
	protected static List<String> dialogItems() {
		List<String> items = new ArrayList<String>();
		for (CharSequence item : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) items.add(item.toString());
		return items;
	}

	/** The texts of all text views under the view, in layout order. */
	protected static List<String> texts(View view) {
		List<String> found = new ArrayList<String>();
		// Subclasses such as EditText and Button count too, and a parent comes before its
		// children.
		if (view instanceof TextView) found.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return found;
	}
}
