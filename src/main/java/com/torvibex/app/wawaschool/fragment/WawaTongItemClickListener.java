/*
 * Maps taps in WawaTongFragment's popup menu to actions by row position. Positions 0, 1 and 4 call
 * the fragment's own methods, positions 2, 3, 5 and 6 open screens through FragmentNavigator, and
 * any other position does nothing.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.activitytofragment.FragmentNavigator;

class WawaTongItemClickListener implements AdapterView.OnItemClickListener {
    WawaTongItemClickListener(WawaTongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The position is the row index, so the cases depend on the menu items keeping this order;
        // adding or reordering rows means updating these numbers.
        switch (position) {
            case 0:
                fragment.enterScan();
                break;
            case 1:
                fragment.enterAddFriend();
                break;
            case 2:
                FragmentNavigator.enterPopupMenuItem2(fragment.getActivity());
                break;
            case 3:
                FragmentNavigator.enterPopupMenuItem3(fragment.getActivity());
                break;
            case 4:
                // Position 4 switches the fragment to its list fragment with index 2 instead of
                // opening a new screen.
                fragment.gotoListFragment(2);
                break;
            case 5:
                FragmentNavigator.enterPopupMenuItem5(fragment.getActivity());
                break;
            case 6:
                FragmentNavigator.enterPopupMenuItem6(fragment.getActivity());
                break;
        }
    }

    final WawaTongFragment fragment;
}
