/*
 * Adapter that shows the configList of a WawatvChannelListFragment as rows of an icon and a name.
 * The constructor reads the layout inflater from the fragment's activity, so the fragment must be
 * attached when the adapter is built. The constructor also replaces the fragment's imageLoader,
 * which getView then uses for every row icon. The row count reads configList directly, so the
 * adapter must be notified after that list changes.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.ImageLoader;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.lqwawa.apps.weike.R;

class ChannelListAdapter extends BaseAdapter
{
    final WawatvChannelListFragment fragment;
    private LayoutInflater inflater;

    public ChannelListAdapter(WawatvChannelListFragment fragment)
    {
        this.fragment = fragment;
        // getActivity() must be non-null here or the constructor throws.
        inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fragment.imageLoader = new ImageLoader();
    }

    @Override
    public int getCount()
    {
        // A null configList shows an empty list.
        return (fragment.configList == null) ? 0 : fragment.configList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Callers get the index back, not the CourseConfig at that index.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // A row is inflated only when no recycled view is supplied.
            convertView = inflater.inflate(R.layout.channel_list_item, null);
        }

        CourseConfig config = fragment.configList.get(position);
        // A null entry leaves a recycled row showing its previous icon and name.
        if (config != null)
        {
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            icon.setVisibility(View.VISIBLE);
            // The loader receives this adapter together with the target view.
            fragment.imageLoader.loadImage(config.getValueurl(), this, icon);
            name.setText(config.configvalue);
        }

        return convertView;
    }
}
