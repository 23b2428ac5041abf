/*
 * Adapts a list of SubscribeGradeInfo to an expandable list, with each grade as a group row titled
 * with its level name and each of its classes as a child row. ExpandDataAdapter inflates and
 * recycles the rows, and this subclass only fills in the texts and the join status. Each child row
 * gets a fresh HeaderViewHolder, holding the class and its grade position, as the tag of both the
 * row and its status label. The fragment is the click listener of labels for classes not yet
 * joined, so it can read from the tapped view which class was meant.
 */
package com.torvibex.app.wawaschool.subscription;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ExpandDataAdapter;
import com.torvibex.app.wawaschool.pojo.SubscribeClassInfo;
import com.torvibex.app.wawaschool.pojo.SubscribeGradeInfo;
import com.lqwawa.apps.weike.R;

import java.util.List;

/**
 * Grades as groups and their classes as children. A class row shows its name and either
 * "joined" or an underlined "join class" that the fragment handles as the header's label.
 */
class ExpandListAdapter extends ExpandDataAdapter {

	/**
	 * Given to every HeaderViewHolder and set as the click listener of the "join class" labels.
	 */
	final SubscriptionGradeListFragment fragment;

	ExpandListAdapter(SubscriptionGradeListFragment fragment, Context context, List<SubscribeGradeInfo> groups,
			int groupResource, int childResource) {
		super(context, groups, groupResource, childResource);
		this.fragment = fragment;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A grade whose class list is null counts as having no children, so it expands to nothing
		// instead of failing.
		List<SubscribeClassInfo> classes = ((SubscribeGradeInfo) getGroup(groupPosition)).getClassList();
		return classes != null ? classes.size() : 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// There is no null check here; getChildrenCount returns 0 for a null class list, so
		// children of such a grade are not requested.
		return ((SubscribeGradeInfo) getGroup(groupPosition)).getClassList().get(childPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
		SubscribeGradeInfo grade = (SubscribeGradeInfo) getGroup(groupPosition);
		TextView textView = (TextView) view.findViewById(R.id.contacts_item_title);
		if (textView != null) {
			textView.setText(grade.getLevelGName());
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		SubscribeClassInfo classInfo = (SubscribeClassInfo) getChild(groupPosition, childPosition);
		// A new holder on every bind, so a recycled row never keeps the class it showed before.
		HeaderViewHolder holder = new HeaderViewHolder(fragment);
		holder.data = classInfo;
		holder.groupPosition = groupPosition;
		view.setTag(holder);
		TextView textView = (TextView) view.findViewById(R.id.contacts_item_title);
		if (textView != null) {
			textView.setText(classInfo.getClassName());
		}
		TextView statusView = (TextView) view.findViewById(R.id.contacts_item_status);
		if (statusView != null) {
			// The label carries the same holder as the row, so a click handler on the label can
			// read the class from the tapped view's tag.
			statusView.setTag(holder);
			if (classInfo.getIsjoin()) {
				statusView.setText(R.string.joined);
				statusView.setTextColor(mContext.getResources().getColor(R.color.text_dark_gray));
				// Masks out only the underline bit and keeps the other paint flags, undoing the
				// underline a recycled "join class" row may have set.
				statusView.getPaint().setFlags(statusView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
				// Removing the listener stops a recycled row from still reaching the join flow for
				// a class already joined.
				statusView.setOnClickListener(null);
			} else {
				statusView.setText(R.string.join_class);
				statusView.setTextColor(Color.parseColor("#009039"));
				// Unlike the joined branch, this replaces all paint flags with the underline flag
				// alone.
				statusView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				statusView.setOnClickListener(fragment);
			}
		}
		return view;
	}
}
