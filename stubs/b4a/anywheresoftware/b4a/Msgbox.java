// Stand-in for the B4A runtime library: modal dialogs that keep the main looper's messages running.
package anywheresoftware.b4a;

import java.lang.reflect.Method;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

public class Msgbox {
	public static boolean isDismissing;
	private static Dialog current;

	/** Closes the modal dialog that is showing, if any. */
	public static void dismiss(boolean closing) {
		if (current != null) {
			isDismissing = true;
			current.dismiss();
		}
	}

	/** Shows the dialog and dispatches the main looper's messages until it is closed. */
	public static void showAndWait(Dialog d) {
		final boolean[] closed = { false };
		d.setOnDismissListener(x -> closed[0] = true);
		Dialog previous = current;
		current = d;
		d.show();
		try {
			while (!closed[0])
				dispatchNext();
		} finally {
			current = previous;
		}
	}

	/** Dispatches the messages that are already due; never blocks. */
	public static void dispatchDue() {
		while (!Looper.myQueue().isIdle())
			dispatchNext();
	}

	private static void dispatchNext() {
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			Message m = (Message) next.invoke(Looper.myQueue());
			if (m == null)
				return;
			m.getTarget().dispatchMessage(m);
			Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
			recycle.setAccessible(true);
			recycle.invoke(m);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable c = e.getCause();
			throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
