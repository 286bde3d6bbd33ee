package com.talrinia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.GiftServer;
import stubs.IccProvider;

/**
 * The start (mvn test -Dtest=Start): Robolectric is the phone. The gift-list server and the SIM phonebook stand-ins
 * are set up, the launcher's intent opens MainActivity1, and what the screens show is printed: the gift grid, then
 * the SIM contacts behind the skip button.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		runTasksAtOnce();
		Constant.ad_main = GiftServer.start();
		Robolectric.setupContentProvider(IccProvider.class, "icc");
		addSimContact("Zoe", "555-0199");
		addSimContact("adam", "555-0101");

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.talrinia");
		Activity main = Robolectric.buildActivity(MainActivity1.class, launch).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.print("Gift grid:\n" + rows((GridView) main.findViewById(R.id.gridview), R.id.ltxt));
		Button skip = (Button) main.findViewById(R.id.skip);
		System.out.println("[" + skip.getText() + "]");

		skip.performClick();
		Activity splash = Robolectric.buildActivity(Splash.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.print("SIM contacts, " + ((TextView) splash.findViewById(R.id.total)).getText() + ":\n"
				+ rows((ListView) splash.findViewById(R.id.contacts), android.R.id.text1, android.R.id.text2));
	}

	static void addSimContact(String name, String number) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("number", number);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://icc/adn"), values);
	}

	/** Runs each AsyncTask's background part at once, so that idling the main looper completes it. */
	static void runTasksAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** What an adapter view's rows show: a line a row, its texts parted by " / ". */
	static String rows(AdapterView<?> view, int... textIds) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			View row = view.getAdapter().getView(i, null, view);
			for (int j = 0; j < textIds.length; j++) {
				text.append(j == 0 ? "" : " / ").append(((TextView) row.findViewById(textIds[j])).getText());
			}
			text.append("\n");
		}
		return text.toString();
	}
}
