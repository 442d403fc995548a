// Stand-in for TakePhoto's TakePhoto: picks an image through the system gallery (ACTION_PICK,
// image/*) or captures one through the camera (ACTION_IMAGE_CAPTURE into the given Uri). On the
// result it reads the image through the ContentResolver, turns it upright by its EXIF orientation
// when the options ask for it, cuts it to the crop aspect ratio (centred) when a crop was asked
// for, shrinks it to the compress config's longest side and JPEG quality to its size limit,
// writes it to the app's cache dir and reports that file to the activity's takeSuccess. A
// cancelled pick calls takeCancel, an unreadable image takeFail.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TakePhoto {
	// Far from the request codes the app's own screens use.
	static final int REQUEST_PICK = 0x7101;
	static final int REQUEST_CAPTURE = 0x7102;

	private final TakePhotoActivity mActivity;
	private CompressConfig mCompressConfig;
	private TakePhotoOptions mOptions;
	private CropOptions mCropOptions;
	private Uri mCaptureUri;

	TakePhoto(TakePhotoActivity activity) {
		mActivity = activity;
	}

	/** showCompressDialog is accepted only: compression is quick and shows nothing. */
	public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
		mCompressConfig = config;
	}

	public void setTakePhotoOptions(TakePhotoOptions options) {
		mOptions = options;
	}

	public void onPickFromGallery() {
		pick(null);
	}

	/** The result goes to the cache dir like any other; outPutUri is not written. */
	public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
		pick(options);
	}

	public void onPickFromCapture(Uri outPutUri) {
		capture(outPutUri, null);
	}

	public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
		capture(outPutUri, options);
	}

	private void pick(CropOptions crop) {
		mCropOptions = crop;
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		start(intent, REQUEST_PICK);
	}

	private void capture(Uri outPutUri, CropOptions crop) {
		mCropOptions = crop;
		mCaptureUri = outPutUri;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
		// Given as ClipData here, the platform leaves the Uri as it is instead of registering a
		// file Uri with MediaStore first.
		intent.setClipData(ClipData.newRawUri("", outPutUri));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		start(intent, REQUEST_CAPTURE);
	}

	private void start(Intent intent, int requestCode) {
		try {
			mActivity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			mActivity.takeFail(new TResult(new ArrayList<TImage>()), "no app to take the image");
		}
	}

	void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			mActivity.takeCancel();
			return;
		}
		Uri source = requestCode == REQUEST_CAPTURE ? mCaptureUri : data == null ? null : data.getData();
		ArrayList<TImage> images = new ArrayList<TImage>();
		try {
			images.add(new TImage(process(source)));
		} catch (Exception e) {
			mActivity.takeFail(new TResult(images), String.valueOf(e.getMessage()));
			return;
		}
		mActivity.takeSuccess(new TResult(images));
	}

	/** Decodes, corrects, crops and compresses the image; returns the written file's path. */
	private String process(Uri source) throws IOException {
		if (source == null) {
			throw new IOException("no image returned");
		}
		ContentResolver resolver = mActivity.getContentResolver();
		int maxPixel = mCompressConfig != null ? mCompressConfig.getMaxPixel() : 0;
		int maxSize = mCompressConfig != null ? mCompressConfig.getMaxSize() : 0;

		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		decode(resolver, source, bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		int longest = Math.max(bounds.outWidth, bounds.outHeight);
		while (maxPixel > 0 && longest / (options.inSampleSize * 2) >= maxPixel) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = decode(resolver, source, options);
		if (bitmap == null) {
			throw new IOException("cannot decode " + source);
		}

		if (mOptions != null && mOptions.isCorrectImage()) {
			int degrees = rotationOf(resolver, source);
			if (degrees != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degrees);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
		}

		// The library opens a crop screen where the user picks the area. Here the centred part is
		// cut without asking.
		if (mCropOptions != null && mCropOptions.getAspectX() > 0 && mCropOptions.getAspectY() > 0) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int cw = w;
			int ch = (int) ((long) w * mCropOptions.getAspectY() / mCropOptions.getAspectX());
			if (ch > h) {
				ch = h;
				cw = (int) ((long) h * mCropOptions.getAspectX() / mCropOptions.getAspectY());
			}
			bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
		}

		longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (maxPixel > 0 && longest > maxPixel) {
			float factor = maxPixel / (float) longest;
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
					Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
		}

		ByteArrayOutputStream out;
		int quality = 90;
		do {
			out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			quality -= 10;
		} while (maxSize > 0 && out.size() > maxSize && quality > 0);

		File file = new File(mActivity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream fos = new FileOutputStream(file);
		try {
			out.writeTo(fos);
		} finally {
			fos.close();
		}
		return file.getAbsolutePath();
	}

	private static Bitmap decode(ContentResolver resolver, Uri source, BitmapFactory.Options options)
			throws IOException {
		InputStream in = resolver.openInputStream(source);
		if (in == null) {
			throw new IOException("cannot open " + source);
		}
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	private static int rotationOf(ContentResolver resolver, Uri source) {
		try {
			InputStream in = resolver.openInputStream(source);
			if (in == null) {
				return 0;
			}
			try {
				switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return 0;
		}
	}
}
