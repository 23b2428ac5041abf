/*
 * Runnable that calls the fragment's loadNewFriendsCount each time it runs; it keeps no other
 * state.
 */
package com.torvibex.app.wawaschool.fragment;

class NewFriendsCountRunnable
    implements Runnable
{

    final PersonalContactsListFragment fragment;

    @Override
    public void run()
    {
        fragment.loadNewFriendsCount();
    }

    NewFriendsCountRunnable(PersonalContactsListFragment fragment)
    {
        this.fragment = fragment;
    }
}
