package com.torvibex.app.wawaschool.fragment.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Drives a list or grid: holds its data, gives it an adapter whose rows come from getView (the
 * base inflates the row layout or reuses the recycled row) and takes its item clicks. A subclass
 * binds the rows, handles the clicks and loads the data (loadData, asked for by pull to refresh).
 */
public abstract class AdapterViewHelper implements AdapterView.OnItemClickListener {
    protected Context mContext;
    protected AdapterView mAdapterView;
    protected int mItemLayout;
    private List mData;
    private final BaseAdapter mDataAdapter;
    private ViewHolder mCurrViewHolder;

    public AdapterViewHelper(Context context, AdapterView adapterView, int itemLayout) {
        mContext = context;
        mAdapterView = adapterView;
        mItemLayout = itemLayout;
        mDataAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mData != null ? mData.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                return mData != null && position < mData.size() ? mData.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return AdapterViewHelper.this.getView(position, convertView, parent);
            }
        };
        if (adapterView != null) {
            adapterView.setAdapter(mDataAdapter);
            adapterView.setOnItemClickListener(this);
        }
    }

    /**
     * The row view of that position: the recycled row, or the row layout inflated.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayout, parent, false);
        }
        return convertView;
    }

    public abstract void loadData();

    @Override
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    public BaseAdapter getDataAdapter() {
        return mDataAdapter;
    }

    public AdapterView getAdapterView() {
        return mAdapterView;
    }

    public List getData() {
        return mData;
    }

    public void setData(List data) {
        mData = data;
        update();
    }

    public boolean hasData() {
        return mData != null && mData.size() > 0;
    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
        update();
    }

    /** Shows the data again after it has changed. */
    public void update() {
        mDataAdapter.notifyDataSetChanged();
    }

    public ViewHolder getCurrViewHolder() {
        return mCurrViewHolder;
    }

    public void setCurrViewHolder(ViewHolder viewHolder) {
        mCurrViewHolder = viewHolder;
    }
}
