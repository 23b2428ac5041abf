/*
 * Adapts a two-level Catalog tree to an expandable list: each group is a Catalog, and its children
 * come from that Catalog's getChildren list. The base ExpandDataAdapter inflates the rows, while
 * this class fills in titles and indicators and stores a CatalogItemHolder as each row's tag. Rows
 * whose catalog ID the fragment reports as selected get a highlight background and white text.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ExpandDataAdapter;
import com.torvibex.app.wawaschool.pojo.Catalog;
import com.lqwawa.apps.weike.R;

import java.util.List;

class CatalogListAdapter extends ExpandDataAdapter {

	final CatalogListFragment fragment;
	CatalogListAdapter(CatalogListFragment fragment, Context context, List<Catalog> groups, int groupResource, int childResource) {
		super(context, groups, groupResource, childResource);
		this.fragment = fragment;
	}

	@Override
	public Object getChild(int groupPosition, int childRosition) {
		Catalog catalog = (Catalog) getGroup(groupPosition);
		// getChildren must be non-null here; getChildrenCount reports zero for a null list, so the
		// list does not ask for children of such a group.
		return catalog.getChildren().get(childRosition);
	}

	@Override
	public View
	getChildView(int groupPosition,
                 int childRosition,
                 boolean isLastChild,
                 View convertView,
                 ViewGroup parent) {
		View view = super.getChildView(groupPosition,childRosition, isLastChild, convertView, parent);
		Catalog catalog = (Catalog) getChild(groupPosition,childRosition);

		// A recycled row already holds its holder in the tag, so a new one is made only for a
		// fresh row, and its data is then replaced with the current catalog.
		CatalogItemHolder holder = (CatalogItemHolder) view.getTag();
		if (holder == null) {
			holder = new CatalogItemHolder(fragment);
		}
		holder.data = catalog;

		// Selection comes from the fragment by catalog ID, not from the row's position.
		boolean isSelected = fragment.isCatalogSelected(catalog.getId());

		TextView textView = (TextView) view.findViewById(R.id.catalog_item_title);
		if (textView != null) {
			holder.title = textView;
			textView.setText(catalog.getName());
			textView.setBackgroundColor(isSelected ? Color.parseColor("#009039") : Color.TRANSPARENT);
			// Unselected child text uses a fixed colour, whereas unselected group text is black.
			textView.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#6d6d6d"));
		}

		view.setTag(holder);

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A catalog with no children list counts as having zero children instead of failing.
		int count = 0;
		Catalog catalog = (Catalog) getGroup(groupPosition);
		if (catalog.getChildren() != null) {
			count = catalog.getChildren().size();
		}
		return count;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
		Catalog catalog = (Catalog) getGroup(groupPosition);
		// Unlike child rows, a null group leaves the inflated row unfilled and untagged.
		if (catalog != null) {
			CatalogItemHolder holder = (CatalogItemHolder) view.getTag();
			if (holder == null) {
				holder = new CatalogItemHolder(fragment);
			}
			holder.data = catalog;

			boolean isSelected = fragment.isCatalogSelected(catalog.getId());

			ImageView imageView = (ImageView) view.findViewById(R.id.catalog_item_indicator);
			if (imageView != null) {
				holder.indicator = imageView;

				// The ring marks a collapsed group that has children; an expanded group or a leaf
				// shows the dot.
				if (catalog.getChildren() != null && catalog.getChildren().size() > 0 && !isExpanded) {
					imageView.setImageResource(R.drawable.catalog_ring);
				} else {
					imageView.setImageResource(R.drawable.catalog_dot);
				}
			}

			TextView textView = (TextView) view.findViewById(R.id.catalog_item_title);
			if (textView != null) {
				holder.title = textView;
				textView.setText(catalog.getName());
				textView.setBackgroundColor(isSelected ? Color.parseColor("#009039") : Color.TRANSPARENT);
				textView.setTextColor(isSelected ? Color.WHITE : Color.BLACK);
			}

			view.setTag(holder);
		}
		return view;
	}

}
