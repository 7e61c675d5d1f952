/*
 * Calls the udf helpers directly as static methods with a null first argument, under Robolectric
 * so Android logging works; only the house lookup first needs the main menu activity set up.
 */
package was.droid.manager.wsm.owen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UdfTest {
	@Test
	public void ticketIdsCarryACheckDigitAfterEachPair() throws Exception {
		assertEquals("3", udf._checkdigit(null, "123"));
		assertEquals("0", udf._checkdigit(null, "99"));
		assertEquals("4", udf._checkdigit(null, " 5"));
		// 1234 is read as the pairs 12, 34, 00, 00, each followed by its check digit (6, 2, 0, 0);
		// a ninth digit is dropped, so both inputs give the same twelve characters.
		assertEquals("126342000000", udf._encodetid(null, "1234"));
		assertEquals("126342000000", udf._encodetid(null, "123400009"));
		assertThrows(NumberFormatException.class, () -> udf._checkdigit(null, "1a"));
	}

	@Test
	public void numbersArePaddedGroupedAndRoundedUpToQuarters() throws Exception {
		// Padding is on the left and never cuts: 1234567 needs twelve characters and gets them.
		assertEquals("  1,234.50", udf._snumber(null, 1234.5, 10));
		assertEquals("1,234,567.00", udf._snumber(null, 1234567, 10));
		assertEquals("   1,234", udf._znumber(null, 1234.4, 8));
		// Rounding goes up to the next quarter unless the value is already on one: 3.10 gives
		// 3.25, 3.80 gives 4.0.
		assertEquals(3.0, udf._roundmeup(null, 3.0), 0);
		assertEquals(3.25, udf._roundmeup(null, 3.10), 0);
		assertEquals(3.5, udf._roundmeup(null, 3.5), 0);
		assertEquals(3.75, udf._roundmeup(null, 3.60), 0);
		assertEquals(4.0, udf._roundmeup(null, 3.80), 0);
		assertEquals("-1.2", udf._numonly(null, "a-1.2b"));
		assertEquals(1234.5, udf._val(null, "$1,234.50"), 0.001);
		assertEquals(0, udf._val(null, "  "), 0);
	}

	@Test
	public void datesAndDrawTimesAreMadeReadable() throws Exception {
		assertEquals("12-01-2026 14:30:05", udf._makedate(null, "20261201143005"));
		// The last four characters are a 24-hour time shown in 12-hour form: 1930 becomes 7:30
		// with no leading zero, 0930 keeps its zero, and hours 00 and 12 both show as 12.
		assertEquals("Draw  (7:30)", udf._friendlytime(null, "Draw 1930"));
		assertEquals(" (12:05)", udf._friendlytime(null, "0005"));
		assertEquals(" (12:00)", udf._friendlytime(null, "1200"));
		assertEquals(" (09:30)", udf._friendlytime(null, "0930"));
	}

	@Test
	public void stringHelpers() throws Exception {
		assertEquals("abc", udf._left(null, "abcdef", 3));
		assertEquals("ab", udf._left(null, "ab", 5));
		assertEquals("ef", udf._right(null, "abcdef", 2));
		assertEquals("ab", udf._right(null, "ab", 5));
		// The length comes back as text.
		assertEquals("3", udf._len(null, "abc"));
		assertEquals("a", udf._trim(null, " a "));
		assertEquals(" a", udf._righttrim(null, " a  "));
		assertEquals("ab  ", udf._sstring(null, "ab", 4));
		// A string longer than the width is returned whole, not cut.
		assertEquals("abcdef", udf._sstring(null, "abcdef", 4));
		assertEquals("a%20b%26c%27d%2Ce%3Ff", udf._httpstring(null, "a b&c'd,e?f"));
		assertEquals("Borlette", udf._transtype(null, "B"));
		assertEquals("3 Ball  ", udf._transtype(null, "3"));
		assertEquals("Mariaj  ", udf._transtype(null, "M"));
		assertEquals("Error   ", udf._transtype(null, "X"));
	}

	@Test
	public void housesAreNamedFromTheMenusHouseList() throws Exception {
		Robolectric.buildActivity(mainmenu.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals("New York Midday", udf._gethouse(null, "NYAM    "));
		// An unknown code comes back unchanged.
		assertEquals("XXXX    ", udf._gethouse(null, "XXXX    "));
	}

	@Test
	public void msgLogsTheLineWithTheTime() throws Exception {
		udf._msg(null, "hello");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("B4A");
		// Only the newest entry is checked, and it must start with an HH:mm:ss time.
		assertTrue(logs.get(logs.size() - 1).msg.matches("\\d\\d:\\d\\d:\\d\\d hello"));
	}
}
