// Stand-in for the B4A runtime library: a timer raising <eventname>_tick on the main thread.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String event;
	private long interval;
	private boolean enabled;
	private int run;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.event = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}

	public void setEnabled(boolean value) {
		if (value == enabled)
			return;
		enabled = value;
		run++;
		if (value)
			schedule(run);
	}

	private void schedule(final int r) {
		BA.handler.postDelayed(() -> {
			if (!enabled || r != run)
				return;
			schedule(r);
			ba.raiseEvent(this, event);
		}, interval);
	}
}
