// Stand-in for the B4A runtime: the File keyword (folders and files).
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.os.Environment;

import anywheresoftware.b4a.BA;

/**
 * Only folder paths, Exists and OpenInput are given here, while the real B4A File object also
 * reads, writes, copies and lists files.
 */
public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().toString();
	}

	private static String assetName(String name) {
		return name.startsWith("/") ? name.substring(1) : name;
	}

	/** The file itself (not for the assets folder). */
	public static java.io.File Get(String dir, String name) {
		return new java.io.File(dir, name);
	}

	public static boolean Exists(String dir, String name) {
		if (!ASSETS.equals(dir))
			return Get(dir, name).exists();
		try {
			BA.applicationContext.getAssets().open(assetName(name)).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static InputStream OpenInput(String dir, String name) throws IOException {
		if (ASSETS.equals(dir))
			return BA.applicationContext.getAssets().open(assetName(name));
		return new FileInputStream(Get(dir, name));
	}
}
