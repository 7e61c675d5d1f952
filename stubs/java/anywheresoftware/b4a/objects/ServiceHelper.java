// Stand-in for the B4A runtime's ServiceHelper (not served by any registry): this app has no starter service.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** True: there is no starter service to wait for, so the activity goes on with its layout. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable onStarted, boolean isActivity) {
			return true;
		}
	}
}
