// Stand-in for the B4A runtime library: check boxes.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
	public boolean getChecked() {
		return getObject().isChecked();
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	/** Raises <eventname>_checkedchange with the new state. */
	@Override
	protected void wireEvents(final BA ba, final String ev) {
		if (ba.subExists(ev + "_checkedchange"))
			getObject().setOnCheckedChangeListener((v, checked) -> ba.raiseEvent(v, ev + "_checkedchange", checked));
	}

	public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
		public void Initialize(BA ba, String eventName) {
			setObject(new CheckBox(ba.context));
			innerInitialize(ba, eventName);
		}
	}
}
