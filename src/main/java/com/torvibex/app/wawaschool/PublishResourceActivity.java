package com.torvibex.app.wawaschool;

import android.os.Bundle;

import com.osastudio.apps.BaseFragmentActivity;
import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.lqwawa.apps.weike.R;

/**
 * The publish screen that slide/SlideSaveTask opens after saving a draft (extras draftData,
 * SourceType, dataTitle, dataDesc, from, modified): fragment/PublishResourceFragment with the
 * extras as its arguments, in root_content, where the screens it opens go too.
 */
public class PublishResourceActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_host);
		if (savedInstanceState == null) {
			PublishResourceFragment fragment = new PublishResourceFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.root_content, fragment, PublishResourceFragment.TAG).commit();
		}
	}
}
