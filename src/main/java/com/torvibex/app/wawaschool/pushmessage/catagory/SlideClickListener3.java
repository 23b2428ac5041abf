/*
 * Launches SlideLauncher with the fragment's activity, parent fragment and list type, differing
 * from its siblings only by the fixed last argument 3.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

import com.torvibex.app.wawaschool.slide.SlideLauncher;

class SlideClickListener3 implements View.OnClickListener {
    final ListFragment fragment;

    SlideClickListener3(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SlideLauncher.launch(fragment.getActivity(), fragment.getParentFragment(),
                fragment.mListType, 3);
    }
}
