/*
 * Caches the child views of one list row. getView builds it and stores it as the row's tag, so
 * recycled rows are rebound without repeated lookups.
 */
package com.torvibex.app.wawaschool.createspace;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.views.CircleImageView;

class ItemViewHolder {
	public TextView titleView;
	public TextView dateView;
	public ImageView detailButton;
	public ImageView thumbView;
	public View alarmView;
	public TextView authorView;
	public CircleImageView userIcon;
	public ImageView chmMark;
	public ImageView videoMark;
	public ImageView shareScreenLine;
	public RelativeLayout shareScreenLayout;
	
	/**
	 * Fields may be null when the inflated layout lacks the matching id.
	 */
	final CreateSpaceListBase owner;
	ItemViewHolder(CreateSpaceListBase owner){
		this.owner = owner;
	}
}
