package com.elvara.download;

public interface ProgressListener {

	/** size: the bytes downloaded so far */
	void onProgress(int size);
}
