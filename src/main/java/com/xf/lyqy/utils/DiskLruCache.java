/*
 * Stores bitmaps on disk as JPEG files named by the MD5 of their key and caps the folder's total
 * size. get refreshes a file's modified time. put runs trimToSize after each successful write, and
 * trimToSize deletes files starting with the oldest modified time until the total fits. The public
 * get and put methods hold the instance lock.
 */
package com.xf.lyqy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 图片磁盘缓存：每个key一个文件（文件名为key的MD5），总大小超过上限时先删最久未用的
 */
public class DiskLruCache {
	private final File mCacheDir;
	private final long maxCacheByteSize;

	private DiskLruCache(File cacheDir, long maxByteSize) {
		mCacheDir = cacheDir;
		maxCacheByteSize = maxByteSize;
	}

	public static File getDiskCacheDir(Context context, String uniqueName) {
		return new File(context.getCacheDir(), uniqueName);
	}

	public static DiskLruCache openCache(Context context, File cacheDir, long maxByteSize) {
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return new DiskLruCache(cacheDir, maxByteSize);
	}

	/**
	 * 没有缓存时返回null
	 */
	public synchronized Bitmap get(String key) {
		File file = getFile(key);
		if (!file.exists())
			return null;
		// Touching the time marks this entry as recently used, so trimToSize deletes it after
		// files that were not touched.
		file.setLastModified(System.currentTimeMillis());
		// BitmapFactory returns null when the file cannot be decoded.
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	public synchronized void put(String key, Bitmap bmp) {
		File file = getFile(key);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				// JPEG at quality 80 drops any alpha channel; an existing file for the same key is
				// overwritten.
				bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A failed write removes the partial file and skips trimming.
			file.delete();
			return;
		}
		trimToSize();
	}

	private File getFile(String key) {
		return new File(mCacheDir, MD5.Md5(key));
	}

	// 超出上限时按最后使用时间从旧到新删除
	private void trimToSize() {
		// Every file in the folder counts toward the total, whatever wrote it; a null list means
		// the folder could not be read.
		File[] files = mCacheDir.listFiles();
		if (files == null)
			return;
		long size = 0;
		for (File f : files) {
			size += f.length();
		}
		if (size <= maxCacheByteSize)
			return;
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		// Example: with a 10 MB cap and files of 4, 3 and 5 MB from oldest to newest, the total is
		// 12 MB; deleting the 4 MB file leaves 8 MB and the loop stops.
		for (File f : files) {
			if (size <= maxCacheByteSize)
				break;
			size -= f.length();
			f.delete();
		}
	}
}
