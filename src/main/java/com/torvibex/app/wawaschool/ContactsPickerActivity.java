package com.torvibex.app.wawaschool;

import android.os.Bundle;

import com.osastudio.apps.BaseFragmentActivity;
import com.torvibex.app.wawaschool.fragment.ContactsPickerEntryFragment;
import com.lqwawa.apps.weike.R;

/**
 * The contacts picker as a screen of its own: fragment/ContactsPickerEntryFragment with the
 * intent's extras as its arguments.
 */
public class ContactsPickerActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_host);
		if (savedInstanceState == null) {
			ContactsPickerEntryFragment fragment = new ContactsPickerEntryFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.root_content, fragment, ContactsPickerEntryFragment.TAG).commit();
		}
	}
}
