// Stand-in for TakePhoto's TakePhotoOptions: whether the image is turned upright by its EXIF
// orientation.
package com.jph.takephoto.model;

public class TakePhotoOptions {
	private final boolean mCorrectImage;

	private TakePhotoOptions(Builder builder) {
		mCorrectImage = builder.mCorrectImage;
	}

	public boolean isCorrectImage() {
		return mCorrectImage;
	}

	public static class Builder {
		private boolean mCorrectImage;

		/** Accepted only: the stand-in always picks through the system's gallery. */
		public Builder setWithOwnGallery(boolean withOwnGallery) {
			return this;
		}

		public Builder setCorrectImage(boolean correctImage) {
			mCorrectImage = correctImage;
			return this;
		}

		public TakePhotoOptions create() {
			return new TakePhotoOptions(this);
		}
	}
}
