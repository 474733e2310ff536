// Stand-in for the B4A OSLibrary add-on library.
package com.rootsoft.oslibrary;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import anywheresoftware.b4a.BA;

public class OSLibrary {
	private Context context;

	public void Initialize(BA ba, String eventName) {
		context = ba.context != null ? ba.context : BA.applicationContext;
	}

	private DisplayMetrics metrics() {
		return context.getResources().getDisplayMetrics();
	}

	public int widthPixels() {
		return metrics().widthPixels;
	}

	public int heightPixels() {
		return metrics().heightPixels;
	}

	private static long available(File dir) {
		return new StatFs(dir.getPath()).getAvailableBytes();
	}

	public long getAvailableInternalMemorySize() {
		return available(Environment.getDataDirectory());
	}

	public long getAvailableExternalMemorySize() {
		return available(Environment.getExternalStorageDirectory());
	}

	public long getAvailableMemory() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
		return mi.availMem;
	}

	public String getHost() {
		return Build.HOST;
	}

	public String ReadCPUinfo() {
		try {
			return new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}
}
