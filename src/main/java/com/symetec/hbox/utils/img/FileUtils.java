/*
 * Holds the external-storage folder paths for images and creates a folder, plus optionally an
 * empty file inside it. Folder and name are joined by plain string concatenation, so a dir passed
 * together with a name must end with a separator.
 */
package com.symetec.hbox.utils.img;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * SD卡上的图片目录
 */
public class FileUtils {
	/** 日记照片目录 */
	public static String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/Hbox/images";
	/** 裁剪后的头像目录，与 file:///sdcard/Hbox/formats/ 为同一目录 */
	public static String imageDir = Environment.getExternalStorageDirectory().getPath() + "/Hbox/formats/";

	public static boolean fileExists(String dir, String name) {
		return new File(dir + name).exists();
	}

	/**
	 * 创建目录，name不为空时再创建其中的文件
	 */
	public static File createFile(String dir, String name) throws IOException {
		File folder = new File(dir);
		// mkdirs also creates any missing parent folders. A false result while the folder is still
		// absent means creation failed, and that is reported as an IOException.
		if (!folder.exists() && !folder.mkdirs()) {
			throw new IOException("无法创建目录 " + dir);
		}
		File file = new File(dir + name);
		// An empty name returns the folder's own File without creating anything. The result of
		// createNewFile is ignored, so a file that already exists is left as it is.
		if (name.length() > 0) {
			file.createNewFile();
		}
		return file;
	}
}
