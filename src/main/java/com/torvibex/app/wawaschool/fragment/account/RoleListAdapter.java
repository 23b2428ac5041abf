package com.torvibex.app.wawaschool.fragment.account;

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

/**
 * Lists the fragment's roles. Items are known by position only: getItem returns the boxed index,
 * not the RoleInfo.
 */
class RoleListAdapter extends BaseAdapter {
   final RoleBindFragment fragment;
   private LayoutInflater inflater;
    public RoleListAdapter(RoleBindFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return fragment.roleInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Rows are reused, so any field not set below keeps the text of the row's earlier use.
        // This happens when the entry is null.
        if (view == null) {
            view = inflater.inflate(R.layout.userinfo_role_info_item, null);
        }
        LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.school_info_layout);
        TextView textview = (TextView)view.findViewById(R.id.role_info_txt);
        TextView textview1 = (TextView)view.findViewById(R.id.school_info_txt);
        TextView textview2 = (TextView)view.findViewById(R.id.role_state_txt);
        TextView textview3 = (TextView)view.findViewById(R.id.school_state_txt);
        if (fragment.roleInfoList != null && fragment.roleInfoList.size() > 0) {
            RoleInfo roleinfo = fragment.roleInfoList.get(i);
            if (roleinfo != null) {
                textview.setText(roleinfo.getRole());
                int j = roleinfo.getState();
                // The state indexes roleStateStrs directly; a value outside 0 to length-1 clears
                // both state texts.
                if (j >= 0 && j < fragment.roleStateStrs.length) {
                    textview2.setText(fragment.roleStateStrs[j]);
                    textview3.setText(fragment.roleStateStrs[j]);
                } else {
                    textview2.setText("");
                    textview3.setText("");
                }
                // INVISIBLE, so an empty role name hides the state texts but keeps their space in
                // the layout.
                if (!TextUtils.isEmpty(roleinfo.getRole())) {
                    textview2.setVisibility(View.VISIBLE);
                    textview3.setVisibility(View.VISIBLE);
                } else {
                    textview2.setVisibility(View.INVISIBLE);
                    textview3.setVisibility(View.INVISIBLE);
                }
                textview1.setText(roleinfo.getApplyName());
            }
        }
        return view;
    }
}
