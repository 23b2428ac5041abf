/*
 * Launches SlideLauncher with the fragment's activity, its parent fragment, the fragment's list
 * type and the fixed last argument 0.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

import com.torvibex.app.wawaschool.slide.SlideLauncher;

class SlideClickListener0 implements View.OnClickListener {
    final ListFragment fragment;

    SlideClickListener0(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SlideLauncher.launch(fragment.getActivity(), fragment.getParentFragment(),
                fragment.mListType, 0);
    }
}
