/*
 * Encodes either an image file's raw bytes or a compressed bitmap as a single-line Base64 string.
 */
package com.xf.lyqy.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片转Base64
 */
public class ImgToBase64 {
	/**
	 * 有imgPath时读取该文件的内容，否则按imgFormat（"png"或jpg）压缩bitmap；失败时返回""
	 */
	public static String toBases64(String imgPath, Bitmap bitmap, String imgFormat) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// A path wins over the bitmap; file bytes are copied unchanged, so imgFormat is
			// ignored in that case.
			if (!StringUtil.isBlank(imgPath)) {
				InputStream in = new FileInputStream(imgPath);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
			} else if (bitmap != null) {
				// Any format other than "png", in any letter case, gives JPEG; both formats use
				// quality 100.
				bitmap.compress("png".equalsIgnoreCase(imgFormat) ? Bitmap.CompressFormat.PNG
						: Bitmap.CompressFormat.JPEG, 100, out);
			} else {
				return "";
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		// NO_WRAP keeps the output free of line breaks.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
