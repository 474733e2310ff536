// Stand-in for the B4A runtime library: the keywords that modules call.
package anywheresoftware.b4a.keywords;

import java.text.NumberFormat;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.Toast;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = Resources.getSystem().getDisplayMetrics().density;
	public static final Colors Colors = new Colors();
	public static final Gravity Gravity = new Gravity();
	public static final KeyCodes KeyCodes = new KeyCodes();
	public static final DateTime DateTime = new DateTime();
	public static final Regex Regex = new Regex();
	public static final File File = new File();

	public static class DialogResponse {
		public static final int POSITIVE = -1;
		public static final int CANCEL = -3;
		public static final int NEGATIVE = -2;
	}

	public static int DipToCurrent(int length) {
		return (int) (Density * length);
	}

	private static ViewGroup layout(BA ba) {
		if (ba.vg == null && ba.sharedProcessBA.activityBA != null && ba.sharedProcessBA.activityBA.get() != null)
			return ba.sharedProcessBA.activityBA.get().vg;
		return ba.vg;
	}

	public static int PerXToCurrent(float percentage, BA ba) {
		return (int) (layout(ba).getWidth() * percentage / 100);
	}

	public static int PerYToCurrent(float percentage, BA ba) {
		return (int) (layout(ba).getHeight() * percentage / 100);
	}

	public static Object Sender(BA ba) {
		return ba.sharedProcessBA.sender;
	}

	/** The BA of a class instance or of a module given by its class (its static processBA). */
	private static BA targetBA(Object component) {
		if (component instanceof B4AClass)
			return ((B4AClass) component).getBA();
		try {
			Class<?> c = component instanceof Class ? (Class<?>) component : component.getClass();
			return (BA) c.getField("processBA").get(null);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	public static boolean SubExists(BA ba, Object component, String sub) {
		BA t = targetBA(component);
		return t != null && t.subExists(sub);
	}

	/** A paused activity's sub is not called. */
	public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) {
		BA t = targetBA(component);
		return t == null ? null : t.raiseEvent2(null, false, sub, false, argument);
	}

	public static void CallSubDelayed(BA ba, final Object component, final String sub) {
		BA.handler.post(() -> {
			BA t = targetBA(component);
			if (t != null)
				t.raiseEvent2(null, true, sub, false);
		});
	}

	/**
	 * Only a class is targeted here, either the one passed or the class of the object passed, so
	 * an Intent is not started as given; this differs from B4A, whose StartActivity also accepts
	 * an Intent object.
	 */
	public static void StartActivity(BA ba, Object activity) {
		Intent i = new Intent(ba.context, activity instanceof Class ? (Class<?>) activity : activity.getClass());
		if (ba.activity == null)
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(i);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	private static AlertDialog.Builder builder(BA ba, CharSequence title) {
		BA a = ba.activity == null && ba.sharedProcessBA.activityBA != null ? ba.sharedProcessBA.activityBA.get() : ba;
		return new AlertDialog.Builder((a != null ? a : ba).context).setTitle(title).setCancelable(true);
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox.showAndWait(builder(ba, title).setMessage(message).setPositiveButton("OK", null).create());
	}

	/** Returns the index of the chosen item, or DialogResponse.CANCEL. */
	public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = BA.ObjectToString(items.Get(i));
		final int[] result = { DialogResponse.CANCEL };
		Msgbox.showAndWait(builder(ba, title).setSingleChoiceItems(texts, checkedItem, (d, which) -> {
			result[0] = which;
			d.dismiss();
		}).create());
		return result[0];
	}

	/** Ticks the map's keys by their Boolean values; OK writes the ticks back into the map. */
	public static void InputMap(final Map map, CharSequence title, BA ba) {
		final int n = map.getSize();
		CharSequence[] keys = new CharSequence[n];
		final boolean[] checked = new boolean[n];
		for (int i = 0; i < n; i++) {
			keys[i] = BA.ObjectToString(map.GetKeyAt(i));
			checked[i] = Boolean.TRUE.equals(map.GetValueAt(i));
		}
		Msgbox.showAndWait(builder(ba, title).setMultiChoiceItems(keys, checked, (d, which, on) -> checked[which] = on)
				.setPositiveButton("OK", (d, which) -> {
					for (int i = 0; i < n; i++)
						map.Put(map.GetKeyAt(i), checked[i]);
				}).create());
	}

	public static void DoEvents() {
		Msgbox.dispatchDue();
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
			boolean groupingUsed) {
		NumberFormat f = NumberFormat.getInstance(BA.cul);
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingUsed(groupingUsed);
		return f.format(number);
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static double Floor(double number) {
		return Math.floor(number);
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}
}
