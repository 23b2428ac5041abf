/*
 * Stand-in for the maker's base library class com.osastudio.apps.BaseFragmentActivity, which is
 * not served: the screens that extend it use only the support FragmentActivity's own members.
 */
package com.osastudio.apps;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
