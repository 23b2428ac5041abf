/*
 * Renders the activity's relationList as slidable rows, one per RelationInfo, showing whether the
 * current member is the child or the parent side of each relation. Rows are read by position
 * straight from activity.relationList at bind time, so callers change that list and then refresh
 * the adapter. Only a right back view is defined, and a row can slide right to reveal it only when
 * its relation has state 1 and the member is the child. Each bound row gets new click listeners
 * that hold this adapter and the row's position.
 */
package com.torvibex.app.wawaschool;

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
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView.SlideMode;
import com.lqwawa.apps.weike.R;

class ParentInfoAdapter extends SlideBaseAdapter {

    final RoleBindActivity activity;

    public ParentInfoAdapter(RoleBindActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getFrontViewId(int position) {
        return R.layout.userinfo_parent_info_item;
    }

    @Override
    public int getLeftBackViewId(int position) {
        // No left back layout is given, which matches getSlideModeInPosition never returning a
        // left mode.
        return 0;
    }

    @Override
    public int getRightBackViewId(int position) {
        return R.layout.parent_info_item_back_view;
    }

    @Override
    public SlideMode getSlideModeInPosition(int position) {
        // 只有状态为1且当前用户是该关系中的孩子时才可以向右滑动
        if (activity.relationList != null && activity.relationList.size() > 0
                && position < activity.relationList.size()) {
            RelationInfo relationInfo = activity.relationList.get(position);
            if (relationInfo != null && relationInfo.getState() == 1) {
                // An empty member id or child id never matches, so such rows fall through to NONE.
                if (!TextUtils.isEmpty(activity.memberId) && !TextUtils.isEmpty(relationInfo.getChildId())) {
                    if (activity.memberId.equals(relationInfo.getChildId())) {
                        return SlideMode.RIGHT;
                    }
                }
            }
        }
        return SlideMode.NONE;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be shown before any relations load.
        return activity.relationList == null? 0 : activity.relationList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position itself, not the RelationInfo; code that needs the relation
        // indexes activity.relationList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            // A recycled row keeps the text and visibility of its previous position for any field
            // that the branches below leave untouched.
            convertView = createConvertView(position);
        }

        TextView parentInfoTitleTxt = (TextView)convertView
                .findViewById(R.id.parent_info_title_txt);
        TextView parentInfoNameTxt = (TextView)convertView
                .findViewById(R.id.parent_info_name_txt);
        TextView parentBindStateTxt = (TextView)convertView
                .findViewById(R.id.parent_bindstate_txt);

        TextView parentInfoStateTxt = (TextView)convertView
                .findViewById(R.id.parent_info_state_txt);

        TextView parentInfoUnbindBtn = (TextView)convertView
                .findViewById(R.id.parent_info_unbind_btn);
        LinearLayout parentInfoCheckLayout = (LinearLayout)convertView
                .findViewById(R.id.parent_info_check_layout);
        ImageView parentInfoOkBtn = (ImageView)convertView
                .findViewById(R.id.parent_info_ok_btn);
        ImageView parentInfoCancelBtn = (ImageView)convertView
                .findViewById(R.id.parent_info_cancel_btn);

        if (activity.relationList != null && activity.relationList.size() > 0) {

            if (position < activity.relationList.size()) {
                RelationInfo relationInfo = activity.relationList.get(position);
                // Both buttons carry the relation, possibly null, so it can be read back from the
                // clicked view.
                parentInfoOkBtn.setTag(relationInfo);
                parentInfoCancelBtn.setTag(relationInfo);

                if (relationInfo != null) {
                    int state = relationInfo.getState();
                    // States 0 to 2 index relationStates directly; state 1 is drawn green and 0 or
                    // 2 grey. For example, state 1 shows relationStates[1] in #009039.
                    if (state >= 0 && state <= 2) {
                        parentInfoStateTxt.setText(activity.relationStates[state]);
                        if (state == 1) {
                            parentInfoStateTxt.setTextColor(Color.parseColor("#009039"));
                        } else {
                            parentInfoStateTxt.setTextColor(Color.parseColor("#7a7a7a"));
                        }
                    } else {
                        // Any other state, such as 3, shows the relationStates[0] label in grey,
                        // but only when the member is the child; otherwise the state text is left
                        // as it was.
                        if (!TextUtils.isEmpty(activity.memberId) && !TextUtils.isEmpty(relationInfo
                                .getChildId())) {
                            if (activity.memberId.equals(relationInfo.getChildId())) {
                                parentInfoStateTxt.setText(activity.relationStates[0]);
                                parentInfoStateTxt.setTextColor(Color.parseColor("#7a7a7a"));
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(activity.memberId) && !TextUtils.isEmpty(relationInfo
                            .getChildId())) {
                        // The member is the child here, so the row names the parent: relation type
                        // 1 shows mum, 2 shows dad, and any other value keeps the generic parent
                        // title.
                        if (activity.memberId.equals(relationInfo.getChildId())) {
                            parentInfoTitleTxt.setText(R.string.parent);
                            if (relationInfo.getRelationType() == 1) {
                                parentInfoTitleTxt.setText(R.string.mum);
                            } else if (relationInfo.getRelationType() == 2) {
                                parentInfoTitleTxt.setText(R.string.dad);
                            }
                            parentInfoNameTxt.setText(relationInfo.getParentRealName());
                            parentBindStateTxt.setVisibility(View.GONE);
                        } else {
                            // The member is the parent side, so the row names the child and shows
                            // the bind-state label.
                            parentInfoTitleTxt.setText(R.string.child);
                            parentInfoNameTxt.setText(relationInfo.getChildRealName());
                            parentBindStateTxt.setVisibility(View.VISIBLE);

                            // States 0 and 3 replace the state text with the accept and reject
                            // layout, labelled apply for 0 and absolve for 3; for example, state 3
                            // shows the check layout with the absolve text. States 1 and 2 hide
                            // both the layout and the label.
                            if (state == 0 || state == 3) {
                                parentInfoStateTxt.setVisibility(View.GONE);
                                parentInfoCheckLayout.setVisibility(View.VISIBLE);
                                parentBindStateTxt.setVisibility(View.VISIBLE);
                                if (state == 0) {
                                    parentBindStateTxt.setText(R.string.apply);
                                } else {
                                    parentBindStateTxt.setText(R.string.absolve);
                                }
                            } else {
                                parentInfoStateTxt.setVisibility(View.VISIBLE);
                                parentInfoCheckLayout.setVisibility(View.GONE);
                                parentBindStateTxt.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // Listeners are created on every bind, so a recycled row acts on its current position;
            // they are attached only when the list is non-empty.
            parentInfoUnbindBtn.setOnClickListener(new UnbindClickListener(this, position));
            parentInfoOkBtn.setOnClickListener(new RelationOkClickListener(this, position));
            parentInfoCancelBtn.setOnClickListener(new RelationCancelClickListener(this, position));
        }
        view = convertView;
        return view;
    }
}
