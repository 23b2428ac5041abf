/*
 * A modal single-choice picker built on the Theme_PageDialog style. The constructor stores the
 * title, the options, the starting index and the callback. onCreate then inflates
 * singlechoice_view and calls setupViews, which binds the list and the two buttons.
 */
package com.torvibex.app.wawaschool.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;

import java.util.ArrayList;

public class SingleChoiceDialog extends Dialog {
	private Context mContext = null;
	ConfirmCallback mConfirmCallback = null;
	
	private View mCancelBtn = null;
	private View mConfirmBtn = null;
	ListView mListView = null;
	
	private String mTitle = null;
	/**
	 * Index into mStringArray that is checked when the dialog opens.
	 */
	private int mCurrentSelect = 0;
	
	ArrayList<String> mStringArray = null;

	public SingleChoiceDialog(Context context, String title,
			ArrayList<String> strArray, int currentSelect,
			ConfirmCallback callback) {
		super(context, R.style.Theme_PageDialog);
		this.mContext = context;
		this.mTitle = title;
		this.mStringArray = strArray;
		this.mCurrentSelect = currentSelect;
		this.mConfirmCallback = callback;
	}

	private void setupViews() {
		mCancelBtn = findViewById(R.id.cancel_btn);
		mConfirmBtn = findViewById(R.id.confirm_btn);
		mListView = (ListView)findViewById(R.id.listview);
		TextView titleTxt = (TextView)findViewById(R.id.title);
		titleTxt.setText(mTitle);
		
        // With a null or empty option list no adapter is set, so the list shows nothing and no
        // item is checked.
        if ( (mListView != null) && (mStringArray != null) && (mStringArray.size()>0 )) {
        	ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,R.layout.single_choice_item2,mStringArray);
        	mListView.setAdapter(adapter); 
        	mListView.setItemsCanFocus(false);
        	mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        	// This must run after setChoiceMode, because single choice mode is what keeps exactly
        	// one row checked.
        	mListView.setItemChecked(mCurrentSelect, true);
        }
        
        // The buttons are wired only if the layout contains them. Each listener is given this
        // dialog.
        if ( mCancelBtn != null) {
        	mCancelBtn.setOnClickListener(new CancelClickListener(this));
        }
        if ( mConfirmBtn != null) {
        	mConfirmBtn.setOnClickListener(new ConfirmClickListener(this));
        }

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singlechoice_view);
		setupViews();
	}

}
