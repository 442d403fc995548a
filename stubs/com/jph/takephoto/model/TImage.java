// Stand-in for TakePhoto's TImage: one picked or captured image, as the compressed file it was
// written to.
package com.jph.takephoto.model;

public class TImage {
	private final String mCompressPath;

	public TImage(String compressPath) {
		mCompressPath = compressPath;
	}

	public String getCompressPath() {
		return mCompressPath;
	}
}
