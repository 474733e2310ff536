// Stand-in for the B4A Network library: the server socket.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.net.ServerSocket;

import android.content.Context;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SocketWrapper {
	public static class ServerSocketWrapper extends AbsObjectWrapper<ServerSocket> {
		public void Initialize(BA ba, int port, String eventName) throws IOException {
			// This stub ignores eventName; the B4A Network library uses it for the NewConnection
			// event.
			setObject(new ServerSocket(port));
		}

		public void Close() throws IOException {
			if (IsInitialized())
				getObject().close();
			setObject(null);
		}

		public String GetMyWifiIP() {
			WifiManager wm = (WifiManager) BA.applicationContext.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			int ip = wm.getConnectionInfo().getIpAddress();
			if (ip == 0)
				return "127.0.0.1";
			return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
		}
	}
}
