package was.droid.manager.wsm.owen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import server.OperationServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app as a user would: the server stand-in on this machine, the launcher, its prompts and the menu. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	protected HttpServer server;
	protected String address;

	@Before
	public void startServer() throws Exception {
		// Port 0 picks a free port, so parallel runs don't clash.
		server = OperationServer.start(0, "stubs/data/seed.txt");
		address = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Swaps the server for one that sends the reply's start, then drops the connection midway; the entry's screen shows the Error box. */
	protected void cutShortShowsTheErrorBox(String start, String entry, Class<? extends Activity> cls) throws Exception {
		server.stop(0);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			// Declares 100 bytes more than it sends, so the client sees the body end early.
			x.sendResponseHeaders(200, start.length() + 100);
			x.getResponseBody().write(start.getBytes());
			x.getResponseBody().flush();
			x.close();
		});
		server.start();
		address = "http://127.0.0.1:" + server.getAddress().getPort();
		open(entry, cls);
		waitUntil(() -> "Transfer failed".equals(latestMessage()));
		assertEquals("Error", latestTitle());
	}

	/** One answer to a dialog whose message or title starts with the given text. */
	protected static final class Answer {
		final String text;
		final Consumer<AlertDialog> action;

		Answer(String text, Consumer<AlertDialog> action) {
			this.text = text;
			this.action = action;
		}
	}

	protected static Answer type(String prompt, String value) {
		return new Answer(prompt, d -> {
			((EditText) shadowOf(d).getView()).setText(value);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
	}

	protected static Answer press(String prompt, int button) {
		return new Answer(prompt, d -> d.getButton(button).performClick());
	}

	protected static Answer choose(String title, int item) {
		return new Answer(title, d -> shadowOf(d).clickOnItem(item));
	}

	protected static Answer dismiss(String title) {
		return new Answer(title, d -> d.cancel());
	}

	protected static Answer date(String prompt, int year, int month, int day) {
		return new Answer(prompt, d -> {
			((DatePicker) shadowOf(d).getView()).updateDate(year, month - 1, day);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
	}

	/** Answers the modal dialogs, in order, from another thread while the app's call waits for them. */
	protected static void answer(Answer... answers) {
		Thread t = new Thread(() -> {
			AlertDialog last = null;
			for (Answer a : answers) {
				// Skipping the dialog just answered stops two prompts with the same text from both
				// being matched to one dialog.
				AlertDialog d = waitForDialog(a.text, last);
				last = d;
				// Views are touched only on the main looper; this thread only waits.
				new Handler(Looper.getMainLooper()).post(() -> a.action.accept(d));
			}
		});
		// Daemon, so a wait that never ends cannot keep the test JVM alive.
		t.setDaemon(true);
		t.start();
	}

	private static AlertDialog waitForDialog(String text, AlertDialog previous) {
		// Gives up after 20 s, polling every 10 ms.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d != previous && d.isShowing() && (String.valueOf(shadowOf(d).getMessage()).startsWith(text)
					|| String.valueOf(shadowOf(d).getTitle()).startsWith(text)))
				return d;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return null;
			}
		}
		throw new AssertionError("no dialog " + text);
	}

	/** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// Idling runs posted work such as WaitForLayout's 5 ms retries and reply callbacks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		// Lets WaitForLayout fire, so activity_create has run before the screen is returned.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		return a;
	}

	/** The main that login launched. */
	protected main launcher;

	/** Launches main, logs in, and returns the menu that it starts. */
	protected mainmenu login(String password) {
		// The trailing "/" exercises main's slash trimming.
		answer(type("Enter Server Address", address + "/"), type("Enter User ID", "manager1"), type("Enter Password", password));
		launcher = Robolectric.buildActivity(main.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		// The menu is built from the intent main fired, as the app would start it.
		return start(mainmenu.class, shadowOf(launcher).getNextStartedActivity());
	}

	/** Opens the menu entry (by its text) and returns the screen that it starts. */
	protected <T extends Activity> T open(String entry, Class<T> cls) {
		return open(entry, cls, "secret1");
	}

	protected <T extends Activity> T open(String entry, Class<T> cls, String password) {
		mainmenu menu = login(password);
		ListView list = (ListView) menu._dlist.getObject();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).equals(entry))
				list.performItemClick(null, i, i);
		Intent next = shadowOf(menu).getNextStartedActivity();
		// Fails the test if the entry started a different screen.
		assertTrue(next.getComponent().getClassName().endsWith("." + cls.getSimpleName()));
		return start(cls, next);
	}

	/** The texts of every row of the list, each row's lines joined by " | ". */
	protected static ArrayList<String> rows(ListView list) {
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		return rows;
	}

	/** The index of the list's row that starts with the code. */
	protected static int row(ListView list, String code) {
		// Row 0 is the header. The trailing space keeps "1001" from matching "10010". Returns -1
		// when no row matches.
		for (int i = 1; i < list.getAdapter().getCount(); i++)
			if (rows(list).get(i).startsWith(code + " "))
				return i;
		return -1;
	}

	protected static void clickRow(ListView list, String code) {
		int i = row(list, code);
		list.performItemClick(null, i, i);
	}

	/** The colour in the middle of the row's icon: green for enabled, grey for disabled. */
	protected static int icon(ListView list, String code) {
		ImageView icon = (ImageView) ((ViewGroup) list.getAdapter().getView(row(list, code), null, list)).getChildAt(0);
		// Samples pixel (24, 24) of the icon bitmap.
		return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(24, 24);
	}

	private static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = texts(((ViewGroup) v).getChildAt(i));
				// Empty texts add no separator.
				if (t.length() > 0)
					sb.append(sb.length() > 0 ? " | " : "").append(t);
			}
		return sb.toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String latestMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	protected static String latestTitle() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	protected static void pressLatest(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}
}
