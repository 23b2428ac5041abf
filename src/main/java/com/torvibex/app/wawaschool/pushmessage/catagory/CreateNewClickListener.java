/*
 * Forwards a click on the attached view to the list fragment's createNew, adding no logic of its
 * own.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

class CreateNewClickListener implements View.OnClickListener{

    final ListFragment fragment;

    CreateNewClickListener(ListFragment listFragment){
        fragment = listFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.createNew();
    }
}
