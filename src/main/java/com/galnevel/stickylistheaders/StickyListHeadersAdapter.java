package com.galnevel.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapter that builds sticky list headers.
 */
public interface StickyListHeadersAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {

    /**
     * {@see android.widget.Adapter#getView(int, View, ViewGroup)}
     *
     * @param position The position of the item within the adapter's data set of
     *        the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should
     *        check that this view is non-null and of an appropriate type before
     *        using. If it is not possible to convert this view to display the
     *        correct data, this method can create a new view.
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    public abstract View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Get a header id for a particular position in the data set. A header id is
     * used to identify a header when deciding if two headers are the same. All
     * headers with the same id will be treated as the same. Typically this will
     * be the group id.
     *
     * @param position The position to get the header id for
     * @return the header id
     */
    public abstract long getHeaderId(int position);
}
