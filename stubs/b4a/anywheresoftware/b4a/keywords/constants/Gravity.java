// Stand-in for the B4A runtime: gravity constants.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
	public static final int CENTER = android.view.Gravity.CENTER, LEFT = android.view.Gravity.LEFT,
			CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
}
