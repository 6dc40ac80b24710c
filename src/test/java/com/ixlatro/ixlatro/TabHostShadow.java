package com.ixlatro.ixlatro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Host fix for Robolectric's TabHost, which finds its TabWidget only once the host is in the
 * activity's window (so getTabWidget() is null in onCreateView, where Tabs and Compare_Result call
 * it) and puts each tab indicator over the content. As on Android, this answers the host's own
 * android:id/tabs child, puts the indicators in it, where a tap selects the tab, and marks
 * the current one.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {

	@Implementation
	@Override
	protected TabWidget getTabWidget() {
		return (TabWidget) realView.findViewById(android.R.id.tabs);
	}

	@Implementation
	@Override
	protected void addTab(TabHost.TabSpec spec) {
		super.addTab(spec);
		View indicator = ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
		((ViewGroup) realView).removeView(indicator);
		indicator.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		getTabWidget().addView(indicator);
	}

	@Implementation
	@Override
	protected void setCurrentTab(int index) {
		getTabWidget().focusCurrentTab(index);
		super.setCurrentTab(index);
	}
}
