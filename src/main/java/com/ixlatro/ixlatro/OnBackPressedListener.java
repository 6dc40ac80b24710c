package com.ixlatro.ixlatro;

/**
 * Marks a listener for the Back key. Tabs keeps a field of this type.
 */
public interface OnBackPressedListener {
}
