package com.torvibex.app.wawaschool.subscription;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.torvibex.app.wawaschool.fragment.library.ExpandListViewHelper;
import com.torvibex.app.wawaschool.pojo.SubscribeClassInfo;
import com.torvibex.app.wawaschool.pojo.SubscribeGradeInfo;

/**
 * Loads the school's grades through the fragment; a tap on a class opens its members when the
 * member belongs to it, else its information (QR code) page.
 */
class ExpandListHelper extends ExpandListViewHelper implements ExpandableListView.OnChildClickListener {

	final SubscriptionGradeListFragment fragment;

	ExpandListHelper(SubscriptionGradeListFragment fragment, Context context, ExpandableListView listView,
			ExpandListAdapter adapter) {
		super(context, listView, adapter);
		this.fragment = fragment;
		if (listView != null) {
			listView.setOnChildClickListener(this);
		}
	}

	@Override
	public void loadData() {
		fragment.loadGrades();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		SubscribeGradeInfo grade = (SubscribeGradeInfo) getDataAdapter().getGroup(groupPosition);
		SubscribeClassInfo classInfo = (SubscribeClassInfo) getDataAdapter().getChild(groupPosition, childPosition);
		if (classInfo.getIsjoin()) {
			fragment.enterGroupMembers(grade, classInfo);
		} else {
			fragment.enterGroupInfo(grade, classInfo);
		}
		return true;
	}
}
