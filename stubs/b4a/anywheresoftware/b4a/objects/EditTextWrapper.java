// Stand-in for the B4A runtime library: a text box.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	public void Initialize(BA ba, String eventName) {
		setObject(new EditText(ba.context));
		innerInitialize(ba, eventName);
	}

	/** Raises <eventname>_textchanged with the old and the new text. */
	@Override
	protected void wireEvents(final BA ba, final String ev) {
		// Only _textchanged is wired here; the B4A EditText also raises _enterpressed and
		// _focuschanged, which this stub never raises.
		if (!ba.subExists(ev + "_textchanged"))
			return;
		final EditText v = getObject();
		v.addTextChangedListener(new TextWatcher() {
			private String old;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				old = s.toString();
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				ba.raiseEvent(v, ev + "_textchanged", old, s.toString());
			}
		});
	}
}
