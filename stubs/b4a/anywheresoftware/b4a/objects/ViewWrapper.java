// Stand-in for the B4A runtime library: base of the view wrappers.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	/** Wires click and long click to the subs <eventname>_click and <eventname>_longclick. */
	protected void innerInitialize(final BA ba, String eventName) {
		final String ev = eventName.toLowerCase(BA.cul);
		final T v = getObject();
		if (ev.length() == 0)
			return;
		if (!(v instanceof AdapterView) && ba.subExists(ev + "_click"))
			v.setOnClickListener(x -> ba.raiseEvent(v, ev + "_click"));
		if (ba.subExists(ev + "_longclick"))
			v.setOnLongClickListener(x -> {
				ba.raiseEvent(v, ev + "_longclick");
				return true;
			});
		wireEvents(ba, ev);
	}

	/** Wires the events that only some views have. */
	protected void wireEvents(BA ba, String ev) {
	}

	public void setBackground(Drawable d) {
		getObject().setBackground(d);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public int getWidth() {
		return getObject().getWidth();
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		lp.height = height;
		getObject().setLayoutParams(lp);
	}
}
