/*
 * Backs an ExpandableListView of search filters. Header titles come from a list, and child rows
 * come from a map keyed by those titles. getChildView chooses the layout by group position, not by
 * child data. Groups 0 and 3, and any index above 4, show the child string as a text row; group 1
 * shows a brand grid, group 2 five fuel tiles and group 4 two transmission options. Taps write the
 * chosen brand, fuel or transmission into static fields, so the last choice is shared by every
 * instance and can be read by other classes in the package.
 */
package com.ixlatro.ixlatro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter1 extends BaseExpandableListAdapter {
	
    /**
     * Used for both the layout inflater and the display metrics that size the brand grid.
     */
    private Context _context;
    /**
     * Filled from the tapped grid cell's displayed name text. It stays null until the first tap,
     * and later taps overwrite it.
     */
    static String brandName;
    /**
     * Holds the label of the fuel tile tapped last, whether that tap turned the highlight on or
     * off.
     */
    static String fuelType;
    /**
     * Reassigned every time group 1's child view is built, so it always refers to the grid
     * inflated most recently.
     */
    GridView listView;
    private List<String> _listDataHeader; // header titles
    /**
     * Replaced by a new Custom_Adapter each time group 1's child view is built.
     */
    Custom_Adapter gridList;
    /**
     * Set to "Automatic" or "Manual" by the group 4 options. Like fuelType, it keeps the option
     * tapped last, not the ones currently highlighted.
     */
    static String transmission;
    public List<HashMap<String, Object>> brandList;
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    /**
     * Stores the caller's header list and child map by reference, so any later change to either is
     * seen by later getGroup and getChild calls.
     */
    public ExpandableListAdapter1(Context context, List<String> listDataHeader,
            HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        brandList=new ArrayList<HashMap<String, Object>>();
    }

    /**
     * The header title at groupPosition is the map key. If a title has no entry in the map, get
     * returns null and the following get call throws NullPointerException.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    /**
     * Ids are child positions, so the first child of every group has id 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    
    /**
     * Every call ignores convertView and inflates a fresh layout, so highlight colours and
     * listeners set on an earlier view are not carried over when the list rebuilds a row.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        // Fetched for every group, but only the text-row branches display it. Groups 1, 2 and 4
        // use only the child count, which sets how many copies of their layout appear.
        final String childText = (String) getChild(groupPosition, childPosition);
 
        View view;
        if(groupPosition == 0){
        	 LayoutInflater inflater = (LayoutInflater) this._context
                     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	// Inflating with a null parent means the layout_* attributes on the root of list_item3
        	// are not applied to the returned view.
        	view = inflater.inflate(R.layout.list_item3, null);
           final CheckedTextView txtListChild = (CheckedTextView) view
                    .findViewById(R.id.lblListItem3);
    
            txtListChild.setText(childText);
            // A null family with NORMAL style makes the child text non-bold, unlike the group
            // headers, which are set to BOLD.
            txtListChild.setTypeface(null,Typeface.NORMAL);
           
        }else if(groupPosition == 1){
     	   LayoutInflater inflater = (LayoutInflater) this._context
                   .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.search, null);
            
        	    // The grid comes from the search layout, so R.id.carListView must be a GridView
        	    // there or this cast fails.
        	    listView = (GridView) view.findViewById(R.id.carListView);
               
        	    // Selecting a brand stores its name and toggles the cell highlight
        	    listView.setOnItemClickListener(new OnItemClickListener() {
        			@Override
        			public void onItemClick(AdapterView<?> adapter, View v,
        					int position, long id) {
        				
                       Log.d("data", String.valueOf(adapter.getSelectedItem()));
                       // Reads the name back from the tapped cell's nnm view. Custom_Adapter never
                       // sets nnm for the "MORE BRAND" cell, so for that cell brandName receives
                       // whatever text the layout gives that hidden view.
                       final  TextView carName=(TextView) v.findViewById(R.id.nnm);
					   Log.d("item data",""+carName.getText().toString());
                		brandName=carName.getText().toString();
                		// The toggle needs each cell background to be a ColorDrawable. A white
                		// cell turns blue and any other colour turns back to white.
                		ColorDrawable d2 = (ColorDrawable)v.getBackground();
                		// getColor returns a packed ARGB int. Only exactly opaque white counts as
                		// unselected, and any other value, including the highlight colour, is
                		// treated as selected.
                		int color = d2.getColor();
                		Log.d("color", String.valueOf(color));
                		if ( color == Color.WHITE)
                		{
	
									v.setBackgroundColor(Color.parseColor("#7ecce8"));
	
	
                		}

                		else
                		{
                			v.setBackgroundColor(Color.WHITE);
                		}

        				
        			}
				});

        	     // Custom_Adapter takes its cell count from listitem, and names are paired with
        	     // drawables by index; the last entry, "MORE BRAND", needs no drawable.
        	     String[] listitem={"Maruti Suzuki","Hyundai", "Honda","Toyota","Mahindra","Tata","Ford","Chevrolet","MORE BRAND"};
		        Integer[]  listImg={R.drawable.maruti,R.drawable.hyuandi,R.drawable.honda,R.drawable.toyota,
		        		R.drawable.mahindra,R.drawable.tata,R.drawable.ford,R.drawable.chervolet};
		        // A new adapter is built whenever this child view is created, so grid highlights
		        // made by earlier taps are not restored when the row is rebuilt.
		        gridList = new Custom_Adapter(_context, listitem, listImg);
		        listView.setAdapter(gridList);



		        // These sizes are given in dp and converted to pixels. At density 2 they are 40
		        // and 20 px.
				final float ROW_HEIGHT = _context.getResources().getDisplayMetrics().density * 20;
				final float SPACING = _context.getResources().getDisplayMetrics().density * 10;
				// The height is seven times one row plus its spacing. At density 2 that is 7 × (40
				// + 20) = 420 px; at density 1.5 it is 7 × (30 + 15) = 315 px.
				int GRID_HEIGHT = Math.round(7 * (ROW_HEIGHT + SPACING));

				// Changes the LayoutParams the grid received from the inflated layout, so its
				// height is fixed at this value however many cells the adapter holds.
				listView.getLayoutParams().height = GRID_HEIGHT;
            	   
        }
        else if(groupPosition == 2){
         	   LayoutInflater inflater = (LayoutInflater) this._context
                       .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The five fuel options toggle independently. Several can be highlighted at once,
                // while fuelType holds only the one tapped last.
                view = inflater.inflate(R.layout.fuel_type_layout, null);
                // Each tile needs a ColorDrawable background from the layout, otherwise the cast
                // in its listener throws ClassCastException on the first tap.
                final RelativeLayout diesel=(RelativeLayout) view.findViewById(R.id.layoutt1);
                final RelativeLayout petrol=(RelativeLayout) view.findViewById(R.id.layoutt2);
                final RelativeLayout cng=(RelativeLayout) view.findViewById(R.id.layoutt3);
                final RelativeLayout lpg=(RelativeLayout) view.findViewById(R.id.layoutt4);
                final RelativeLayout electric=(RelativeLayout) view.findViewById(R.id.layoutt5);
                
                // Each listener records its label before toggling, so a tap that clears a tile's
                // highlight still leaves fuelType set to that tile's fuel.
                diesel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
	                		fuelType="Diesel";
	                		ColorDrawable d = (ColorDrawable)diesel.getBackground();
	                		int color = d.getColor();
	                		Log.d("color", String.valueOf(color));
	                		if ( color == Color.WHITE)
	                		{
	
	            					diesel.setBackgroundColor(Color.parseColor("#7ecce8"));

	
	                		}

	                		else
	                		{

	                			diesel.setBackgroundColor(Color.WHITE);

	                		}
					}
				});
                
                
                // For example, tapping Diesel and then Petrol highlights both tiles and leaves
                // fuelType as "Petrol". Tapping Petrol again clears its highlight, but fuelType
                // stays "Petrol".
                petrol.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

                			fuelType="Petrol";

                		
                		ColorDrawable d = (ColorDrawable)petrol.getBackground();
                		int color = d.getColor();
                		Log.d("color", String.valueOf(color));
                		if ( color == Color.WHITE)
                		{
							petrol.setBackgroundColor(Color.parseColor("#7ecce8"));

                		}

                		else
                		{

                			petrol.setBackgroundColor(Color.WHITE);

                		}
					}
				});
                
                
                
                // Follows the same label-then-toggle order as the other tiles, reading the
                // background of the captured cng tile rather than of the v parameter.
                cng.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

                			fuelType="CNG";

                		
                		ColorDrawable d = (ColorDrawable)cng.getBackground();
                		int color = d.getColor();
                		Log.d("color", String.valueOf(color));
                		if ( color == Color.WHITE)
                		{
							cng.setBackgroundColor(Color.parseColor("#7ecce8"));

                		}

                		else
                		{

                			cng.setBackgroundColor(Color.WHITE);

                		}
					}
				});
                
                

                
                lpg.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

                			fuelType="LPG";

                		
                		ColorDrawable d = (ColorDrawable)lpg.getBackground();
                		int color = d.getColor();
                		Log.d("color", String.valueOf(color));
                		if ( color == Color.WHITE)
                		{
							lpg.setBackgroundColor(Color.parseColor("#7ecce8"));

                		}

                		else
                		{

                			lpg.setBackgroundColor(Color.WHITE);

                		}
					}
				});
                
                

                
                
                // No code in this class sets fuelType back to null, so after any tile has been
                // tapped it keeps a non-null value.
                electric.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

                			fuelType="Electric";

                		
                		ColorDrawable d = (ColorDrawable)electric.getBackground();
                		int color = d.getColor();
                		Log.d("color", String.valueOf(color));
                		if ( color == Color.WHITE)
                		{
							electric.setBackgroundColor(Color.parseColor("#7ecce8"));

                		}

                		else
                		{

                			electric.setBackgroundColor(Color.WHITE);

                		}
					}
				});
                
                
                
         	   
             }
     
        else if(groupPosition == 4){
        	   // Group 3 has no branch of its own and falls through to the final else; this branch
        	   // serves group 4 only.
        	   LayoutInflater inflater = (LayoutInflater) this._context
           .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	   
        	   view = inflater.inflate(R.layout.transmission, null);
               final TextView automaticTxt=(TextView) view.findViewById(R.id.automaticType);
               final TextView manual=(TextView) view.findViewById(R.id.mannualType);
               // Automatic and Manual toggle independently, like the fuel tiles, so both can be
               // highlighted while transmission holds only the one tapped last.
               automaticTxt.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
                		transmission="Automatic";

                		
                		// Both option TextViews need a ColorDrawable background from the
                		// transmission layout for this cast to succeed.
                		ColorDrawable d = (ColorDrawable)automaticTxt.getBackground();
                		int color = d.getColor();
                		Log.d("color", String.valueOf(color));
                		if ( color == Color.WHITE)
                		{
							automaticTxt.setBackgroundColor(Color.parseColor("#7ecce8"));
                		}

                		else
                		{

                			automaticTxt.setBackgroundColor(Color.WHITE);

                		}
					}
				});
               
               
               // Mirrors the Automatic listener: the label is written first, then the manual
               // view's own background is toggled.
               manual.setOnClickListener(new OnClickListener() {
   				
   				@Override
   				public void onClick(View v) {
   					
                       		transmission="Manual";

                       		
                       		ColorDrawable d = (ColorDrawable)manual.getBackground();
                       		int color = d.getColor();
                       		Log.d("color", String.valueOf(color));
                       		if ( color == Color.WHITE)
                       		{
								manual.setBackgroundColor(Color.parseColor("#7ecce8"));
                       		}

                       		else
                       		{

                       			manual.setBackgroundColor(Color.WHITE);

                       		}
   					}
   				});
               


               
           }
        
        
        
        
        else{
            // Handles group 3 and any group index above 4. It inflates the same list_item3 layout
            // as group 0 but casts to TextView, which works because CheckedTextView extends
            // TextView.
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item3, null);
            final TextView txtListChild = (TextView) view
                     .findViewById(R.id.lblListItem3);
     
             txtListChild.setText(childText);
             txtListChild.setTypeface(null,Typeface.NORMAL);
           
           
        	
        }
 
        // view is assigned in every branch, so a layout is returned for any group position.
        return view;
    }



    /**
     * This count sets how many times a group's branch layout repeats. If group 1's entry holds two
     * strings, two brand grids are drawn one under the other.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The header list alone sets the group count; each title in it also needs a map entry for
        // getChildrenCount to succeed.
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Unlike child views, group headers reuse convertView, so every setter below must run on
        // each call to overwrite the recycled header's text and background.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group1, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        // Sets the size with the single-argument setTextSize, which takes the value in scaled
        // pixels (sp).
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setTextSize(14);
        lblListHeader.setText(headerTitle);
        
        RelativeLayout ll = (RelativeLayout)convertView.findViewById(R.id.layouttt111); 
	    // Both branches are needed because a recycled header may carry the other state's
	    // background. Expanded headers get the pressed colour and collapsed ones the normal
	    // colour.
	    if ( isExpanded)
	    {
	        ll.setBackgroundResource(R.color.pressed);
	    }
	    else
	    { 
	        ll.setBackgroundResource(R.color.normal);
	    }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets the ExpandableListView treat child rows as clickable; the grid cells, tiles and
        // options inside handle their own taps through the listeners above.
        return true;
    }
}
