package com.android.color.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to the wheel. Unlike the deprecated WheelAdapter, items are Views rather
 * than strings. getItem may be handed a recycled convertView, so it must rebind it or build a new
 * view when the type does not fit. getEmptyItem fills positions outside 0 to getItemsCount() - 1
 * and may return null. Observers registered here are told when the data changes and are removed
 * through unregisterDataSetObserver.
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the XML file.
     * @param index The position of the item whithin the adapter's data set of the item whose view
     *        we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *        is non-null and of an appropriate type before using. If it is not possible to convert
     *        this view to display the correct data, this method can create a new view.
     * @param parent The parent that this view will eventually be attached to.
     * @return the view of the wheel item
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get a View that the data at the out of bounds position in the data set. You can either create a
     * View manually or inflate it from an XML layout file. When the View is inflated, the parent View
     * (GridView, ListView...) will apply layout parameters defined in the XML file.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *        is non-null and of an appropriate type before using. If it is not possible to convert
     *        this view to display the correct data, this method can create a new view.
     * @param parent The parent that this view will eventually be attached to.
     * @return empty Item displayed in out of bounds position, or null
     */
     public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
     public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * registerDataSetObserver.
     *
     * @param observer the object to unregister.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

}
