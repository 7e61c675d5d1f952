/*
 * Checks login from the launcher prompts through to the menu, the screen and flag each menu entry
 * starts, and that cancelling a prompt closes the app.
 */
package was.droid.manager.wsm.owen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppHarness {
	@Test
	public void logsInAndEachMenuEntryStartsItsScreenWithItsFlag() {
		mainmenu menu = login("secret1");
		assertTrue(launcher.isFinishing());
		// The slash typed after the address is dropped before "/manager.php" is added.
		assertEquals(address + "/manager.php", main._hostaddress);
		assertEquals("manager1", main._sysuserid);
		assertEquals("WSM Manager v-1.0 /MANAGER1", menu.getTitle().toString());
		ListView list = (ListView) menu._dlist.getObject();
		assertEquals(Arrays.asList("Accounts", "Users", "Winners", "Posted Numbers", "Commissions", "Detailed Winnings",
				"Sales Activity by Writer", "Sales Activity Total", "Daily Summary", "Writer Analysis"), rows(list));
		String[] screens = { "accounts", "users", "winners", "winners", "winners", "winners", "winners", "winners", "winners", "winners" };
		// The first two positions are not checked against the flag; the other eight must match
		// what _menu_itemclick sets.
		String[] flags = { null, null, "DWN", "POST", "COMMISSIONS", "DPR", "SARD", "SARS", "DSR", "USR" };
		for (int i = 0; i < screens.length; i++) {
			list.performItemClick(null, i, i);
			assertEquals(screens[i], shadowOf(menu).getNextStartedActivity().getComponent().getShortClassName().substring(1));
			if (flags[i] != null)
				assertEquals(flags[i], main._sysflag);
		}
	}

	@Test
	public void cancelAtALoginPromptClosesTheApp() {
		// The neutral button at the user ID prompt finishes the launcher without starting the
		// menu.
		answer(type("Enter Server Address", address), press("Enter User ID", AlertDialog.BUTTON_NEUTRAL));
		main m = Robolectric.buildActivity(main.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertTrue(m.isFinishing());
		assertEquals(null, shadowOf(m).getNextStartedActivity());
	}
}
