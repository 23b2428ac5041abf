/*
 * Stand-in for the maker's base library class com.osastudio.apps.BaseActivity, which is not
 * served: the screens that extend it use only android.app.Activity's own members.
 */
package com.osastudio.apps;

import android.app.Activity;

public class BaseActivity extends Activity {
}
