/*
 * Shows one of several help screens chosen by the "helpType" intent extra: types 0, 1 and 3 show a
 * ViewPager, and type 2 shows a WebView page with a share button. onCreate reads the extras first,
 * because initImageResources and initViews both branch on helpType, and only then creates the
 * ShareHelper. The share button opens a SharePopupView whose item clicks come back to onItemClick,
 * which closes the popup and passes the row position to shareToPlatform. The drawables built for
 * the pager pages are released in onDestroy.
 */
package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.share.ShareContent;
import com.calnolix.apps.share.ShareHelper;
import com.calnolix.apps.share.SharePopupView;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class HelpActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Stays null unless helpType is 0, 1 or 2, each of which sets exactly one drawable id, so type
	 * 3 builds no drawables and no page views.
	 */
	public Integer[] imageResIds = null;
	
	private ToolbarTopView toolbar;
	
	private ViewPager helpViewPager;
	private WebView helpWebView;
	private View rootView;
	
	private Drawable[] drawables;
	/**
	 * One LinearLayout per image, each holding a full-size FIT_XY ImageView; it stays null when
	 * imageResIds is null.
	 */
	ArrayList<View> pageViews;
	
	private int helpType;
	private int qrcodeProcessType;
	
	private SharePopupView shareDialog;
	private ShareHelper shareHelper;
	
	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getInt gives 0 for a missing key, and with no extras the field keeps its
			// default 0, so an intent without "helpType" shows the intro pager.
			helpType = extras.getInt("helpType");
			qrcodeProcessType = extras.getInt("qrcodeProcessType");
		}
	}
	
	private void shareToPlatform(int position) {
		ShareContent content = new ShareContent();
		content.setTitle(getString(R.string.enter_wawachat));
		content.setContent(getString(R.string.enter_wawachat));
		content.setTargetUrl("http://files.example/showdownload/xuanchuan.html");
		UMImage umImage = new UMImage(HelpActivity.this, R.drawable.ic_launcher);
		content.setImage(umImage);
		// Positions 0 and 1 go to ShareHelper.share as the same index, so popup row 1 shares with
		// target 1; any other row shares nothing.
		switch (position) {
		case 0:
			shareHelper.share(0, content);
			break;
		case 1:
			shareHelper.share(1, content);
			break;
		default:
			break;
		}
	}
	
	private void initViews() {
		initImageResources();
		
		if(imageResIds!=null){
			drawables = new Drawable[imageResIds.length];
			for (int i = 0; i < imageResIds.length; i++) {
				drawables[i] = getResources().getDrawable(imageResIds[i]);
			}
			
			pageViews = new ArrayList<View>();
			for (int i=0;i<imageResIds.length;i++) {  
				LinearLayout layout = new LinearLayout(this);
				Gallery.LayoutParams params = new Gallery.LayoutParams(
						Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT);
				ImageView image = new ImageView(this);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				if (drawables[i] == null) {
					drawables[i] = getResources().getDrawable(imageResIds[i]);
				}
				image.setImageDrawable(drawables[i]);
				layout.addView(image, params);
				pageViews.add(layout);  
			}
		}
		
		// The layout is inflated by hand and kept in rootView because onClick anchors the share
		// popup to it.
		rootView = getLayoutInflater().inflate(R.layout.fragment_help, null);
		helpViewPager = (ViewPager)rootView.findViewById(R.id.help_viewpager);		
		helpWebView = (WebView)rootView.findViewById(R.id.help_webview);
		
		toolbar = (ToolbarTopView) rootView.findViewById(R.id.toolbartopview);
		toolbar.getBackView().setVisibility(View.VISIBLE);
		toolbar.getBackView().setOnClickListener(this);
		setContentView(rootView);
		helpViewPager.setAdapter(new HelpPagerAdapter(HelpActivity.this));
		helpViewPager.setOnPageChangeListener(new HelpPageChangeListener(this));

		// Both views start hidden and at most one is shown below; a helpType outside 0 to 3 leaves
		// both hidden and the title unset.
		helpViewPager.setVisibility(View.GONE);
		helpWebView.setVisibility(View.GONE);

		if (helpType == 0) {
			toolbar.getTitleView().setText(R.string.wawachat_intro);
			toolbar.getCommitView().setVisibility(View.GONE);
			helpViewPager.setVisibility(View.VISIBLE);
		} else if (helpType == 1) {
			toolbar.getTitleView().setText(R.string.wawachat_agency);
			toolbar.getCommitView().setVisibility(View.GONE);
			helpViewPager.setVisibility(View.VISIBLE);
		} else if (helpType == 2) {
			toolbar.getTitleView().setText(R.string.enter_wawachat);
			// Only type 2 shows the commit button, relabelled as a share button, and its clicks go
			// to onClick.
			toolbar.getCommitView().setVisibility(View.VISIBLE);
			toolbar.getCommitView().setText(getString(R.string.share_to));
			toolbar.getCommitView().setBackgroundResource(R.drawable.sel_nav_button_bg);
			toolbar.getCommitView().setOnClickListener(this);
			helpWebView.setVisibility(View.VISIBLE);
			loadHelpPage();
		} else if (helpType == 3) {
			toolbar.getTitleView().setText(R.string.help);
			toolbar.getCommitView().setVisibility(View.GONE);
			helpViewPager.setVisibility(View.VISIBLE);
		}
	}
	
	private void initImageResources(){
		switch (helpType) {
			case 0:
				imageResIds = new Integer[]{
						R.drawable.wawachat_intro
				};
				break;
			case 1:
				imageResIds = new Integer[]{
						R.drawable.wawachat_agency
				};
				break;
			case 2:
				imageResIds = new Integer[]{
						R.drawable.wawachat_enter
				};
				break;
			default:
				break;
		}
	}
	
	private void loadHelpPage() {
		helpWebView.loadUrl("http://files.example/showdownload/xuanchuan.html");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			finish();
			break;
		case R.id.toolbar_top_commit_btn:
			shareDialog = new SharePopupView(HelpActivity.this);
			shareDialog.setOnItemClickListener(this);
			shareDialog.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readExtras();
		initViews();
		// Created after initViews, but it is only used from shareToPlatform, which runs after a
		// popup click, so it is set by then.
		shareHelper = new ShareHelper(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// drawables is null whenever imageResIds is null, and each slot is checked too;
		// setCallback(null) drops the link each drawable holds back to the view that showed it
		// before the slot is cleared.
		if(imageResIds!=null){
			for (int i = 0; i < imageResIds.length; i++) {
			if (drawables != null && drawables[i] != null) {
				drawables[i].setCallback(null);
				drawables[i] = null;
			}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// shareDialog is non-null only after the commit button was clicked; each click creates a
		// new popup.
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
		shareToPlatform(position);
	}
}
