/*
 * Defines what a wheel widget needs from its data: the item count, a view for each position and
 * for empty slots, both of which may reuse convertView, and observer registration so the widget
 * can hear of data changes.
 */
package cn.com.alvifen.echewen.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Implementations only supply counts and views; callers choose which positions to request, and a
 * null from getEmptyItem means empty slots get no view.
 */
public interface DataAdapter {
	/* Gets items */

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Get a View that displays the data at the specified position in the data set.
	 * 
	 * @param index the item position in data set
	 * @param convertView the old view to reuse, if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item View
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Get a View that displays an empty wheel item.
	 *
	 * @param convertView the old view to reuse, if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item View, can be <code>null</code>
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	/* Notification stuff */

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the observer to register
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registed
	 * @param observer the observer to unregister
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
