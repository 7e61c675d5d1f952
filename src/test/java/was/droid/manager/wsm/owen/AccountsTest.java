/*
 * Drives the Accounts screen end to end under Robolectric: each test logs in against a local HTTP
 * server seeded from stubs/data/seed.txt, opens Accounts from the menu, and acts on its list,
 * buttons and modal dialogs. The tests cover the listing and its icons, adding an account through
 * an HTML preview, input checks that send nothing, enabling and disabling, deposits, and the error
 * box for refused or cut-short replies.
 */
package was.droid.manager.wsm.owen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountsTest extends AppHarness {
	private accounts screen;
	private ListView list;

	/**
	 * Waits for six rows: the instruction row at index 0 plus the seeded accounts.
	 */
	private void openAccounts() throws Exception {
		screen = open("Accounts", accounts.class);
		list = (ListView) screen._dlist.getObject();
		waitUntil(() -> list.getAdapter().getCount() == 6);
	}

	@Test
	public void listsEveryAccountWithItsStateIcon() throws Exception {
		openAccounts();
		assertEquals("Select to Enable/Disable/Deposit", rows(list).get(0));
		assertEquals("1001      JPS1      $150.00 |      Jean Pierre Store", rows(list).get(row(list, "1001")).trim());
		// A row's lines are joined with " | ", so splitting on it keeps only the first line.
		assertEquals("200100    KK55      $20.25", rows(list).get(row(list, "200100")).split(" \\| ")[0]);
		// Middle pixel of the row icon: 0xFF2E7D32 is the enabled green and 0xFF9E9E9E the
		// disabled grey.
		assertEquals(0xFF2E7D32, icon(list, "1001"));
		assertEquals(0xFF9E9E9E, icon(list, "1003"));
		assertEquals("WSM Manager v-1.0 /MANAGER1", screen.getTitle().toString());
	}

	@Test
	public void addsAnAccountAfterThePreview() throws Exception {
		openAccounts();
		// Answers are queued before the click because the prompts are modal; a helper thread
		// answers them in order as each dialog appears.
		answer(type("Enter Account Number", "5005"), type("Enter Account Password", "pw55"), type("Enter Account Name", "Chez Toto"));
		screen._addz.getObject().performClick();
		assertTrue(screen._dpanel.getObject().getVisibility() == View.VISIBLE);
		String html = shadowOf(screen._webpage.getObject()).getLastLoadDataWithBaseURL().data;
		// The preview shows the password upper-cased, so "pw55" appears as "PW55".
		assertTrue(html, html.contains(">5005<") && html.contains(">PW55<") && html.contains(">Chez Toto<"));
		answer(type("Enter Account Number", "5005"), type("Enter Account Password", "PW55"), type("Enter Account Name", "Chez Toto & Fils"));
		screen._dedit.getObject().performClick();
		// Edit asks all three prompts again; the ampersand is escaped in the HTML preview, but the
		// saved row shows it plain.
		assertTrue(shadowOf(screen._webpage.getObject()).getLastLoadDataWithBaseURL().data.contains(">Chez Toto &amp; Fils<"));
		screen._dsave.getObject().performClick();
		assertFalse(screen._dpanel.getObject().getVisibility() == View.VISIBLE);
		waitUntil(() -> list.getAdapter().getCount() == 7);
		assertEquals("Account added", toast());
		assertEquals("5005      PW55      $0.00 |      Chez Toto & Fils", rows(list).get(row(list, "5005")).trim());
	}

	@Test
	public void checkedMistakesShowTheirMessageAndSendNothing() throws Exception {
		openAccounts();
		// Each rejected value gets its own toast: a one-digit number, the existing number 1001,
		// and then a one-letter password.
		answer(type("Enter Account Number", "5"));
		screen._addz.getObject().performClick();
		assertEquals("Invalid Account Number Entered", toast());
		answer(type("Enter Account Number", "1001"));
		screen._addz.getObject().performClick();
		assertEquals("Account Number Exists", toast());
		answer(type("Enter Account Number", "5006"), type("Enter Account Password", "p"));
		screen._addz.getObject().performClick();
		assertEquals("Invalid Account Password Entered", toast());
		// The neutral button at the name prompt leaves the preview panel hidden.
		answer(type("Enter Account Number", "5006"), type("Enter Account Password", "pw"), press("Enter Account Name", AlertDialog.BUTTON_NEUTRAL));
		screen._addz.getObject().performClick();
		assertFalse(screen._dpanel.getObject().getVisibility() == View.VISIBLE);
		answer(type("Enter Account Number", "5006"), type("Enter Account Password", "pw"), type("Enter Account Name", "X"));
		screen._addz.getObject().performClick();
		screen._dcancel.getObject().performClick();
		assertFalse(screen._dpanel.getObject().getVisibility() == View.VISIBLE);
		// Still six rows, so neither the neutral button nor Cancel added an account.
		assertEquals(6, list.getAdapter().getCount());
	}

	@Test
	public void disablesAnEnabledAccountAndEnablesADisabledOne() throws Exception {
		openAccounts();
		// 1001 starts enabled, so its dialog asks to disable it and the positive button turns its
		// icon grey; 1003 goes the other way.
		clickRow(list, "1001");
		assertEquals("Disable Account?", latestMessage());
		pressLatest(AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> "Account processed".equals(toast()) && icon(list, "1001") == 0xFF9E9E9E);
		clickRow(list, "1003");
		assertEquals("Enable Account?", latestMessage());
		pressLatest(AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> icon(list, "1003") == 0xFF2E7D32);
	}

	@Test
	public void depositsToAnEnabledAccount() throws Exception {
		openAccounts();
		clickRow(list, "1002");
		// The negative button of the row's dialog leads to the amount prompt, where an empty
		// amount is refused with a toast.
		answer(type("Input Deposit Amount", ""));
		pressLatest(AlertDialog.BUTTON_NEGATIVE);
		waitUntil(() -> "Invalid Deposit Amount Entered".equals(toast()));
		clickRow(list, "1002");
		answer(type("Input Deposit Amount", "24.50"));
		pressLatest(AlertDialog.BUTTON_NEGATIVE);
		// A valid amount is confirmed first; the positive button then applies it, and the row's
		// balance reads $100.00.
		waitUntil(() -> "Process Deposit of $24.50".equals(latestMessage()));
		pressLatest(AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> rows(list).get(row(list, "1002")).startsWith("1002      MC22      $100.00"));
		assertEquals("Deposit Balance Set", toast());
	}

	@Test
	public void aRefusedReplyShowsTheErrorBox() throws Exception {
		// The third argument logs in with a wrong password, and the server's refusal appears in a
		// dialog titled Error.
		screen = open("Accounts", accounts.class, "wrong");
		waitUntil(() -> "Invalid User ID or Password".equals(latestMessage()));
		assertEquals("Error", latestTitle());
	}

	@Test
	public void aReplyCutShortShowsTheErrorBox() throws Exception {
		// The reply "ACK" is cut off midway, which shows "Transfer failed" under the Error title.
		cutShortShowsTheErrorBox("ACK", "Accounts", accounts.class);
	}
}
