// Stand-in for the B4A runtime's ViewWrapper (not served by any registry): written for this project from its callers.
// A view initialized with an event name raises <event>_click when clicked; sizes are read from the layout params set by AddView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	protected abstract T createView(Context context);

	public void Initialize(final BA ba, String eventName) {
		setObject(createView(ba.context));
		final String event = eventName.toLowerCase(BA.cul);
		if (event.length() > 0)
			getObject().setOnClickListener(v -> ba.raiseEvent(v, event + "_click"));
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public int getWidth() {
		return getObject().getLayoutParams().width;
	}

	public int getHeight() {
		return getObject().getLayoutParams().height;
	}

	public int getTop() {
		return ((anywheresoftware.b4a.BALayout.LayoutParams) getObject().getLayoutParams()).top;
	}
}
