// Stand-in for the B4A runtime library: a horizontal progress bar (0 to 100).
package anywheresoftware.b4a.objects;

import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
	public void Initialize(BA ba, String eventName) {
		ProgressBar p = new ProgressBar(ba.context, null, android.R.attr.progressBarStyleHorizontal);
		p.setIndeterminate(false);
		p.setMax(100);
		setObject(p);
		innerInitialize(ba, eventName);
	}

	public void setProgress(int value) {
		getObject().setProgress(value);
	}

	public int getProgress() {
		return getObject().getProgress();
	}
}
