// Stand-in for TakePhoto's TResult: the images one pick or capture produced.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
	private final ArrayList<TImage> mImages;

	public TResult(ArrayList<TImage> images) {
		mImages = images;
	}

	public ArrayList<TImage> getImages() {
		return mImages;
	}
}
