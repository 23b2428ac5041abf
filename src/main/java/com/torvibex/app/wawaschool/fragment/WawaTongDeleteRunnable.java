/*
 * Runnable that removes one item from WawaTongFragment's adapter list and refreshes the adapter,
 * for deletion after the runnable is posted.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.LogUtils;

class WawaTongDeleteRunnable implements Runnable {
    WawaTongDeleteRunnable(WawaTongFragment fragment, Object item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        // If the adapter or its list is gone by the time this runs, nothing is removed.
        if (fragment.mAdapter != null && fragment.mAdapter.getDataList() != null) {
            // List.remove(Object) drops only the first element equal to the item and does nothing
            // if none is present.
            fragment.mAdapter.getDataList().remove(item);
            fragment.mAdapter.notifyDataSetChanged();
            LogUtils.d("", "delete notifyDataSetChanged___________________");
        }
    }

    private final Object item;
    final WawaTongFragment fragment;
}
