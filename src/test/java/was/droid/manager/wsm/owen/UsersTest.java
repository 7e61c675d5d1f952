/*
 * Drives the users screen through the shared app harness: it opens the screen, scripts the answers
 * of its modal input dialogs before each click, then checks the list rows, the HTML preview panel
 * and the toasts. The list holds one header row plus three users, so four rows mean the load
 * finished and a fifth means an add was saved. Native graphics mode draws the state icons for
 * real, so their colours can be compared.
 */
package was.droid.manager.wsm.owen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsersTest extends AppHarness {
	private users screen;
	private ListView list;

	private void openUsers() throws Exception {
		screen = open("Users", users.class);
		list = (ListView) screen._dlist.getObject();
		waitUntil(() -> list.getAdapter().getCount() == 4);
	}

	/**
	 * Each row starts with fixed-width fields before " | ": the ID padded to ten, the password to
	 * nine, a level letter and the range as two four-digit numbers. Only that part is returned.
	 */
	private String line(String code) {
		return rows(list).get(row(list, code)).split(" \\| ")[0];
	}

	/**
	 * The preview is the last HTML that the panel's web view received through loadDataWithBaseURL.
	 */
	private String preview() {
		return shadowOf(screen._webpage.getObject()).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void listsEveryUserWithLevelRangeAndStateIcon() throws Exception {
		openUsers();
		assertEquals("Select to Enable/Disable", rows(list).get(0));
		assertEquals("MANAGER1  SECRET1  S  0000 - 9999", line("MANAGER1"));
		assertEquals("ADMIN3    PASS3    A  0200 - 0299", line("ADMIN3"));
		assertTrue(rows(list).get(row(list, "MGR2")).contains("Floor Manager"));
		// The first colour marks an enabled user and the second a disabled one, since MGR2 is
		// later asked "Disable User?" and ADMIN3 "Enable User?".
		assertEquals(0xFF2E7D32, icon(list, "MGR2"));
		assertEquals(0xFF9E9E9E, icon(list, "ADMIN3"));
	}

	@Test
	public void addsAUserWithLevelAndRange() throws Exception {
		openUsers();
		// Answers are queued before the click because each input dialog is modal, so the click
		// returns only after all of them close. User Level item 1 is Manager.
		answer(type("Enter User ID", "cash7"), type("Enter User Password", "pw7"), type("Enter User Name", "Cashier Seven"),
				choose("User Level", 1), type("Enter User Manager Range Start", "300"), type("Enter User Manager Range End", "399"));
		screen._addz.getObject().performClick();
		assertEquals(View.VISIBLE, screen._dpanel.getObject().getVisibility());
		assertTrue(preview(), preview().contains(">CASH7<") && preview().contains(">PW7<") && preview().contains(">Cashier Seven<")
				&& preview().contains(">Manager<") && preview().contains(">300 - 399<"));
		screen._dsave.getObject().performClick();
		waitUntil(() -> list.getAdapter().getCount() == 5);
		assertEquals("User added", toast());
		// The lower-case ID and password are stored in upper case. The range typed as 300 and 399
		// is zero-padded to four digits in the list, while the preview shows it as typed.
		assertEquals("CASH7     PW7      M  0300 - 0399", line("CASH7"));
	}

	@Test
	public void checkedMistakesShowTheirMessageAndSendNothing() throws Exception {
		openUsers();
		// Each attempt fails one more check, in order: a one-character ID, a one-character
		// password, a dismissed level list, then a range end below its start. A one-character name
		// is not rejected.
		answer(type("Enter User ID", "c"));
		screen._addz.getObject().performClick();
		assertEquals("Invalid User ID Entered", toast());
		answer(type("Enter User ID", "cash7"), type("Enter User Password", "p"));
		screen._addz.getObject().performClick();
		assertEquals("Invalid User Password Entered", toast());
		answer(type("Enter User ID", "cash7"), type("Enter User Password", "pw7"), type("Enter User Name", "C"), dismiss("User Level"));
		screen._addz.getObject().performClick();
		assertEquals("Invalid User Level Selected", toast());
		answer(type("Enter User ID", "cash7"), type("Enter User Password", "pw7"), type("Enter User Name", "C"), choose("User Level", 2),
				type("Enter User Manager Range Start", "300"), type("Enter User Manager Range End", "299"));
		screen._addz.getObject().performClick();
		assertEquals("Invalid User Range Entered", toast());
		// No failed attempt opens the preview panel or adds a row.
		assertEquals(View.GONE, screen._dpanel.getObject().getVisibility());
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void editsAUserFromTheServersRecord() throws Exception {
		openUsers();
		clickRow(list, "MGR2");
		assertEquals("Disable User?", latestMessage());
		// The negative button of the disable prompt opens the user for editing instead. The panel
		// fills from the server's record after a reply, hence the wait.
		pressLatest(AlertDialog.BUTTON_NEGATIVE);
		waitUntil(() -> screen._dpanel.getObject().getVisibility() == View.VISIBLE);
		assertTrue(preview(), preview().contains(">MGR2<") && preview().contains(">PASS2<") && preview().contains(">Floor Manager<")
				&& preview().contains(">Manager<") && preview().contains(">0100 - 0199<"));
		answer(type("Enter User ID", "MGR2"), type("Enter User Password", "PASS2"), type("Enter User Name", "Night Manager"),
				choose("User Level", 1), type("Enter User Manager Range Start", "0100"), type("Enter User Manager Range End", "0199"));
		// Edit applies the new answers to the panel and Save sends them. The row changes only once
		// the reply is processed.
		screen._dedit.getObject().performClick();
		screen._dsave.getObject().performClick();
		waitUntil(() -> rows(list).get(row(list, "MGR2")).contains("Night Manager"));
		assertEquals("MGR2      PASS2    M  0100 - 0199", line("MGR2"));
	}

	@Test
	public void disablesAndEnablesUsers() throws Exception {
		openUsers();
		clickRow(list, "MGR2");
		pressLatest(AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> "User processed".equals(toast()) && icon(list, "MGR2") == 0xFF9E9E9E);
		clickRow(list, "ADMIN3");
		assertEquals("Enable User?", latestMessage());
		pressLatest(AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> icon(list, "ADMIN3") == 0xFF2E7D32);
	}

	@Test
	public void aReplyCutShortShowsTheErrorBox() throws Exception {
		cutShortShowsTheErrorBox("ACK", "Users", users.class);
	}
}
