/*
 * Binds activity.roleList to list rows. Each row shows a role, its applying name and a state label
 * taken from activity.roleStates. The count and each row are read from the activity's list at call
 * time, so changes to that list appear on the next refresh.
 */
package com.torvibex.app.wawaschool;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.RoleInfo;
import com.lqwawa.apps.weike.R;

class RoleInfoAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    final RoleBindActivity activity;

    public RoleInfoAdapter(RoleBindActivity activity, Context mContext) {
        this.activity = activity;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // There is no null check here, so roleList must be non-null whenever the list asks for a
        // count.
        return activity.roleList.size();
    }

    @Override
    public Object getItem(int position) {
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
            // Inflated with no parent, so the row root's own layout params are not applied against
            // the list.
            convertView = inflater.inflate(R.layout.userinfo_role_info_item, null);
        }

        LinearLayout schoolInfoLayout = (LinearLayout)convertView
                .findViewById(R.id.school_info_layout);

        TextView roleInfoTxt = (TextView)convertView.findViewById(R.id.role_info_txt);
        TextView schoolInfoTxt = (TextView)convertView.findViewById(R.id.school_info_txt);
        TextView roleStateTxt = (TextView)convertView.findViewById(R.id.role_state_txt);
        TextView schoolStateTxt = (TextView)convertView.findViewById(R.id.school_state_txt);

        if (activity.roleList != null && activity.roleList.size() > 0) {
            RoleInfo roleInfo = activity.roleList.get(position);
            if (roleInfo != null) {
                String role = roleInfo.getRole();
                roleInfoTxt.setText(role);
                int state = roleInfo.getState();
                // Only states inside roleStates are mapped; other values clear both state texts.
                if (state >= 0 && state < activity.roleStates.length) {
                    // The role line and the school line show the same label; for example, state 0
                    // puts roleStates[0] on both.
                    roleStateTxt.setText(activity.roleStates[state]);
                    schoolStateTxt.setText(activity.roleStates[state]);
                } else {
                    roleStateTxt.setText("");
                    schoolStateTxt.setText("");
                }
                // Labels are shown only for rows that have a role. INVISIBLE keeps their space, so
                // rows without a role keep the same layout.
                if (!TextUtils.isEmpty(roleInfo.getRole())) {
                    roleStateTxt.setVisibility(View.VISIBLE);
                    schoolStateTxt.setVisibility(View.VISIBLE);
                } else {
                    roleStateTxt.setVisibility(View.INVISIBLE);
                    schoolStateTxt.setVisibility(View.INVISIBLE);
                }
                schoolInfoTxt.setText(roleInfo.getApplyName());
            }
        }
        view = convertView;
        return view;
    }
}
