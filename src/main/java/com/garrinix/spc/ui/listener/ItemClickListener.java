package com.garrinix.spc.ui.listener;

import android.view.View;

/**
 * <p>
 * <b>NOTE</b><br> 
 * This class implements click listener for each card in list. 
 * <br>
 */
public final class ItemClickListener implements View.OnClickListener
{
	/**
	 * This refers to listener. 
	 *
	 */
	final ItemClickCallback listener;

	/**
	 * Refers to position
	 */
	final int position;

	/**
	 * 
	 * Instantiate item click listener 
	 * @param callback
	 * @param pos position
	 */
	public ItemClickListener(ItemClickCallback callback, int pos)
	{
		listener = callback;
		position = pos;
	}

	@Override
	public void onClick(View v)
	{
		// This passes the position captured at construction, not the card's current one. A null
		// callback throws here on click.
		listener.onItemClick(position, v);
	}

	/**
	 * 
	 * <p>
	 * <b>NOTE</b><br> 
	 * Listener to click event.
	 * <br>
	 */
	public interface ItemClickCallback
	{
		/**
		 * callback notifies on item click
		 * @param p item
		 * @param v item view
		 */
		void onItemClick(int p, View v);
	}
}
