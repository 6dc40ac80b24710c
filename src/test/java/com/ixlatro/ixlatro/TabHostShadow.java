package com.ixlatro.ixlatro;

import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Host fix: Robolectric's TabHost finds its TabWidget only once the host is in the activity's
 * window, so getTabWidget() is null in onCreateView, where Tabs and Compare_Result call it. This
 * answers the host's own android:id/tabs child, as Android does.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {

	@Implementation
	@Override
	protected TabWidget getTabWidget() {
		return (TabWidget) realView.findViewById(android.R.id.tabs);
	}
}
