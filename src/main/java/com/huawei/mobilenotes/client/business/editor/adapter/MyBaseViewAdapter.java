/*
 * Keeps a list of ImageObject items and a parallel list of integer states that share the same
 * indexes; subclasses build the cell views. The selection methods work with states 1 and 2.
 * setSelectedState flips between them, clearSelected turns 2 into 1, and delete and
 * getSelectedImage act on the entries in state 2. getView gets a cell from handleView, then passes
 * it to handleSelectedView when its state is 2. Every change must keep both lists the same length,
 * since each is indexed by positions taken from the other.
 */
package com.huawei.mobilenotes.client.business.editor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.mobilenotes.client.business.editor.service.ImageObject;
import com.huawei.mobilenotes.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseViewAdapter extends BaseAdapter {

    protected List<ImageObject> mImageLists;
    /**
     * volatile makes a newly assigned list visible across threads; it does nothing for changes to
     * the list's elements.
     */
    protected volatile List<Integer> mImageStates;

    public List<Integer> getmImageState() {
        return mImageStates;
    }

    /**
     * Only the states are replaced, so the caller must pass a list as long as mImageLists.
     */
    public void setmImageState(List<Integer> mImageState) {
        this.mImageStates = mImageState;
    }

    public int getImageStateSize() {
        return mImageStates.size();
    }

    public void setShowState(int showState) {
        this.notifyDataSetChanged();
    }

    public void setSelectListsState(int state) {
        for (int i = 0; i < mImageStates.size(); i++) {
            mImageStates.set(i, state);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Rebuilds both lists in the order of mys. Items found by equals keep their old state, new
     * items take the given state, and items missing from mys are dropped. For example, old [A:2,
     * B:1] with mys [B, C] and state 1 gives [B:1, C:1].
     */
    public void replayItems(List<ImageObject> mys, int state) {
        List<ImageObject> temp1 = mImageLists;
        List<Integer> temp2 = mImageStates;
        mImageLists = new ArrayList<ImageObject>();
        mImageStates = new ArrayList<Integer>();
        for (int i = 0; i < mys.size(); i++) {
            int index = temp1.indexOf(mys.get(i));
            if (index != -1) {
                mImageLists.add(temp1.get(index));
                mImageStates.add(temp2.get(index));
            } else {
                mImageLists.add(mys.get(i));
                mImageStates.add(state);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * The items are copied into a new list, so later changes to imageList do not reach the
     * adapter. Unlike addImageLists, this does not redraw.
     */
    public void setImageLists(List<ImageObject> imageList, int InitSate) {
        mImageLists = new ArrayList<ImageObject>();
        mImageLists.addAll(imageList);
        mImageStates = new ArrayList<Integer>();
        for (int i = 0; i < mImageLists.size(); i++) {
            mImageStates.add(InitSate);
        }
    }

    /**
     * Needs setImageLists to have run first; before that both lists are null.
     */
    public void addImageLists(List<ImageObject> imageList, int InitSate) {
        for (ImageObject base : imageList) {
            mImageLists.add(base);
            mImageStates.add(InitSate);
        }
        this.notifyDataSetChanged();
    }

    public void setDisplayState(int position){
        // Writes 1 unconditionally, so this also clears a state 2.
        mImageStates.set(position, 1);
        this.notifyDataSetChanged();
    }
    
    public void setDisplayStateById(String imageId) {
        for (int i = 0; i < mImageLists.size(); i++) {
            // The loop stops at the first matching id. An empty or null id matches nothing but
            // still causes a redraw.
            if (!StringUtils.isEmpty(imageId) && imageId.equals(mImageLists.get(i).getId())) {
                mImageStates.set(i, 1);
                break;
            }
        }
        this.notifyDataSetChanged();
    }
    
    /**
     * Only 1 and 2 toggle; any other state, such as 0, stays as it is.
     */
    public void setSelectedState(int position) {
        int state = mImageStates.get(position);
        if (state == 1) {
            mImageStates.set(position, 2);
        } else if (state == 2) {
            mImageStates.set(position, 1);
        }
        this.notifyDataSetChanged();
    }

    public void clearSelected() {
        if (mImageStates != null) {
            for (int i = 0; i < mImageStates.size(); i++) {
                if (mImageStates.get(i) == 2) {
                    mImageStates.set(i, 1);
                }
            }
            this.notifyDataSetChanged();
        }
    }

    public void delete() {
        // Walks backward so that removing index i does not shift the indexes still to be checked.
        for (int i = mImageStates.size() - 1; i >= 0; i--) {
            if (mImageStates.get(i) == 2) {
                mImageStates.remove(i);
                mImageLists.remove(i);
            }
        }
        this.notifyDataSetChanged();
    }
    /**
     * Removes from both lists without redrawing; the caller must call notifyDataSetChanged.
     */
    public void deleteItem(int position){
    	mImageStates.remove(position);
    	mImageLists.remove(position);
    }
    public void setItemState(String imageId, int state) {
        // Loops over the states but reads mImageLists at the same index, which relies on both
        // lists having equal length.
        for (int i = 0; i < mImageStates.size(); i++) {
            if (!StringUtils.isEmpty(imageId) && imageId.equals(mImageLists.get(i).getId())) {
                mImageStates.set(i, state);
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Each item triggers its own redraw through setItemState.
     */
    public void setItemsState(List<ImageObject> mys, int state) {
        for (ImageObject m : mys) {
            setItemState(m.getId(), state);
        }
    }

    public List<ImageObject> getSelectedImage() {
        List<ImageObject> mys = new ArrayList<ImageObject>();
        if (mImageLists != null && !mImageLists.isEmpty()) {
            for (int i = 0; i < mImageLists.size(); i++) {
                if (mImageStates.get(i) == 2) {
                    mys.add(mImageLists.get(i));
                }
            }
            return mys;
        } else {
            return mys;
        }
    }

    public int getItemState(int position) {
        return mImageStates.get(position);
    }

    @Override
    public int getCount() {
        return mImageLists == null ? 0 : mImageLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public synchronized View getView(int position, View convertView, ViewGroup parent) {
        View myItemView;
        
        // handleView receives convertView, so a subclass may reuse it.
        myItemView=handleView(convertView,position);
        
        // Only state 2 alters the cell; any other state leaves handleView's result unchanged.
        int state = mImageStates.get(position);
        switch (state) {
        case 2:
            handleSelectedView(myItemView,position);
            break;
        default:
            break;
        }
        return myItemView;
    }
    
    protected abstract View handleView(View convertView,int position);
    protected abstract void handleViewChange(View myItemView, int position);
    protected abstract void handleSelectedView(View myItemView, int position);

}
