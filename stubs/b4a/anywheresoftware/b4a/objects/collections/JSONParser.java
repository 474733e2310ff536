// Stand-in for the B4A runtime library: a JSON reader over Android's org.json.
package anywheresoftware.b4a.objects.collections;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONParser {
	private JSONTokener tokener;

	public void Initialize(String text) {
		tokener = new JSONTokener(text);
	}

	/** Reads the next array: objects become Map.MyMap, arrays lists, JSON null null. */
	public List NextArray() throws JSONException {
		Object a = tokener.nextValue();
		if (!(a instanceof JSONArray))
			throw new JSONException("Not a JSON array: " + a);
		List l = new List();
		l.setObject((java.util.List<Object>) convert(a));
		return l;
	}

	private static Object convert(Object o) throws JSONException {
		if (o == JSONObject.NULL)
			return null;
		if (o instanceof JSONArray) {
			JSONArray a = (JSONArray) o;
			java.util.List<Object> l = new java.util.ArrayList<Object>();
			for (int i = 0; i < a.length(); i++)
				l.add(convert(a.get(i)));
			return l;
		}
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			Map.MyMap m = new Map.MyMap();
			for (Iterator<String> k = j.keys(); k.hasNext();) {
				String key = k.next();
				m.put(key, convert(j.get(key)));
			}
			return m;
		}
		return o;
	}
}
