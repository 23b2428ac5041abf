/*
 * Lists the QR-code functions from the qrcode_titles and qrcode_infos string arrays with fixed
 * icons, and opens the ZXing CaptureActivity scanner when any row is tapped. openHelp instead
 * starts HelpActivity as help type 3, passing a process type looked up by index.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.google.zxing.client.android.CaptureActivity;
import com.lqwawa.apps.weike.R;
import com.osastudio.apps.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class QrcodeListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private ToolbarTopView toolbar;
	private ListView listView;
	private String[] titles;//功能名称
	private String[] infos;//功能介绍
	List<QrcodeItem> items = new ArrayList<QrcodeItem>();
	/**
	 * Matched to titles by index: initViews reads icons[i] and infos[i] for every title, so
	 * neither array may be shorter than qrcode_titles.
	 */
	private Integer[] icons = new Integer[]{R.drawable.my_lszxx_ico
			,R.drawable.my_lszbj_ico
			,R.drawable.my_hzzjz_ico
			,R.drawable.my_wyzpy_ico
			};
	
	private MyApplication app;
	
	// process type passed to the help screen, indexed by list position
	private Integer[] processTypes = new Integer[]{
		1,
		0,
		2,
		};
	
	private void initViews() {
		toolbar = (ToolbarTopView) findViewById(R.id.toolbartopview);
		toolbar.getBackView().setVisibility(View.VISIBLE);
		toolbar.getTitleView().setText(R.string.qrcode_scanning);
		toolbar.getBackView().setOnClickListener(this);
		listView = (ListView) findViewById(R.id.qrcode_listview);
		titles = getResources().getStringArray(R.array.qrcode_titles);
		infos = getResources().getStringArray(R.array.qrcode_infos);
		if (titles != null && titles.length > 0) {
			for (int i = 0, length = titles.length; i < length; i++) {
				QrcodeItem item = new QrcodeItem(this);
				item.icon = icons[i];
				item.title = titles[i];
				item.info = infos[i];
				items.add(item);
			}
		}
		// items is fully filled before the adapter is created and attached to the list.
		QrcodeAdapter adapter = new QrcodeAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	final void openHelp(int currentIndex) {
		Intent intent = new Intent();
		intent.setClass(this, HelpActivity.class);
		intent.putExtra("helpType", 3);
		// currentIndex must be 0 to 2; openHelp(0) sends qrcodeProcessType 1, and openHelp(2)
		// sends 2.
		intent.putExtra("qrcodeProcessType", processTypes[currentIndex]);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_qrcode_list);

		initViews();
		app = (MyApplication) getApplication();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is ignored: every row starts the scanner with request code 9.
		Intent intent = new Intent();
		intent.setClass(QrcodeListActivity.this, CaptureActivity.class);
		startActivityForResult(intent, 9);
	}

	
}
