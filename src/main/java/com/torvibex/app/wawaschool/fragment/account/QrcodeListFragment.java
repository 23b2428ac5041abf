/*
 * Shows a list of QR code functions and starts the scanner when a row is tapped. onActivityCreated
 * builds one QrcodeItem per entry of the qrcode_titles array, pairs it by index with an info
 * string and an icon, and binds the list to QrcodeListAdapter. Tapping a row starts
 * CaptureActivity; openHelp opens HelpActivity for a row's process type.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvibex.app.wawaschool.HelpActivity;
import com.google.zxing.client.android.CaptureActivity;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the QR code functions (R.array.qrcode_titles and qrcode_infos); a row starts the scanner
 * from the activity (request code 9, so the activity gets the scan), a row's help link opens the
 * help of that function.
 */
public class QrcodeListFragment extends AccountBaseFragment implements
		AdapterView.OnItemClickListener {

	public static final String TAG = QrcodeListFragment.class.getSimpleName();

	/**
	 * Row i takes ICONS[i], so the qrcode_titles array may hold at most four entries, and
	 * qrcode_infos needs at least as many entries as qrcode_titles.
	 */
	private static final int[] ICONS = {R.drawable.my_lszxx_ico, R.drawable.my_lszbj_ico,
			R.drawable.my_hzzjz_ico, R.drawable.my_wyzpy_ico};

	/** The QR process type whose help a row's link opens, by row. */
	private static final int[] PROCESS_TYPES = {1, 0, 2};

	List<QrcodeItem> qrcodeItemList = new ArrayList<QrcodeItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_qrcode_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUpToolbar(R.string.qrcode_scanning, 0);
		String[] titles = getResources().getStringArray(R.array.qrcode_titles);
		String[] infos = getResources().getStringArray(R.array.qrcode_infos);
		qrcodeItemList.clear();
		for (int i = 0; i < titles.length; i++) {
			QrcodeItem item = new QrcodeItem();
			item.iconResId = ICONS[i];
			item.title = titles[i];
			item.info = infos[i];
			qrcodeItemList.add(item);
		}
		ListView listView = (ListView) findViewById(R.id.qrcode_listview);
		listView.setAdapter(new QrcodeListAdapter(this));
		listView.setOnItemClickListener(this);
	}

	/**
	 * The position picks the process type from PROCESS_TYPES, so it must be 0 to 2: row 0 opens
	 * type 1, row 1 opens type 0, and row 2 opens type 2.
	 */
	void openHelp(int position) {
		Intent intent = new Intent(getActivity(), HelpActivity.class);
		intent.putExtra("helpType", 3);
		intent.putExtra("qrcodeProcessType", PROCESS_TYPES[position]);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The scanner is started from the activity, not the fragment, so the scan result reaches
		// the activity's onActivityResult with request code 9.
		getActivity().startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 9);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.toolbar_top_back_btn) {
			finish();
		}
	}
}
