package com.torvibex.app.wawaschool.subscription;

import com.torvibex.app.wawaschool.pojo.SubscribeClassInfo;

/**
 * The group shown by the list header or a class row, and the position of its grade.
 */
class HeaderViewHolder {
	final SubscriptionGradeListFragment fragment;
	SubscribeClassInfo data;
	int groupPosition;

	HeaderViewHolder(SubscriptionGradeListFragment fragment) {
		this.fragment = fragment;
	}
}
