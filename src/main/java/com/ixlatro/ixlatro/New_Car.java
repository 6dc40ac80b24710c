/*
 * Shows a four-tab strip above a child area. Each button replaces R.id.container with its own
 * fragment, colours its label red and shows its indicator view, while setting the other three
 * labels black and their indicators invisible. The search tab loads Tabs by default on a first
 * creation. Popular and latest both open Popular_Cars and differ only in the "text" argument. The
 * indicator pairs are search with view1, upcoming with view2, popular with view4 and latest with
 * view3.
 */
package com.ixlatro.ixlatro;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class New_Car extends Fragment {
Button search;
Button upcoming;
Button popular;
Button latest;
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) { 
		View rootView = inflater.inflate(R.layout.new_car_layout, container, false);
		search=(Button) rootView.findViewById(R.id.searchBtn); 
		upcoming=(Button)rootView.findViewById(R.id.upcomingBtn);
		popular=(Button)rootView.findViewById(R.id.popularBtn);
		latest=(Button)rootView.findViewById(R.id.latestBtn);
		final View view1=rootView.findViewById(R.id.view1);
		final View view2=rootView.findViewById(R.id.view2);
		final View view3=rootView.findViewById(R.id.view3);
		final View view4=rootView.findViewById(R.id.view4);
		// The default tab is loaded and highlighted only when there is no saved state, that is, on
		// a first creation.
		if (savedInstanceState == null) {
		Tabs tabs=new Tabs();
		FragmentManager fragmentManager = getFragmentManager(); 
		fragmentManager.beginTransaction().replace(R.id.container,tabs).commit();
		search.setTextColor(getResources().getColor(R.color.red_color));
		view1.setVisibility(View.VISIBLE);
		}
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				search.setTextColor(getResources().getColor(R.color.red_color));
				view1.setVisibility(View.VISIBLE);
				upcoming.setTextColor(Color.BLACK);
				view2.setVisibility(View.INVISIBLE);
				popular.setTextColor(Color.BLACK);
				view3.setVisibility(View.INVISIBLE);		
				latest.setTextColor(Color.BLACK);
				view4.setVisibility(View.INVISIBLE);   
				Tabs tabs=new Tabs();
				FragmentManager fragmentManager = getFragmentManager(); 
				// These replacements are not added to the back stack, so Back does not step
				// through earlier tabs.
				fragmentManager.beginTransaction().replace(R.id.container,tabs).commit();
			}
		});
        upcoming.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search.setTextColor(Color.BLACK);    
				view1.setVisibility(View.INVISIBLE);
				upcoming.setTextColor(getResources().getColor(R.color.red_color));
				view2.setVisibility(View.VISIBLE);
				popular.setTextColor(Color.BLACK);
				view3.setVisibility(View.INVISIBLE);
				latest.setTextColor(Color.BLACK);      
				view4.setVisibility(View.INVISIBLE);
				UpcomingCar uc=new UpcomingCar();
				FragmentManager fragmentManager = getFragmentManager(); 
				fragmentManager.beginTransaction().replace(R.id.container,uc).commit();
			}
		});
        popular.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				search.setTextColor(Color.BLACK);
				view1.setVisibility(View.INVISIBLE);
				popular.setTextColor(getResources().getColor(R.color.red_color));
				// Popular lights view4, not view3; these pairs must stay in step across all four
				// handlers.
				view4.setVisibility(View.VISIBLE);
				upcoming.setTextColor(Color.BLACK);
				view3.setVisibility(View.INVISIBLE);
				latest.setTextColor(Color.BLACK);  
				view2.setVisibility(View.INVISIBLE);
				Popular_Cars pc=new Popular_Cars();
				Bundle bb=new Bundle();
				// Popular_Cars receives its title in "text"; the latest tab passes "Latest Cars"
				// to the same class.
				bb.putString("text", "Popular Cars");
				FragmentManager fragmentManager = getFragmentManager();
				pc.setArguments(bb);
				fragmentManager.beginTransaction().replace(R.id.container,pc).commit();
			}
		});
        latest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				search.setTextColor(Color.BLACK);
				view1.setVisibility(View.INVISIBLE);
				latest.setTextColor(getResources().getColor(R.color.red_color));
				view3.setVisibility(View.VISIBLE);
				upcoming.setTextColor(Color.BLACK);
				view4.setVisibility(View.INVISIBLE);
				popular.setTextColor(Color.BLACK);
				view2.setVisibility(View.INVISIBLE);  
				Popular_Cars lc=new Popular_Cars();
				Bundle bb=new Bundle();
				bb.putString("text", "Latest Cars");
				FragmentManager fragmentManager = getFragmentManager();
				lc.setArguments(bb);
				fragmentManager.beginTransaction().replace(R.id.container,lc).commit();
			}
		});


		setHasOptionsMenu(true);  
		return rootView;
	}

/**
 * removes the visibility of some menu
 * */
@Override
 public void onPrepareOptionsMenu(Menu menu)
 {
    super.onPrepareOptionsMenu(menu);
    // The first two items of the host's menu are hidden while this screen shows, so the menu must
    // hold at least two items.
    menu.getItem(0).setVisible(false);
	menu.getItem(1).setVisible(false);
 }

}
