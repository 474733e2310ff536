// Stand-in for the B4A Encryption library: Base64 conversion.
package anywheresoftware.b4a.agraham.encryption;

public class Base64 {
	public byte[] DecodeStoB(String text) {
		return java.util.Base64.getMimeDecoder().decode(text);
	}
}
