/*
 * Stand-in for the HeaderFooterAdapter library, as the refresh list imports it
 * (com.refresh.recycler): the same header/footer wrapper as com.library.recyclerview's.
 */
package com.refresh.recycler.widget.adapter;

import android.support.v7.widget.RecyclerView;

public class HeaderFooterAdapter extends com.library.recyclerview.adapter.wrapper.HeaderFooterAdapter {

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
