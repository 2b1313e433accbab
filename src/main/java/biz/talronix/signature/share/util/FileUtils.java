/*
 * String helpers for building and trimming file names.
 */
package biz.talronix.signature.share.util;

import java.io.File;

public class FileUtils {

	public static String joinPath(File directory, String fileName) {
		String path = directory.getAbsolutePath();

		// Adds a separator only when the path lacks one, so a directory "/sdcard" gives
		// "/sdcard/a.png" while the root "/" already ends with one.
		if (!path.endsWith(File.separator)) {
			path += File.separator;
		}

		return path + fileName;
	}

	public static String stripExtension(String fileName) {
		if (fileName == null) {
			return null;
		}

		// Cuts at the last dot, so "a.b.png" gives "a.b"; a name without a dot comes back whole.
		int index = fileName.lastIndexOf(".");

		if (index == -1) {
			return fileName;
		} else {
			return fileName.substring(0, index);
		}
	}
}
