package com.torvibex.app.wawaschool.subscription;

import android.view.View;

/**
 * A tap on the list header: a group the member belongs to opens its members, any other its
 * information (QR code) page.
 */
class HeaderClickListener implements View.OnClickListener {
	final SubscriptionGradeListFragment fragment;

	HeaderClickListener(SubscriptionGradeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		HeaderViewHolder holder = (HeaderViewHolder) v.getTag();
		if (holder == null || holder.data == null) {
			return;
		}
		if (holder.data.getIsjoin()) {
			fragment.enterGroupMembers(null, holder.data);
		} else {
			fragment.enterGroupInfo(null, holder.data);
		}
	}
}
