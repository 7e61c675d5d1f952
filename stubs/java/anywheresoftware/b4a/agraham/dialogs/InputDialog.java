// Stand-in for the B4A Dialogs library's InputDialog and DateDialog (not served by any registry): written for this
// project from its callers. Show is modal: it returns the pressed button (DialogResponse) when the dialog is dismissed.
package anywheresoftware.b4a.agraham.dialogs;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;

import java.util.Calendar;

public class InputDialog {
	public final int INPUT_TYPE_TEXT = InputType.TYPE_CLASS_TEXT;
	public final int INPUT_TYPE_NUMBERS = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
	private String input = "";
	private int inputType = INPUT_TYPE_TEXT;
	private boolean passwordMode;

	public void setInput(String text) {
		input = text;
	}

	public String getInput() {
		return input;
	}

	public void setInputType(int type) {
		inputType = type;
	}

	public void setPasswordMode(boolean password) {
		passwordMode = password;
	}

	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		EditText edit = new EditText(ba.getActivity());
		edit.setText(input);
		edit.setInputType(passwordMode ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : inputType);
		int result = show(ba, message, title, positive, cancel, negative, edit);
		input = edit.getText().toString();
		return result;
	}

	/** Shows the view in a dialog with the buttons whose text is not empty, and waits for it to be dismissed. */
	static int show(BA ba, String message, String title, String positive, String cancel, String negative, View view) {
		final int[] result = { Common.DialogResponse.CANCEL };
		DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
		Msgbox.showModal(Msgbox.builder(ba, title, message, positive, cancel, negative, click).setView(view).create());
		return result[0];
	}

	public static class DateDialog {
		public boolean ShowCalendar = true;
		private long dateTicks;

		public void setDateTicks(long ticks) {
			dateTicks = ticks;
		}

		public long getDateTicks() {
			return dateTicks;
		}

		/** Modal; OK keeps the picked day (at midnight) in DateTicks. */
		public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(dateTicks);
			DatePicker picker = new DatePicker(ba.getActivity());
			picker.setCalendarViewShown(ShowCalendar);
			picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			int result = InputDialog.show(ba, message, title, positive, cancel, negative, picker);
			if (result == Common.DialogResponse.POSITIVE) {
				c.clear();
				c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
				dateTicks = c.getTimeInMillis();
			}
			return result;
		}
	}
}
