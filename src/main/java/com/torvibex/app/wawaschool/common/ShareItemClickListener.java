/*
 * Click listener for the share popup: it closes the popup, then passes the clicked position and
 * the helper's current shareContent to onShareItemSelected.
 */
package com.torvibex.app.wawaschool.common;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener{
    final SharePopupHelper owner;
    
    ShareItemClickListener(SharePopupHelper owner) {
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (owner.sharePopup != null) {
            owner.sharePopup.dismiss();
        }
        // The position indexes shareItems directly, so the row order in the popup must match that
        // list.
        owner.onShareItemSelected(position, owner.shareContent);
    }
}
