/*
 * Checks the winners screen, which serves several reports chosen by the menu entry it is opened
 * from. Winners and Posted Numbers only load a server page into the web view, with any picked date
 * added to the URL. The other entries build HTML reports from server replies and redraw them after
 * each date or writer pick, so their text is waited for. Date answers are queued before the button
 * click because the date dialog is modal.
 */
package was.droid.manager.wsm.owen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WinnersTest extends AppHarness {
	private winners screen;

	private ShadowWebView web() {
		return shadowOf((WebView) screen._webpage.getObject());
	}

	/**
	 * Before any HTML has loaded this gives an empty string, so the wait conditions can call
	 * contains without a null check.
	 */
	private String html() {
		ShadowWebView.LoadDataWithBaseURL d = web().getLastLoadDataWithBaseURL();
		return d == null ? "" : d.data;
	}

	/** Opens the report, then picks the start date and, where given, the end date with the screen's buttons. */
	private void report(String entry, int startDay, int endDay) throws Exception {
		screen = open(entry, winners.class);
		answer(date("Enter Date", 2026, 12, startDay));
		screen._selectdate.getObject().performClick();
		// An end day of zero skips the end-date button, leaving a single-day report.
		if (endDay > 0) {
			answer(date("Enter Date", 2026, 12, endDay));
			screen._enddate.getObject().performClick();
		}
	}

	@Test
	public void winnersShowsTheServersPageForThePickedDate() throws Exception {
		screen = open("Winners", winners.class);
		assertEquals(address + "/winners.php", web().getLastLoadedUrl());
		answer(date("Enter Date", 2026, 12, 1));
		screen._selectdate.getObject().performClick();
		// The date is added as yyyyMMdd, so 1 December 2026 becomes 20261201.
		assertEquals(address + "/winners.php?Date=20261201", web().getLastLoadedUrl());
	}

	@Test
	public void postedNumbersShowsTheServersPage() throws Exception {
		screen = open("Posted Numbers", winners.class);
		assertEquals(address + "/apn.php", web().getLastLoadedUrl());
	}

	@Test
	public void commissionsForAPickedWriterAndDates() throws Exception {
		// The writer list is answered before opening because the screen asks for a writer while it
		// opens. Item 1 is writer 0102.
		answer(choose("Select Writer", 1));
		screen = open("Commissions", winners.class);
		waitUntil(() -> html().contains("Writer 0102 Marie Claire"));
		answer(date("Enter Date", 2026, 12, 1));
		screen._selectdate.getObject().performClick();
		answer(date("Enter Date", 2026, 12, 3));
		screen._enddate.getObject().performClick();
		waitUntil(() -> html().contains("01-Dec-2026 to 03-Dec-2026"));
		// The last column is sales less commission less winnings: 95.20 - 11.90 - 135.00 = -51.70.
		assertTrue(html(), html().contains("*** TOTAL</td><td align=right>95.20</td><td align=right>11.90</td><td align=right>135.00</td><td align=right>-51.70<"));
		answer(choose("Select Writer", 0));
		// Picking item 0 with the writer button redraws the report for 0101 and keeps the chosen
		// dates. With no winnings, 112.50 - 11.25 - 0.00 = 101.25.
		screen._dwriter.getObject().performClick();
		waitUntil(() -> html().contains("Writer 0101 Jean Baptiste<br>01-Dec-2026 to 03-Dec-2026"));
		assertTrue(html(), html().contains("*** TOTAL</td><td align=right>112.50</td><td align=right>11.25</td><td align=right>0.00</td><td align=right>101.25<"));
	}

	@Test
	public void detailedWinningsForTheDates() throws Exception {
		report("Detailed Winnings", 1, 2);
		waitUntil(() -> html().contains("01-Dec-2026 to 02-Dec-2026"));
		// Ticket 100302 stays out of the report for 1 to 2 December, and the total won is 225.00.
		assertTrue(html(), html().contains(">100103<") && html().contains(">100204<") && !html().contains(">100302<")
				&& html().contains("*** TOTAL WON</td><td align=right>225.00<"));
	}

	@Test
	public void salesActivityByWriterGroupsHousesWithSubtotals() throws Exception {
		report("Sales Activity by Writer", 1, 0);
		waitUntil(() -> html().contains("Sales Activity Report for 01-Dec-2026"));
		// Non-breaking space entities become spaces so the padded cells can be matched literally.
		String h = html().replace("&nbsp;", " ");
		// Houses are grouped under writers 0101, 0102 and 0201 in that order. Writer 0101's 25.00
		// and 12.50 make its 37.50 subtotal, and the grand total is 104.50.
		assertTrue(h, h.matches(".*> 0101</td>.*> New York Midday</td><td align=right >25.00 <.*> New York Evening</td><td align=right >12.50 <"
				+ ".*TOTAL </td><td align=right >37.50 <.*> 0102</td>.*> 0201</td>.*> Florida Evening</td><td align=right >30.00 <"
				+ ".*TOTAL </td><td align=right >35.00 <.*GRAND TOTAL </td><td align=right >104.50 <.*"));
	}

	@Test
	public void salesActivityTotalByHouse() throws Exception {
		report("Sales Activity Total", 1, 0);
		waitUntil(() -> html().contains("Sales Activity Report for 01-Dec-2026"));
		String h = html().replace("&nbsp;", " ");
		assertTrue(h, h.contains("> Florida Midday</td><td align=right >20.00 <") && h.contains("> New York Midday</td><td align=right >42.00 <")
				&& h.contains("TOTAL </td><td align=right >104.50 <"));
	}

	@Test
	public void dailySummaryWithTotals() throws Exception {
		report("Daily Summary", 1, 3);
		waitUntil(() -> html().contains("01-Dec-2026 to 03-Dec-2026"));
		String h = html().replace("&nbsp;", " ");
		// The 2 December row gives 99.00 - 12.50 - 150.00 = -63.50, and the totals give 302.80 -
		// 36.64 - 285.00 = -18.84.
		assertTrue(h, h.contains("> 02-Dec-2026     </td><td align=right >99.00 </td><td align=right >12.50 </td><td align=right >150.00 </td><td align=right >-63.50 <")
				&& h.contains("TOTAL </td><td align=right >302.80 </td><td align=right >36.64 </td><td align=right >285.00 </td><td align=right >-18.84 <"));
	}

	@Test
	public void writerAnalysisWithTotals() throws Exception {
		// Equal start and end days give a heading with a single date.
		report("Writer Analysis", 1, 1);
		waitUntil(() -> html().contains("Writer Analysis Report<br>for<br>01-Dec-2026<"));
		String h = html().replace("&nbsp;", " ");
		// The totals 104.50 - 13.00 - 75.00 = 16.50 start from the same 104.50 in sales as the
		// sales activity reports for that day.
		assertTrue(h, h.contains("> 0102 </td><td align=right >32.00 </td><td align=right >4.00 </td><td align=right >75.00 </td><td align=right >-47.00 <")
				&& h.contains("TOTAL </td><td align=right >104.50 </td><td align=right >13.00 </td><td align=right >75.00 </td><td align=right >16.50 <"));
	}

	@Test
	public void aRefusedReplyShowsTheErrorBoxAndClosesTheReport() throws Exception {
		screen = open("Daily Summary", winners.class, "wrong");
		waitUntil(() -> "Invalid User ID or Password".equals(latestMessage()));
		assertEquals("Error", latestTitle());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anHttpFailureShowsTheErrorBox() throws Exception {
		// With the harness server stopped first, the request cannot connect, and the exception's
		// text reaches the error box.
		server.stop(0);
		screen = open("Writer Analysis", winners.class);
		waitUntil(() -> String.valueOf(latestMessage()).contains("ConnectException"));
		assertEquals("Error", latestTitle());
	}

	@Test
	public void aReplyCutShortShowsTheErrorBox() throws Exception {
		cutShortShowsTheErrorBox("DSR", "Daily Summary", winners.class);
	}
}
