/*
 * Turns the item list of a PopupFullScreenMenu into list rows. It reads the menu's context and
 * item list directly on each call, so the rows follow whatever list the menu holds at that moment.
 * Each row shows an item's text. The icon is hidden and the text is centered when the item's icon
 * id is zero.
 */
package com.torvibex.app.wawaschool.views;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;

class FullScreenMenuAdapter extends BaseAdapter{
	
	final PopupFullScreenMenu menu;

	FullScreenMenuAdapter(PopupFullScreenMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public int getCount() {
		// A null item list counts as zero rows.
		return (menu.mItemsDatas == null) ? 0 : menu.mItemsDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored. Because the parent is
		// null, the layout's root LayoutParams are dropped.
		convertView = (View) LayoutInflater.from(menu.mContext).inflate(R.layout.icon_blue_text_item, null);
		ImageView icon = (ImageView)convertView.findViewById(R.id.icon);
		TextView textView = (TextView)convertView.findViewById(R.id.text);
		textView.setText(menu.mItemsDatas.get(position).mTextId);
		// items without an icon show centered text only
		if(menu.mItemsDatas.get(position).mIcon == 0){
			icon.setVisibility(View.GONE);
			textView.setGravity(Gravity.CENTER);
		}else{
			icon.setImageResource(menu.mItemsDatas.get(position).mIcon);
		}
		return convertView;
	}
	
}
