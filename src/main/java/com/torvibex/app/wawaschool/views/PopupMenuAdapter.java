/*
 * Builds the rows of a PopupMenu from the menu's context, item list and group-end positions. Each
 * call inflates a new icon-text row and hides the icon when its id is zero. It then picks the
 * row's divider: green at the end of a group, none on the very last row, and black otherwise.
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

class PopupMenuAdapter extends BaseAdapter{
	
	final PopupMenu menu;

	PopupMenuAdapter(PopupMenu menu) {
		this.menu = menu;
	}
	@Override
	public int getCount() {
		// A null item list yields zero rows, so getView is not asked for any position.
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
		//inflate a item view
		convertView  = (View) LayoutInflater.from(menu.mContext).inflate(R.layout.icon_text_item, null);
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
		// the last item of each group shows the green divider instead of the black one
		if(menu.mGroupSeperatePos != null && menu.mGroupSeperatePos.size() > 0){
			// Entries in mGroupSeperatePos are 1-based counts, not positions. A value of 3 matches
			// position 2, the third row, which then shows the green divider. The loop stops at the
			// first match.
			for(int i = 0; i < menu.mGroupSeperatePos.size(); i++){
				if(position + 1 == menu.mGroupSeperatePos.get(i)){
					convertView.findViewById(R.id.divider_black).setVisibility(View.GONE);
					convertView.findViewById(R.id.divider_green).setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		//the last item don't need show seperate line
		if(position == menu.mItemsDatas.size() - 1){
			// This runs after the group check, so the last row loses the black divider either way.
			// If its position was also listed as a group end, the green divider set above stays.
			convertView.findViewById(R.id.divider_black).setVisibility(View.GONE);
		}
		return convertView;
	}
}
