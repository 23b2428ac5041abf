/*
 * Holds the group list and the two row layouts. getGroupView and getChildView only inflate their
 * layout when no recycled row is given, and return the row unbound. getChildrenCount, getChild and
 * all binding are left to subclasses.
 */
package com.torvibex.app.wawaschool.fragment.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * Adapter of a two-level list over a list of groups: getGroupView and getChildView give the
 * recycled row or inflate the group or child layout; a subclass says which children a group has
 * and binds the rows.
 */
public abstract class ExpandDataAdapter extends BaseExpandableListAdapter {
    protected Context mContext;
    /**
     * The list the caller passed, not a copy; null counts as no groups.
     */
    private List mGroups;
    private final int mGroupLayout;
    private final int mChildLayout;

    public ExpandDataAdapter(Context context, List groups, int groupLayout, int childLayout) {
        mContext = context;
        mGroups = groups;
        mGroupLayout = groupLayout;
        mChildLayout = childLayout;
    }

    public List getData() {
        return mGroups;
    }

    /**
     * Swaps in the new list and makes the view ask for its rows again.
     */
    public void setData(List groups) {
        mGroups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups != null ? mGroups.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so the view does not tie rows to items
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is its position within its own group, so children of different groups share
        // ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row responds to taps.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false, so parent only supplies layout params; the list adds the row
            // itself.
            convertView = LayoutInflater.from(mContext).inflate(mGroupLayout, parent, false);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mChildLayout, parent, false);
        }
        return convertView;
    }
}
