// Stand-in for the B4A runtime's File: the app's files dir and its assets.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().getAbsolutePath();
	}

	public static InputStream OpenInput(String dir, String fileName) throws IOException {
		return dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(fileName) : new FileInputStream(new java.io.File(dir, fileName));
	}

	/**
	 * Only the file system is checked here, so a file in the assets dir counts as missing in this
	 * stub, unlike B4A, which also finds assets.
	 */
	public static boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}

	public static long Size(String dir, String fileName) {
		return new java.io.File(dir, fileName).length();
	}

	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	private static byte[] readAll(String dir, String fileName) throws IOException {
		InputStream in = OpenInput(dir, fileName);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget));
		out.write(readAll(dirSource, fileSource));
		out.close();
	}

	public static String ReadString(String dir, String fileName) throws IOException {
		return new String(readAll(dir, fileName), StandardCharsets.UTF_8);
	}

	/** Keys and values are written as text, so they come back as strings. */
	public static void WriteMap(String dir, String fileName, Map map) throws IOException {
		Properties p = new Properties();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
			p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		OutputStream out = new FileOutputStream(new java.io.File(dir, fileName));
		p.store(out, null);
		out.close();
	}

	public static Map ReadMap(String dir, String fileName) throws IOException {
		Properties p = new Properties();
		InputStream in = OpenInput(dir, fileName);
		p.load(in);
		in.close();
		Map m = new Map();
		m.Initialize();
		m.getObject().putAll(p);
		return m;
	}
}
