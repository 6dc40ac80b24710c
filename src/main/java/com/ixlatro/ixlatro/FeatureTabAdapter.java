/*
 * Backs a two-column comparison list in which each group is a feature category and each child row
 * shows a feature title between two icons. getChildView takes the left icon from the child in the
 * group's own map entry. It takes the right icon from the same position in one of four side lists:
 * list for group 0, list2 for 1, list3 for 2 and list4 for 3. A childName equal to "0" maps to the
 * delete drawable and any other value to success. Both group headers and child rows reuse
 * convertView.
 */
package com.ixlatro.ixlatro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class FeatureTabAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Side lists for groups 1 to 3, indexed by child position. Each must hold at least as many
	 * entries as its group's map list, or get throws IndexOutOfBoundsException.
	 */
	List<Child> list2,list3,list4;
    private Context _context;
  /**
   * Side list for group 0, read at the same child position as the group's own entry.
   */
  List<Child> list;
    GridView listView;
    private List<String> _listDataHeader; // header titles

    // child data in format of header title, child title
    private HashMap<String, List<Child>> _listDataChild;

    /**
     * Keeps the caller's map and all four lists by reference, so later changes to them are seen by
     * later calls to getChildView.
     */
    public FeatureTabAdapter(Context context, List<String> listDataHeader,
            HashMap<String, List<Child>> listChildData,List<Child> list,List<Child> list2,
            List<Child> list3,List<Child> list4) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.list2=list2;
        this.list=list;
        this.list3=list3;
        this.list4=list4;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Only groups 0 to 3 have a branch. For any other group the layout is returned without its
     * views being set.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

       
        
        // Reuses convertView when given, so each branch below must set every visibility, text and
        // image itself.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_item, null);
        }
        
        // The map values must hold Child objects, as the constructor's parameter type requires,
        // for this cast to succeed.
        final Child childText = (Child) getChild(groupPosition, childPosition);
        final TextView leftTxt=(TextView) convertView.findViewById(R.id.leftTxt);
        final ImageView leftImg=(ImageView) convertView.findViewById(R.id.leftImg);
        final ImageView rightImg=(ImageView) convertView.findViewById(R.id.rightImg);
        final TextView rightTxt=(TextView) convertView.findViewById(R.id.rightTxt);
        final TextView centreTxt=(TextView) convertView.findViewById(R.id.centreTxt);
        
        // The left icon reflects the child's own value, the right icon the matching entry of the compared list
        if(groupPosition == 0){
        	
        	
        	
        	Log.d("data", "haa");
        		// Text views are made INVISIBLE rather than GONE, so they still take up their
        		// space and the icons keep their positions in the row.
        		leftImg.setVisibility(LinearLayout.VISIBLE);
        	    rightImg.setVisibility(LinearLayout.VISIBLE);
        		leftTxt.setVisibility(LinearLayout.INVISIBLE);
        		rightTxt.setVisibility(LinearLayout.INVISIBLE);
        		// For example, in group 0 child 2 reads list.get(2). If the child's childName is
        		// "1" and that entry's childName is "0", the row shows success on the left and
        		// delete on the right.
        		Child chil=list.get(childPosition);
        		centreTxt.setText(childText.getChildTitle());
        		if(childText.childName.equals("0")){
 
            		leftImg.setImageResource(R.drawable.delete);
            	}else{
            		leftImg.setImageResource(R.drawable.success);
            	}
            	if(chil.childName.equals("0")){
            		rightImg.setImageResource(R.drawable.delete);
            	}else{
            		rightImg.setImageResource(R.drawable.success);
            	}
        	
        	
        }else if(groupPosition == 1){
        	
        	leftImg.setVisibility(LinearLayout.VISIBLE);
    		rightImg.setVisibility(LinearLayout.VISIBLE);
    		leftTxt.setVisibility(LinearLayout.INVISIBLE);
    		rightTxt.setVisibility(LinearLayout.INVISIBLE);
        	centreTxt.setText(childText.getChildTitle());
        	
        	// Same comparison as group 0, but the right icon comes from list2 at this child
        	// position.
        	Child chill=list2.get(childPosition);
        	
        	if(childText.childName.equals("0")){
        		leftImg.setImageResource(R.drawable.delete);
        	}else{
        		leftImg.setImageResource(R.drawable.success);
        	}
        	if(chill.childName.equals("0")){
        		rightImg.setImageResource(R.drawable.delete);
        	}else{
        		rightImg.setImageResource(R.drawable.success);
        	}
        	
        }else if(groupPosition == 2){
        	
        	leftImg.setVisibility(LinearLayout.VISIBLE);
    		rightImg.setVisibility(LinearLayout.VISIBLE);
    		leftTxt.setVisibility(LinearLayout.INVISIBLE);
    		rightTxt.setVisibility(LinearLayout.INVISIBLE);
        	centreTxt.setText(childText.getChildTitle());
        	
        	// The right icon for group 2 comes from list3 at this child position.
        	Child chill=list3.get(childPosition);
        	
        	if(childText.childName.equals("0")){
        		leftImg.setImageResource(R.drawable.delete);
        	}else{
        		leftImg.setImageResource(R.drawable.success);
        	}
        	if(chill.childName.equals("0")){
        		rightImg.setImageResource(R.drawable.delete);
        	}else{
        		rightImg.setImageResource(R.drawable.success);
        	}
        	
        }else if(groupPosition == 3){
        	
        	leftImg.setVisibility(LinearLayout.VISIBLE);
    		rightImg.setVisibility(LinearLayout.VISIBLE);
    		leftTxt.setVisibility(LinearLayout.INVISIBLE);
    		rightTxt.setVisibility(LinearLayout.INVISIBLE);
        	centreTxt.setText(childText.getChildTitle());
        	
        	// The right icon for group 3 comes from list4, the last of the four side lists.
        	Child chill=list4.get(childPosition);
            if(childText.childName.equals("0")){
        		leftImg.setImageResource(R.drawable.delete);
        	}else{
        		leftImg.setImageResource(R.drawable.success);
        	}
        	if(chill.childName.equals("0")){
        		rightImg.setImageResource(R.drawable.delete);
        	}else{
        		rightImg.setImageResource(R.drawable.success);
        	}
        	
            
        }
 
        return convertView;
    }



    @Override
    public int getChildrenCount(int groupPosition) {
        // Child counts come from the map, not from the side lists, so each side list has to be at
        // least this long for its group.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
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
        // Headers are recycled, so the title is set on every call, including for reused views.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.centre_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        
        

        return convertView;
    }

   

    @Override
    public boolean hasStableIds() {
        // Returning false means the list does not rely on these positional ids staying attached to
        // the same data when it changes.
        return false;
    }

	@Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are reported as selectable, although no child click handling is set up in
        // this adapter.
        return true;
    }

}
