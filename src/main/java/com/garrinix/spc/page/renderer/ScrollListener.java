/*
 * Callback reporting an SPCScrollView's new and previous scroll offsets.
 */
package com.garrinix.spc.page.renderer;

public interface ScrollListener {
	
	public void onScrollChanged2(SPCScrollView scrollView, int x, int y, int oldX, int oldY);

}
