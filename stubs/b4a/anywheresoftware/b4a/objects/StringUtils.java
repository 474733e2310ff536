// Stand-in for the B4A StringUtils library.
package anywheresoftware.b4a.objects;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class StringUtils {
	/** One String[] per line; a field may be quoted with '"' (a doubled quote inside stands for one). */
	public List LoadCSV(String dir, String fileName, char separator) throws IOException {
		List rows = new List();
		rows.Initialize();
		try (BufferedReader r = new BufferedReader(
				new InputStreamReader(File.OpenInput(dir, fileName), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				ArrayList<String> fields = new ArrayList<String>();
				StringBuilder sb = new StringBuilder();
				boolean quoted = false;
				for (int i = 0; i < line.length(); i++) {
					char c = line.charAt(i);
					if (c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
						sb.append(c);
						i++;
					} else if (c == '"')
						quoted = !quoted;
					else if (c == separator && !quoted) {
						fields.add(sb.toString());
						sb.setLength(0);
					} else
						sb.append(c);
				}
				fields.add(sb.toString());
				rows.Add(fields.toArray(new String[0]));
			}
		}
		return rows;
	}
}
