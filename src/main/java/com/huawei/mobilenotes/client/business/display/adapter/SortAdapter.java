/*
 * Feeds an expandable list of notebook groups: each EnoteTagGroup is a group row, and the entries
 * of its getNoteBooks() list are its child rows. A group with a non-null group name is drawn as a
 * folder with an expand icon. Otherwise the group stands for a single notebook from getNoteBook()
 * and shows no expand icon. Every row is inflated anew and convertView is not reused. getChild
 * sorts the group's list in place with ByENoteTagComparator, so child positions refer to that
 * sorted order.
 */
package com.huawei.mobilenotes.client.business.display.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.framework.core.pojo.ENoteTag;
import com.huawei.mobilenotes.framework.core.pojo.EnoteTagGroup;
import com.huawei.mobilenotes.framework.utils.sort.ByENoteTagComparator;

import java.util.Collections;
import java.util.List;

/**
 * 
 * 笔记本账户适配器
 * @ClassName SortAdapter
 * @Description 笔记本账户适配器
 */
public class SortAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Holds the list most recently sorted by getChild; it is the group's own list, not a copy.
     */
    private List<ENoteTag> tagList;
    private List<EnoteTagGroup> tagGroupList;
    private ByENoteTagComparator byENoteTagComparator;
    
    /**
     * Replaces the groups without calling notifyDataSetChanged, so the caller must trigger a
     * redraw.
     */
    public void setTags(List<EnoteTagGroup> tagGroupList){
    	this.tagGroupList = tagGroupList;
    }
    
    public SortAdapter(Context context , List<EnoteTagGroup> tagGroupList){
        this.context = context;
        this.tagGroupList = tagGroupList;
        byENoteTagComparator = new ByENoteTagComparator();
    }

    @Override
    public int getGroupCount() {
        return tagGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return tagGroupList.get(groupPosition).getNoteBooks().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tagGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Sorting reorders the group's own list. getChildView calls this method four times per
        // row, so the list is sorted on each call.
        tagList = tagGroupList.get(groupPosition).getNoteBooks();
        Collections.sort(tagList,byENoteTagComparator);
        return tagList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions only, and hasStableIds reports false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,ViewGroup parent) {
        View view = LinearLayout.inflate(context, R.layout.layout_sort_parent_view, null);
        ImageView img = (ImageView) view.findViewById(R.id.layout_sort_img);
        TextView tv = (TextView) view.findViewById(R.id.layout_sort_text);
        TextView count = (TextView) view.findViewById(R.id.layout_group_count);
        ImageView openIcon = (ImageView) view.findViewById(R.id.layout_sort_right_icon);
        // A non-null group name marks a folder of notebooks; its count text comes from getSize().
        if(tagGroupList.get(groupPosition).getNoteBookGroupName() != null){
            img.setBackgroundResource(R.drawable.note_group_icon);
            tv.setText(tagGroupList.get(groupPosition).getNoteBookGroupName());
            count.setText(tagGroupList.get(groupPosition).getSize()+"");
            openIcon.setVisibility(View.VISIBLE);
            count.setPadding(0, 0, 0, 0);
        }else {
        	    // Without a group name, the label is the local sort key, and the icon shows the
        	    // default-notebook image when getNoteBook().getDefaultStatus() is 1.
        	    tv.setText(tagGroupList.get(groupPosition).getLocalSortKey());
                count.setText(tagGroupList.get(groupPosition).getSize()+"");
                openIcon.setVisibility(View.GONE);
                if(tagGroupList.get(groupPosition).getNoteBook().getDefaultStatus() == 1){
                    img.setBackgroundResource(R.drawable.default_note_icon);
                }else{
                    img.setBackgroundResource(R.drawable.note_icon);
                }
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LinearLayout.inflate(context, R.layout.layout_sort_tag_view, null);
        LinearLayout llSelector = (LinearLayout) view.findViewById(R.id.ll_selector);
        TextView img = (TextView) view.findViewById(R.id.layout_sort_select_text);
        img.setText(((ENoteTag)getChild(groupPosition, childPosition)).getText());
        TextView tv = (TextView) view.findViewById(R.id.layout_sort_count);
        tv.setText(((ENoteTag)getChild(groupPosition, childPosition)).getSize()+"");
        ImageView icon = (ImageView) view.findViewById(R.id.layout_sort_img_icon);
        // A notebook with no parent name gets 20-pixel padding on all sides.
        if(((ENoteTag)getChild(groupPosition, childPosition)).getParentName() == null){
            llSelector.setPadding(20, 20, 20, 20);
        }
        if(((ENoteTag)getChild(groupPosition, childPosition)).getDefaultStatus() == 1){
            icon.setBackgroundResource(R.drawable.default_note_icon);
        }else{
            icon.setBackgroundResource(R.drawable.note_icon);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
