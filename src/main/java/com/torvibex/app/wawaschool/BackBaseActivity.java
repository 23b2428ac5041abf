package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;

/**
 * A page with a back bar titled by the extra "title", for the window the extra "dest_window"
 * names (with the extras SchoolId and Id it is about).
 */
public class BackBaseActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_base);
		ToolbarTopView toolbar = (ToolbarTopView) findViewById(R.id.toolbartopview);
		toolbar.getTitleView().setText(getIntent().getStringExtra("title"));
		toolbar.getCommitView().setVisibility(View.GONE);
		toolbar.getBackView().setVisibility(View.VISIBLE);
		toolbar.getBackView().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
