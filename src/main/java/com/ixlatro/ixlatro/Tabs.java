/*
 * Hosts two child tabs in a FragmentTabHost, Search first and By_Price second, each with a custom
 * indicator holding a label and an underline view. The selected tab's label turns red_color and
 * its underline shows, while the other label goes black with its underline hidden. onCreateView
 * sets this state for the first tab, and onTabChanged repeats it on every switch.
 */
package com.ixlatro.ixlatro;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class Tabs extends Fragment implements TabHost.OnTabChangeListener{

	/**
	 * Static, so one host reference is shared by all instances and replaced each time a view is
	 * made.
	 */
	static FragmentTabHost tabs ;
	View view1,view2;
	TextView text1,text2;
	
	GridView listView;
	public List<HashMap<String, Object>> brandList;

	SimpleAdapter adapter;
	ProgressDialog pDialog;
	protected OnBackPressedListener onBackPressedListener;
	boolean stopImageLoading = false;
public Tabs(){
	
}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
	                 View rootView = inflater.inflate(R.layout.tabs, container, false);
     tabs = (FragmentTabHost) rootView.findViewById(R.id.tabhost);
// Left uncommitted: an empty back-stack entry would only use up a Back press each time this view is
// made, and the tab screens stay off the back stack (see New_Car), so Back from here leaves the app.
	 getFragmentManager().beginTransaction()
			    .addToBackStack(null);
	 
// setup must come before addTab; the child fragment manager keeps the tab fragments owned by this
// fragment.
tabs.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);  

	    // The indicator layouts are inflated without a parent; the tab host attaches them.
	    View v = LayoutInflater.from(getActivity()).inflate(R.layout.text, null, false);
	    text1 = (TextView)v.findViewById(R.id.tab1);
	    view1=v.findViewById(R.id.view1);
	    View v2 = LayoutInflater.from(getActivity()).inflate(R.layout.text2, null, false);
	    text2 = (TextView)v2.findViewById(R.id.tab2);
	    view2=v2.findViewById(R.id.view2);
	
	 
tabs.addTab(tabs.newTabSpec("tag1").setIndicator(v), Search.class, null);

tabs.addTab(tabs.newTabSpec("tag2").setIndicator(v2), By_Price.class, null);  

 // The change listener is not registered yet, so the first tab's colours are set directly below.
 tabs.setCurrentTab(0); 
text1.setTextColor(this.getResources().getColor(R.color.red_color));  
 text2.setTextColor(Color.BLACK);  
 view1.setVisibility(View.VISIBLE);
 view2.setVisibility(View.INVISIBLE);
 tabs.setOnTabChangedListener(this);
 tabs.getTabWidget().setStripEnabled(true);
 tabs.getTabWidget().setDividerDrawable(null);
  return rootView;  
		 
	}
	@Override
	public void onTabChanged(String tabId) {
		// Any tag other than "tag1" is treated as the second tab.
		if(tabId.equals("tag1")) {
		text1.setTextColor(this.getResources().getColor(R.color.red_color));  
		text2.setTextColor(Color.BLACK);
		view1.setVisibility(View.VISIBLE);
		view2.setVisibility(View.INVISIBLE);
		}else {
			text2.setTextColor(this.getResources().getColor(R.color.red_color));  
			text1.setTextColor(Color.BLACK);
			view2.setVisibility(View.VISIBLE);
			view1.setVisibility(View.INVISIBLE);
		}
	}
	

}
