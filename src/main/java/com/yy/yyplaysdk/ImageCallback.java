/*
 * Callback that receives loaded image bytes together with the id they were requested under.
 */
package com.yy.yyplaysdk;

public interface ImageCallback {
	public void onImageLoaded(byte[] data, String id);
}
