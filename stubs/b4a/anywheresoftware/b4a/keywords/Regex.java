// Stand-in for the B4A runtime: regular expression keywords.
package anywheresoftware.b4a.keywords;

public class Regex {
	public static String[] Split(String pattern, String text) {
		if (text.length() == 0)
			return new String[0];
		return java.util.regex.Pattern.compile(pattern).split(text);
	}
}
