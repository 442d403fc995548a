/*
 * Builds a square QR bitmap with the given side length and turns a null result from CreatQRCode
 * into a WriterException.
 */
package com.xf.lyqy.utils;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

/**
 * UTF-8二维码，编码由CreatQRCode.generateBitmap完成
 */
public class EncodingHandler_utf8 {
	/**
	 * 边长widthAndHeight的黑白二维码；编码失败时抛出WriterException
	 */
	public static Bitmap createQRCode(String content, int widthAndHeight) throws WriterException {
		Bitmap bitmap = CreatQRCode.generateBitmap(content, widthAndHeight, widthAndHeight);
		if (bitmap == null)
			throw new WriterException("QR code encoding failed");
		return bitmap;
	}
}
