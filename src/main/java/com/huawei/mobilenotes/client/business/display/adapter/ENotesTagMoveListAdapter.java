/*
 * Lists tag groups as targets for moving the tag passed in, and shows a select icon on the group
 * whose name equals that tag's parent name. The constructor sorts the list once with
 * ByEnoteTagGroupComparator, and getView reads it by position. Groups with a null name render as
 * zero-size rows.
 */
package com.huawei.mobilenotes.client.business.display.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.framework.core.pojo.ENoteTag;
import com.huawei.mobilenotes.framework.core.pojo.EnoteTagGroup;
import com.huawei.mobilenotes.framework.utils.sort.ByEnoteTagGroupComparator;

import java.util.Collections;
import java.util.List;

public class ENotesTagMoveListAdapter extends BaseAdapter {
    
    private Context context;
    private List<EnoteTagGroup> enoteTagGroupList;
    private ENoteTag eNoteTag;
    private ByEnoteTagGroupComparator byEnoteTagGroupComparator;
    
    /**
     * @Constructor
     * @param context Context
     * @param enoteTagGroupList List<EnoteTagGroup>
     * @param eNoteTag ENoteTag
     */
    public ENotesTagMoveListAdapter(final Context context, final List<EnoteTagGroup> enoteTagGroupList, final ENoteTag eNoteTag){
        this.context = context;
        this.eNoteTag = eNoteTag;
        this.enoteTagGroupList = enoteTagGroupList;
        byEnoteTagGroupComparator = new ByEnoteTagGroupComparator();
        // Collections.sort reorders the caller's list in place, because the field refers to that
        // same list object.
        Collections.sort(this.enoteTagGroupList, byEnoteTagGroupComparator);
    }

    
    @Override
    public int getCount() {
        return enoteTagGroupList.size();
    }

    
    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the group, so callers look the group up
        // in their own list.
        return position;
    }

    
    @Override
    public long getItemId(int position) {
        return position;
    }

    
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        View view = LinearLayout.inflate(context, R.layout.layout_text, null);
        TextView name = (TextView)view.findViewById(R.id.layout_text);
        ImageView isSelect = (ImageView)view.findViewById(R.id.icon_is_select);
        if(enoteTagGroupList.get(position).getNoteBookGroupName() == null){
            // A 0x0 placeholder hides null-named groups while keeping positions aligned with the
            // list indexes.
            View v = new View(context);
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(0, 0);
            v.setLayoutParams(p);
            return v;
        }
        Log.i("ENotesTagMoveListAdapter", enoteTagGroupList.get(position).getNoteBookGroupName().equals(eNoteTag.getParentName()) + "");
        // equals is called on the non-null group name, so a null parent name only yields false and
        // leaves the icon at its layout default.
        if(enoteTagGroupList.get(position).getNoteBookGroupName().equals(eNoteTag.getParentName())){
            isSelect.setVisibility(View.VISIBLE);
        }
        name.setText(enoteTagGroupList.get(position).getNoteBookGroupName());
        return view;
    }

}
