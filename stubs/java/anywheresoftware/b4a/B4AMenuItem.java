// Stand-in for the B4A runtime's B4AMenuItem (not served by any registry): an options menu item of an activity module.
package anywheresoftware.b4a;

public class B4AMenuItem {
	public CharSequence title;
	public android.graphics.drawable.Drawable drawable;
	public String eventName;
	public boolean addToBar;
}
