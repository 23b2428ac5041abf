/*
 * Binds parent–child relation rows from the fragment's relationInfoList into a sliding list,
 * reading the fragment's list, memberId and relationStateStrs afresh on every call rather than
 * keeping a copy. Each row has one front layout and a right-side back view, and only a row where
 * the signed-in member is the child and the state is 1 can slide open. getView fills the texts for
 * the two points of view, the member as child or as parent. It then attaches unbind, ok and cancel
 * listeners that carry the row position, so the fragment's list must still hold the same entry at
 * that index when one is tapped.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.RelationInfo;
import com.torvibex.app.wawaschool.views.slidelistview.SlideBaseAdapter;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.lqwawa.apps.weike.R;

class RelationListAdapter extends SlideBaseAdapter {
   /**
    * Source of all row data; the adapter stores nothing else.
    */
   final RoleBindFragment fragment;

    public RelationListAdapter(RoleBindFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of throwing.
        return fragment.relationInfoList == null ? 0 : fragment.relationInfoList.size();
    }

    @Override
    public int getFrontViewId(int i) {
        return R.layout.userinfo_parent_info_item;
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not the RelationInfo; callers fetch the entry from
        // fragment.relationInfoList themselves.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long)i;
    }

    @Override
    public int getLeftBackViewId(int i) {
        // 0 means no left back view; only the right one is defined.
        return 0;
    }

    @Override
    public int getRightBackViewId(int i) {
        return R.layout.parent_info_item_back_view;
    }

    @Override
    public SlideListView.SlideMode getSlideModeInPosition(int i) {
        // byte0 is the state value 1. RIGHT is chosen only for a state-1 entry whose childId
        // equals memberId. For example, memberId "A" with childId "A" gives RIGHT at state 1 and
        // NONE at state 0.
        byte byte0 = 1;
        SlideListView.SlideMode slidemode = SlideListView.SlideMode.NONE;
        // The bounds check keeps a position past a shrunken list from throwing; such a row gets
        // NONE.
        if (fragment.relationInfoList != null && fragment.relationInfoList.size() > 0 && i < fragment.relationInfoList.size()) {
            RelationInfo relationinfo = fragment.relationInfoList.get(i);
            if (relationinfo != null && relationinfo.getState() == byte0 && !TextUtils.isEmpty(fragment.memberId) && !TextUtils.isEmpty(relationinfo.getChildId()) && fragment.memberId.equals(relationinfo.getChildId())) {
                slidemode = SlideListView.SlideMode.RIGHT;
            }
        }
        return slidemode;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1;
        // A recycled row is reused as is; otherwise createConvertView builds one from the front
        // and back layout ids above.
        if (view == null) {
            view1 = createConvertView(i);
        } else {
            view1 = view;
        }
        TextView textview = (TextView)view1.findViewById(R.id.parent_info_title_txt);
        TextView textview1 = (TextView)view1.findViewById(R.id.parent_info_name_txt);
        TextView textview2 = (TextView)view1.findViewById(R.id.parent_bindstate_txt);
        TextView textview3 = (TextView)view1.findViewById(R.id.parent_info_state_txt);
        TextView textview4 = (TextView)view1.findViewById(R.id.parent_info_unbind_btn);
        LinearLayout linearlayout = (LinearLayout)view1.findViewById(R.id.parent_info_check_layout);
        ImageView imageview = (ImageView)view1.findViewById(R.id.parent_info_ok_btn);
        ImageView imageview1 = (ImageView)view1.findViewById(R.id.parent_info_cancel_btn);
        if (fragment.relationInfoList != null && fragment.relationInfoList.size() > 0) {
            if (i < fragment.relationInfoList.size()) {
                RelationInfo relationinfo = fragment.relationInfoList.get(i);
                // Tagged before the null check, so a null entry leaves both buttons tagged with
                // null.
                imageview.setTag(relationinfo);
                imageview1.setTag(relationinfo);
                if (relationinfo != null) {
                    int j = relationinfo.getState();
                    // States 0 to 2 index relationStateStrs directly, and state 1 gets its own
                    // text color. Any other state shows entry 0 only when the member is the child;
                    // otherwise the state text keeps whatever the recycled row showed.
                    if (j >= 0 && j <= 2) {
                        textview3.setText(fragment.relationStateStrs[j]);
                        if (j == 1) {
                            textview3.setTextColor(Color.parseColor("#009039"));
                        } else {
                            textview3.setTextColor(Color.parseColor("#7a7a7a"));
                        }
                    } else if (!TextUtils.isEmpty(fragment.memberId) && !TextUtils.isEmpty(relationinfo.getChildId()) && fragment.memberId.equals(relationinfo.getChildId())) {
                        textview3.setText(fragment.relationStateStrs[0]);
                        textview3.setTextColor(Color.parseColor("#7a7a7a"));
                    }
                    // When the member is the child, the row names the parent: relation type 1
                    // gives mum, 2 gives dad, and anything else gives parent. The bind-state text
                    // is hidden. Otherwise the row names the child.
                    if (!TextUtils.isEmpty(fragment.memberId) && !TextUtils.isEmpty(relationinfo.getChildId())) {
                        if (fragment.memberId.equals(relationinfo.getChildId())) {
                            textview.setText(R.string.parent);
                            if (relationinfo.getRelationType() == 1) {
                                textview.setText(R.string.mum);
                            } else if (relationinfo.getRelationType() == 2) {
                                textview.setText(R.string.dad);
                            }
                            textview1.setText(relationinfo.getParentRealName());
                            textview2.setVisibility(View.GONE);
                        } else {
                            textview.setText(R.string.child);
                            textview1.setText(relationinfo.getChildRealName());
                            textview2.setVisibility(View.VISIBLE);
                            // On the member-as-parent side, states 0 and 3 swap the state text for
                            // the ok/cancel layout, labelled apply for 0 and absolve for 3. For
                            // example, state 3 shows absolve with both buttons. Other states show
                            // only the state text.
                            if (j == 0 || j == 3) {
                                textview3.setVisibility(View.GONE);
                                linearlayout.setVisibility(View.VISIBLE);
                                textview2.setVisibility(View.VISIBLE);
                                if (j == 0) {
                                    textview2.setText(R.string.apply);
                                } else {
                                    textview2.setText(R.string.absolve);
                                }
                            } else {
                                textview3.setVisibility(View.VISIBLE);
                                linearlayout.setVisibility(View.GONE);
                                textview2.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            // New listeners are built on every bind and are also attached when the position is
            // past the end of the list.
            textview4.setOnClickListener(new RelationUnbindClickListener(this, i));
            imageview.setOnClickListener(new RelationOkClickListener(this, i));
            imageview1.setOnClickListener(new RelationCancelClickListener(this, i));
        }
        return view1;
    }
}
