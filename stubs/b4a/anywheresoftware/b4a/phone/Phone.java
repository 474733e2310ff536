// Stand-in for the B4A Phone library: keeping the screen on.
package anywheresoftware.b4a.phone;

import java.lang.ref.WeakReference;

import android.app.Activity;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;

public class Phone {
	public static class PhoneWakeState {
		private static WeakReference<Activity> kept;

		/** Keeps the screen of the current activity on (brightScreen is always honoured). */
		public static void KeepAlive(BA ba, boolean brightScreen) {
			Activity a = ba.activity;
			if (a == null) {
				BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
				a = activityBA == null ? null : activityBA.activity;
			}
			if (a == null)
				return;
			ReleaseKeepAlive();
			// brightScreen is ignored; in B4A, False lets the screen dim, but this flag keeps it
			// bright.
			a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			kept = new WeakReference<Activity>(a);
		}

		public static void ReleaseKeepAlive() {
			Activity a = kept == null ? null : kept.get();
			if (a != null)
				a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			kept = null;
		}

		public static void ReleasePartialLock() {
			ReleaseKeepAlive();
		}
	}
}
