package com.garrinix.spc.page.renderer;

/**
 * Notified when a {@link GenericSabaScrollView} reaches its top or bottom.
 */
public interface ScrollObserver {
    void onBottomReached();

    void onTopReached();

    /**
     * setScrollObserver calls this right away with the view the observer was attached to.
     */
    void bindScrollView(GenericSabaScrollView sabaScrollView);
}
