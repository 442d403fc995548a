// Stand-in for TakePhoto's CropOptions: the aspect ratio the image is cut to (centred).
package com.jph.takephoto.model;

public class CropOptions {
	private final int mAspectX;
	private final int mAspectY;

	private CropOptions(Builder builder) {
		mAspectX = builder.mAspectX;
		mAspectY = builder.mAspectY;
	}

	public int getAspectX() {
		return mAspectX;
	}

	public int getAspectY() {
		return mAspectY;
	}

	public static class Builder {
		private int mAspectX;
		private int mAspectY;

		public Builder setAspectX(int aspectX) {
			mAspectX = aspectX;
			return this;
		}

		public Builder setAspectY(int aspectY) {
			mAspectY = aspectY;
			return this;
		}

		/** Accepted only: the stand-in always crops in code, with no crop screen. */
		public Builder setWithOwnCrop(boolean withOwnCrop) {
			return this;
		}

		public CropOptions create() {
			return new CropOptions(this);
		}
	}
}
