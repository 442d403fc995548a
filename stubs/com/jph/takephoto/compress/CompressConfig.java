// Stand-in for TakePhoto's CompressConfig: the largest file size (bytes) and longest side
// (pixels) a compressed image may have.
package com.jph.takephoto.compress;

public class CompressConfig {
	private final int mMaxSize;
	private final int mMaxPixel;

	private CompressConfig(Builder builder) {
		mMaxSize = builder.mMaxSize;
		mMaxPixel = builder.mMaxPixel;
	}

	public int getMaxSize() {
		return mMaxSize;
	}

	public int getMaxPixel() {
		return mMaxPixel;
	}

	public static class Builder {
		private int mMaxSize = 100 * 1024;
		private int mMaxPixel = 1200;

		public Builder setMaxSize(int maxSize) {
			mMaxSize = maxSize;
			return this;
		}

		public Builder setMaxPixel(int maxPixel) {
			mMaxPixel = maxPixel;
			return this;
		}

		/** Accepted only: the stand-in never deletes the original image, so it is always kept. */
		public Builder enableReserveRaw(boolean reserveRaw) {
			return this;
		}

		public CompressConfig create() {
			return new CompressConfig(this);
		}
	}
}
