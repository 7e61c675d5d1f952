// Stand-in for the B4A runtime's ListView (not served by any registry): written for this project from its callers.
// Items are single lines, or two lines and a bitmap, each with a value; a click raises <event>_itemclick(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	/** The look of one kind of item: the views whose size and colour its rows copy. */
	public static class Layout {
		public TextView Label, SecondLabel;

		Layout(Context context) {
			Label = new TextView(context);
			SecondLabel = new TextView(context);
		}
	}

	private static class Item {
		CharSequence text, second;
		Bitmap bitmap;
		Object value;
	}

	private final ArrayList<Item> items = new ArrayList<Item>();
	private Layout singleLine, twoLines, twoLinesAndBitmap;
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position).value;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Item it = items.get(position);
			Context c = parent.getContext();
			// Any item with a second line takes the two-lines-and-bitmap look here, so the layout
			// from getTwoLinesLayout is never drawn, while B4A keeps a separate look for two-line
			// items.
			Layout l = it.second == null ? singleLine : twoLinesAndBitmap;
			LinearLayout texts = new LinearLayout(c);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.addView(copy(c, l.Label, it.text));
			if (it.second == null)
				return texts;
			texts.addView(copy(c, l.SecondLabel, it.second));
			LinearLayout row = new LinearLayout(c);
			ImageView icon = new ImageView(c);
			icon.setImageBitmap(it.bitmap);
			// The icon is a fixed 96 by 96 pixels in this stub, while B4A sizes it from the
			// layout's image view.
			row.addView(icon, new LinearLayout.LayoutParams(96, 96));
			row.addView(texts);
			return row;
		}
	};

	private static TextView copy(Context c, TextView look, CharSequence text) {
		TextView t = new TextView(c);
		t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, look.getTextSize());
		t.setTextColor(look.getCurrentTextColor());
		t.setText(text);
		return t;
	}

	@Override
	protected ListView createView(Context context) {
		return new ListView(context);
	}

	@Override
	public void Initialize(final BA ba, String eventName) {
		setObject(createView(ba.context));
		singleLine = new Layout(ba.context);
		twoLines = new Layout(ba.context);
		twoLinesAndBitmap = new Layout(ba.context);
		getObject().setAdapter(adapter);
		final String event = eventName.toLowerCase(BA.cul) + "_itemclick";
		getObject().setOnItemClickListener((parent, view, position, id) -> ba.raiseEvent(getObject(), event, position, items.get(position).value));
	}

	public Layout getSingleLineLayout() {
		return singleLine;
	}

	public Layout getTwoLinesLayout() {
		return twoLines;
	}

	public Layout getTwoLinesAndBitmap() {
		return twoLinesAndBitmap;
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public void AddSingleLine(CharSequence text) {
		add(text, null, null, text.toString());
	}

	public void AddTwoLinesAndBitmap2(CharSequence text, CharSequence second, Bitmap bitmap, Object value) {
		add(text, second, bitmap, value);
	}

	private void add(CharSequence text, CharSequence second, Bitmap bitmap, Object value) {
		Item it = new Item();
		it.text = text;
		it.second = second;
		it.bitmap = bitmap;
		it.value = value;
		items.add(it);
		adapter.notifyDataSetChanged();
	}

	public Object GetItem(int index) {
		return items.get(index).value;
	}

	public int getSize() {
		return items.size();
	}
}
