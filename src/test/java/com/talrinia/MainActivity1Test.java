/*
 * Robolectric tests for MainActivity1 against a local GiftServer started once for the class.
 * Before each test, AsyncTasks are set to run inline, and the static state that outlives an
 * activity is reset: the gift address in Constant.ad_main and MainActivity1.Listdata1.backlist.
 * Launching then idling the main looper lets the gift fetch finish before the asserts. The tests
 * cover the banner and grid, store links, the skip button, the back-button dialog and the "url"
 * extra.
 */
package com.talrinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import stubs.GiftServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {

	private static String server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = GiftServer.start();
	}

	@Before
	public void freshProcess() {
		Start.runTasksAtOnce();
		// This is restored before each test because one test points ad_main at an unreachable
		// address, which would otherwise carry over to later tests.
		Constant.ad_main = server;
		// The list is static, so it outlives one activity and is replaced before each launch.
		MainActivity1.Listdata1.backlist = new ArrayList<>();
	}

	private MainActivity1 launch(Intent intent) {
		// setup() runs create, start and resume. Idling the looper then runs the work those steps
		// posted.
		MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private MainActivity1 launch() {
		return launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.talrinia"));
	}

	@Test
	public void startShowsBannerAndGiftGridWithoutOwnApp() {
		MainActivity1 activity = launch();
		RelativeLayout adLayout = (RelativeLayout) activity.findViewById(R.id.adView);
		assertTrue(adLayout.getChildAt(0) instanceof AdView);
		// The private field is read by reflection, and only its presence is checked.
		assertNotNull(ReflectionHelpers.getField(activity, "interstitial"));

		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// GiftServer leaves out the entry whose package equals the posted pid. As the test name
		// says, the app's own entry is expected to be missing, which leaves three cells.
		assertEquals("Ruler\nCompass\nFlashlight\n", Start.rows(grid, R.id.ltxt));
		assertTrue(((String) grid.getAdapter().getView(1, null, grid).findViewById(R.id.licon).getTag()).endsWith("/icon.png"));
	}

	@Test
	public void unreachableServerLeavesGridEmpty() {
		// Port 1 on loopback refuses the connection, so the fetch fails and the grid's adapter
		// ends up with no items.
		Constant.ad_main = "http://127.0.0.1:1/gifts";
		GridView grid = (GridView) launch().findViewById(R.id.gridview);
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void tappingCellOpensItsStorePage() {
		MainActivity1 activity = launch();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// Position 2 is Flashlight. By default the intent starts even without a resolving
		// activity, so the market: address is used.
		grid.performItemClick(null, 2, 2);
		assertEquals(Uri.parse("market://details?id=com.example.flashlight"), shadowOf(activity).getNextStartedActivity().getData());

		Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.ruler"));
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(storePage, new ResolveInfo());
		// With checkActivities on, starting an intent that nothing resolves throws. Only the http
		// store page is registered, so the tap on Ruler is expected to fall back to it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		grid.performItemClick(null, 0, 0);
		assertEquals(storePage.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void skipOpensSplash() {
		MainActivity1 activity = launch();
		activity.findViewById(R.id.skip).performClick();
		assertEquals(Splash.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksToRateOrExit() {
		MainActivity1 activity = launch();
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The title must match exactly, including the space before the "!".
		assertEquals("Rate !", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.talrinia"),
				shadowOf(activity).getNextStartedActivity().getData());

		activity.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void urlExtraOpensAddressAndFinishes() {
		// With a "url" extra the activity opens that address with ACTION_VIEW and finishes,
		// instead of showing the grid.
		MainActivity1 activity = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity1.class).putExtra("url", "https://news.example/today"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("https://news.example/today"), opened.getData());
		assertTrue(activity.isFinishing());
	}
}
