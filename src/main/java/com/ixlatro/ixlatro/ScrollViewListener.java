/*
 * Callback that receives a scroll view together with its new and previous x/y offsets.
 */
package com.ixlatro.ixlatro;

public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);

}
