/*
 * Robolectric tests for the SIM contacts screen shown in Splash, using the stub SIM phonebook.
 * Before each test, AsyncTasks are set to run inline and a new IccProvider is registered under the
 * authority "icc", so rows never carry over between tests. Rows are read back as the total line
 * followed by one "name / number" line per row. One test also drives MessageHandler directly, to
 * tie each message code to its effect on the fragment.
 */
package com.talrinia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.talrinia.fragments.SIMContactsFragment;
import com.talrinia.models.RowContentHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.GiftServer;
import stubs.IccProvider;

@RunWith(RobolectricTestRunner.class)
public class SIMContactsTest {

	@Before
	public void simCard() {
		Start.runTasksAtOnce();
		// Registering a new provider instance per test gives each test an empty phonebook.
		Robolectric.setupContentProvider(IccProvider.class, "icc");
	}

	private Activity openSplash() {
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		ShadowLooper.idleMainLooper();
		return splash;
	}

	private static String shown(Activity splash) {
		// Output is the total text, then one line per row with name and number separated by " / ".
		return ((TextView) splash.findViewById(R.id.total)).getText() + "\n"
				+ Start.rows((ListView) splash.findViewById(R.id.contacts), android.R.id.text1, android.R.id.text2);
	}

	@Test
	public void skipOpensSplashListingSimContactsSortedByName() throws Exception {
		// MainActivity1 fetches gifts when it starts, so a reachable server is set up here too.
		Constant.ad_main = GiftServer.start();
		Start.addSimContact("Zoe", "555-0199");
		// The pipe in the stored name is expected to be gone from the display ("adam").
		Start.addSimContact("ad|am", "555-0101");
		// A null name shows as empty and sorts first; the next line's null number also shows as
		// empty.
		Start.addSimContact(null, "555-0150");
		Start.addSimContact("Bob", null);
		Activity main = Robolectric.buildActivity(MainActivity1.class).setup().get();
		main.findViewById(R.id.skip).performClick();
		Activity splash = Robolectric.buildActivity(Splash.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		// The order is case-insensitive: "adam" comes before "Bob" and "Zoe". All four rows are
		// counted, including those with null fields.
		assertEquals("Total: 4\n / 555-0150\nadam / 555-0101\nBob / \nZoe / 555-0199\n", shown(splash));
	}

	@Test
	public void emptySimShowsNoContacts() {
		assertEquals("Total: 0\n", shown(openSplash()));
	}

	@Test
	public void messageHandlerActsOnEachMessage() {
		Start.addSimContact("Ann", "555-0111");
		Activity splash = openSplash();
		// The handler is a second one bound to the fragment inside the splash, found by its id.
		// Each message runs only when the main looper is idled.
		MessageHandler handler = new MessageHandler((SIMContactsFragment) splash.getFragmentManager().findFragmentById(R.id.sim_contacts));

		// Message 2 sets the total from arg1 (7) and leaves the list unchanged.
		handler.obtainMessage(2, 7, 0).sendToTarget();
		ShadowLooper.idleMainLooper();
		assertEquals("Total: 7\nAnn / 555-0111\n", shown(splash));

		handler.obtainMessage(5, "SIM is full").sendToTarget();
		ShadowLooper.idleMainLooper();
		assertEquals("SIM is full", ShadowToast.getTextOfLatestToast());
		// Message 3 carries no text and toasts a fixed failure message.
		handler.obtainMessage(3).sendToTarget();
		ShadowLooper.idleMainLooper();
		assertEquals("Export Failed, Unknown Reason.", ShadowToast.getTextOfLatestToast());

		Start.addSimContact("Cy", "555-0122");
		// Message 1 toasts arg1 as the deleted count, then reloads from the provider. The total
		// therefore becomes 2, the rows the provider still holds, not 3.
		handler.obtainMessage(1, 3, 0).sendToTarget();
		ShadowLooper.idleMainLooper();
		assertEquals("3 contacts deleted", ShadowToast.getTextOfLatestToast());
		assertEquals("Total: 2\nAnn / 555-0111\nCy / 555-0122\n", shown(splash));

		ArrayList<RowContentHolder> contacts = new ArrayList<>();
		contacts.add(new RowContentHolder("9", "Dee", "555-0133"));
		// Message 4 replaces the list with the ArrayList in obj, and the total follows its size,
		// 1.
		handler.obtainMessage(4, contacts).sendToTarget();
		ShadowLooper.idleMainLooper();
		assertEquals("Total: 1\nDee / 555-0133\n", shown(splash));
	}
}
