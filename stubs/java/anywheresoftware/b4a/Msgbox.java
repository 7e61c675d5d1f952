// Stand-in for the B4A runtime's Msgbox (not served by any registry): runs modal dialogs, which return only when dismissed.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;
import android.os.MessageQueue;

public class Msgbox {
	public static boolean isDismissing;
	private static Dialog current;

	/** A dialog of the current activity with the buttons whose text is not empty (Cancel is the neutral one). */
	public static AlertDialog.Builder builder(BA ba, CharSequence title, CharSequence message, String positive, String cancel,
			String negative, DialogInterface.OnClickListener click) {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.getActivity()).setTitle(title).setMessage(message);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		return b;
	}

	/** Shows the dialog and dispatches the main queue's messages until it is dismissed. */
	public static void showModal(Dialog dialog) {
		final boolean[] done = { false };
		dialog.setOnDismissListener(d -> done[0] = true);
		current = dialog;
		dialog.show();
		try {
			java.lang.reflect.Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue q = android.os.Looper.myQueue();
			while (!done[0]) {
				Message m = (Message) next.invoke(q);
				if (m == null)
					break;
				m.getTarget().dispatchMessage(m);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			current = null;
		}
	}

	/** Closes the modal dialog that is showing, as when its activity pauses. */
	public static void dismiss(boolean onlyMsgbox) {
		if (current != null && current.isShowing()) {
			isDismissing = true;
			current.dismiss();
		}
	}
}
