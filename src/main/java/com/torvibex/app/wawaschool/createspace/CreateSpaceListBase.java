/*
 * Shows a paged, searchable list of CSEntry items, fetched by POSTing a JSON body to a URL that
 * subclasses supply through getRequestUrl and buildRequestParams. loadData sends the request with
 * a LoadListRequestListener, which passes the response to parseListResult; that method merges the
 * page into mDatas and redraws the list. getView binds each row and points its buttons at onClick,
 * which opens, deletes, publishes or shares an entry, shows its QR code or starts screen-share
 * play. Search mode rests on the shared searching flag. Entering it clears the list, a search
 * reloads page 0 with the keyword, and leaving it restores the page index and items that saveState
 * copied after the last non-search load.
 */
package com.torvibex.app.wawaschool.createspace;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.CourseOperator;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.common.DateUtil;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.common.menu.EntryMenu;
import com.torvibex.app.wawaschool.common.component.listfragment.ListFragmentBase;
import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.net.NetResult;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsRequest;
import com.torvibex.app.wawaschool.pojo.CSEntry;
import com.torvibex.app.wawaschool.pojo.CSUploadCommonTypeParam;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.slide.ResourceDownloadTask;
import com.torvibex.app.wawaschool.slide.SlideLauncher;
import com.torvibex.app.wawaschool.views.CircleImageView;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.QRCodeDialog;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.share.ShareManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses choose the list by overriding getListType, getRequestUrl and buildRequestParams. The
 * search listeners and request listeners reach back into this class's package-visible fields and
 * methods.
 */
public class CreateSpaceListBase extends ListFragmentBase implements
        View.OnClickListener {

	public CreateSpaceListBase(Activity context) {
		super(context);
	}

	@Override
	public boolean processBackPressed() {
		// Back is consumed only in search mode, so the host handles Back normally when the full
		// list is shown.
		boolean ret = false;
		if (searching) {
			exitSearchMode();
			ret = true;
		}
		return ret;
	}

	@Override
	protected void setPullToRefreshView(PullToRefreshView pullToRefreshView) {
		// Passing !searching enables pull-to-refresh only outside search. The explicit disable
		// below keeps a list rebuilt during search from refreshing over the results.
		super.setPullToRefreshView(pullToRefreshView, !searching);
		if (searching) {
			pullToRefreshView.setRefreshEnable(false);
		}
	}

	@Override
	public void doSelfFeature() {
		super.doSelfFeature();

		if (mFragment != null) {

			// Requires the fragment's view to contain search_keyword. All four search listeners
			// share this instance, so they read and change the same searching flag.
			searchEditText = (ClearEditText) mFragment.getView()
			        .findViewById(R.id.search_keyword);
			searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
			searchEditText.addTextChangedListener(new SearchTextWatcher(this));
			searchEditText.setOnKeyListener(new SearchKeyListener(this));
			// Focus is cleared before the focus listener is attached, so this clear cannot trigger
			// startSearchMode.
			searchEditText.clearFocus();
			searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));

			searchButton = mFragment.getView().findViewById(R.id.search_btn);
			searchButton.setVisibility(View.VISIBLE);
			if (searchButton != null) {
				searchButton.setOnClickListener(new SearchClickListener(this));
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is created lazily on the first bind.
		if (mInflater == null) {
			mInflater = LayoutInflater.from(mContext);
		}

		ItemViewHolder itemViewHolder;
		if (convertView == null) {

			if (mInflater == null) {
				mInflater = LayoutInflater.from(mContext);
			}

			// List type 3 inflates the collect layout, which carries the author container; every
			// other type uses the common layout.
			if (getListType() == 3){
				convertView = mInflater.inflate(R.layout.cs_collect_listview_item,
				        parent, false);
			}
			else{
				convertView = mInflater.inflate(R.layout.cs_common_listview_item,
				        parent, false);
			}

			itemViewHolder = new ItemViewHolder(this);

			itemViewHolder.titleView = (TextView) convertView
			        .findViewById(R.id.item_title);
			itemViewHolder.dateView = (TextView) convertView
			        .findViewById(R.id.item_subtitle);
			itemViewHolder.detailButton = (ImageView) convertView
			        .findViewById(R.id.cs_detail);
			itemViewHolder.thumbView = (ImageView) convertView
			        .findViewById(R.id.item_icon);
			itemViewHolder.alarmView = convertView
			        .findViewById(R.id.item_alarm);
			itemViewHolder.authorView = (TextView) convertView
			        .findViewById(R.id.item_author);
			itemViewHolder.userIcon = (CircleImageView) convertView.findViewById(R.id.user_icon);
			itemViewHolder.chmMark = (ImageView) convertView.findViewById(R.id.chm_mark);
			itemViewHolder.videoMark = (ImageView) convertView
			        .findViewById(R.id.video_mark);
			itemViewHolder.shareScreenLine = (ImageView) convertView.findViewById(R.id.operations_sharescreen_line);
			itemViewHolder.shareScreenLayout = (RelativeLayout) convertView.findViewById(R.id.operations_sharescreen_layout);
			// The holder is stored as the row's tag, so recycled rows skip the findViewById
			// lookups.
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ItemViewHolder) convertView.getTag();
		}

		// Each clickable child gets this class as its listener and the current entry as its tag on
		// every bind. A recycled row may still hold another position's entry, and onClick reads
		// the entry only from the tag.
		CSEntry entry = (CSEntry) mDatas.get(position);

		if (itemViewHolder.detailButton != null) {
			itemViewHolder.detailButton.setOnClickListener(this);
			itemViewHolder.detailButton.setTag(entry);
		}

		// These buttons are looked up on every bind and null-checked, so a layout without one of
		// them is simply skipped.
		View deleteBtn = convertView.findViewById(R.id.cs_delete);
		if (deleteBtn != null) {
			deleteBtn.setOnClickListener(this);
			deleteBtn.setTag(entry);
		}

		View qrCodeBtn = convertView.findViewById(R.id.cs_qrcode);
		if (qrCodeBtn != null) {
			qrCodeBtn.setOnClickListener(this);
			qrCodeBtn.setTag(entry);
		}

		View uploadBtn = convertView.findViewById(R.id.operations_upload);
		if (uploadBtn != null) {
			uploadBtn.setOnClickListener(this);
			uploadBtn.setTag(entry);
		}

		View publishBtn = convertView.findViewById(R.id.operations_publish);
		if (publishBtn != null) {
			publishBtn.setOnClickListener(this);
			publishBtn.setTag(entry);
		}

		View shareScreenBtn = convertView.findViewById(R.id.operations_sharescreen);
		if (shareScreenBtn != null) {
			shareScreenBtn.setOnClickListener(this);
			shareScreenBtn.setTag(entry);
		}

		View shareBtn = convertView.findViewById(R.id.operations_share);
		if (shareBtn != null) {
			shareBtn.setOnClickListener(this);
			shareBtn.setTag(entry);
		}

		View itemBody = convertView.findViewById(R.id.cs_body);
		if (itemBody != null) {
			itemBody.setOnClickListener(this);
			itemBody.setTag(entry);
		}

		if (itemViewHolder.titleView != null) {
			itemViewHolder.titleView.setText(entry.Title);
		}

		String dateText = "";
		if (itemViewHolder.dateView != null
		        && entry.DateTime != null
		        && !TextUtils.isEmpty(entry.DateTime)) {
			// DateTime in the form "yyyy-MM-dd HH:mm:ss" is parsed and reformatted by DateUtil. A
			// blank or unparsable value leaves dateText empty, which also clears a date left over
			// from a recycled row.
			Date date = DateUtil.parseDate(entry.DateTime,
			        "yyyy-MM-dd HH:mm:ss");
			if (date != null) {
				dateText = ""
				        + DateUtil.formatDate(date);
			}
		}
		itemViewHolder.dateView.setText(dateText);
		
		// The thumbnail loads asynchronously, with video_bg shown until it arrives or when it
		// fails.
		mImageLoader.display(entry.Thumbnail, mAdapter, itemViewHolder.thumbView, R.drawable.video_bg, null);
		
		// Author name and picture are shown only for list type 3. Other types make the container
		// INVISIBLE, so the row keeps its height.
		if (getListType() == 3){
			View authorView = convertView.findViewById(R.id.author_container);
			authorView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(entry.getAuthorPic())) {
				mImageLoader.loadImage(entry.getAuthorPic(), mAdapter,
				        itemViewHolder.userIcon);
			}
			itemViewHolder.authorView.setText(entry.getAuthorName());
		}
		else{
			View authorView = convertView.findViewById(R.id.author_container);
			authorView.setVisibility(View.INVISIBLE);
		}
		
		// ResourceType 1 shows the video mark, the share-screen controls and the detail button.
		// Any other value shows the chm mark, removes the share-screen controls (GONE) and hides
		// the detail button (INVISIBLE).
		if (entry.ResourceType == 1) {
			itemViewHolder.chmMark.setVisibility(View.INVISIBLE);
			itemViewHolder.videoMark.setVisibility(View.VISIBLE);
			itemViewHolder.shareScreenLine.setVisibility(View.VISIBLE);
			itemViewHolder.shareScreenLayout.setVisibility(View.VISIBLE);
			itemViewHolder.detailButton.setVisibility(View.VISIBLE);
		} else {
			itemViewHolder.chmMark.setVisibility(View.VISIBLE);
			itemViewHolder.videoMark
			        .setVisibility(View.INVISIBLE);
			itemViewHolder.shareScreenLine.setVisibility(View.GONE);
			itemViewHolder.shareScreenLayout.setVisibility(View.GONE);
			itemViewHolder.detailButton.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * The base class returns 1. The value 3 switches the row layout, the author display and the
	 * schoolOption flag in publish.
	 */
	protected int getListType(){
		return 1;
	}

	@Override
	public void loadData(int pageIndex, int pageSize) {
		
		// The base call runs first. With the base getRequestUrl returning null, no request is
		// sent.
		super.loadData(pageIndex, pageSize);
		
		String requestUrl = getRequestUrl();
		String messagePacket = buildRequestParams(pageIndex, pageSize);
		if (requestUrl != null) {
			PostByJsonStringParamsRequest request = new PostByJsonStringParamsRequest(
			        requestUrl, messagePacket, new LoadListRequestListener(this));
			request.addHeader("Accept-Encoding", "*");									
			request.start(mContext);
		}
	}

	/**
	 * The default is no body; subclasses build the JSON that is sent as the POST body.
	 */
	protected String buildRequestParams(int pageIndex, int pageSize) {
		return null;
	}

	@Override
	public void loadFirstPageOncreate() {
		// In search mode the automatic first-page load is skipped and only the refresh indicator
		// is hidden, so the search results are not replaced.
		if (!searching) {
			super.loadFirstPageOncreate();
		} else {
			hideRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {

	}

	/**
	 * ResourceType 2 shows a loading dialog and hands a ResourceDownloadTask to SlideLauncher;
	 * LoadingResultCallback dismisses the dialog. Type 1 plays the course directly. Any other
	 * type, or a null fragment, does nothing.
	 */
	protected void openEntry(CSEntry entry) {
		
		if (mFragment != null){
			if (entry.ResourceType == 2) {
				mFragment.showLoadingDialog(mContext.getString(R.string.cs_loading_wait), true);
				ResourceDownloadTask task = new ResourceDownloadTask(mContext,
				        entry.Id, entry.Resourceurl,
				        entry.getShareParams(mContext), false,
				        new LoadingResultCallback(this));
				task.collectParams = entry.getCollectParams();
				SlideLauncher.launch(task);
			} else if (entry.ResourceType == 1) {
				CourseInfo courseInfo = entry.getCourseInfo();
				CourseLauncher.playCourse(mContext, courseInfo, null, entry.getCollectParams());
			}
		}
	}
	
	/**
	 * A new dialog is created on each call and kept in warningDialog so DeleteConfirmListener can
	 * dismiss it. msg is null when called from onClick; the subclass supplies its own text.
	 */
	protected void showDeleteDialog(final Object data, String msg){
		warningDialog = DialogHelper.getInstance(mContext).createWarningDialog();
		warningDialog.setContent(msg);
		warningDialog.setOnClickListener(new DeleteConfirmListener(this, data));
	}
	
	@Override
	public void onClick(View view) {

		// Each branch reads the CSEntry that getView stored in the clicked view's tag.
		if (view.getId() == R.id.cs_delete) {
			showDeleteDialog(view.getTag(), null);
		} else if (view.getId() == R.id.cs_qrcode) {

			CSEntry entry = (CSEntry) view.getTag();
			showQRCode(entry);

		} else if (view.getId() == R.id.cs_detail) {

			CSEntry entry = (CSEntry) view.getTag();
			if (entry.ResourceType == 1) {

				CourseInfo courseInfo = entry.getCourseInfo();
				CourseOperator courseOperator = new CourseOperator(mContext);
				courseOperator.showDetail(courseInfo);
			}
		} else if (view.getId() == R.id.operations_upload) {
			// upload is not handled here

		} else if (view.getId() == R.id.operations_publish) {
			CSEntry entry = (CSEntry) view.getTag();
			publish(entry);
		} else if (view.getId() == R.id.cs_body) {
			CSEntry entry = (CSEntry) view.getTag();
			openEntry(entry);
		} else if (view.getId() == R.id.operations_share) {
			CSEntry entry = (CSEntry) view.getTag();
			share(entry);
		} else if (view.getId() == R.id.operations_sharescreen) {
			CSEntry entry = (CSEntry) view.getTag();
			if (entry.ResourceType == 1) {
				CourseInfo courseInfo = entry.getCourseInfo();
				if (courseInfo != null){
					String url = courseInfo.getResourceurl();
					// Only a ".zip" suffix is stripped to form the room id. For example,
					// "a/b/lesson.zip" becomes "a/b/lesson"; a URL without that suffix is used
					// unchanged.
					if (url.endsWith(".zip")) {
						url = url.substring(0, url.lastIndexOf("."));
					}
					startSharePlay(url, courseInfo.getNickname());
				}
			}
		}
	}

	protected void share(CSEntry entry) {
		if (mFragment != null){
			EntryMenu entryMenu = new EntryMenu(mContext);
			entryMenu.show(mFragment.getView(), entry);			
		}
	}

	/**
	 * Cached on first use from the hosting RootActivity; it stays null when the activity is of
	 * another type.
	 */
	private ShareManager sharePlayer = null;;
	private void startSharePlay(String roomId, String nickName) {
		if (sharePlayer == null && mFragment.getActivity() instanceof RootActivity){
			sharePlayer = ((RootActivity)mFragment.getActivity()).getShareManager();
		}
		if (sharePlayer != null) {
			// Play starts only when the ShareManager has a connection, and the activity then
			// records the nickname. Without a connection a toast is shown instead.
			if(sharePlayer.getConnection() != null){
				sharePlayer.play(roomId);
				((RootActivity)mFragment.getActivity()).setSharePlayNickname(nickName);
			}else{
				Toast.makeText(mFragment.getActivity(), R.string.no_share_play, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Posts the entry's Id and Type as JSON and shows a loading dialog. DeleteRequestListener
	 * removes the entry from the list on success and dismisses the dialog in onFinish. A null data
	 * value sends nothing.
	 */
	final void delete(Object data) {
		if (data == null)
			return;
		final CSEntry entry = (CSEntry) data;
		Map<String, Object> pars = new HashMap<String, Object>();
		pars.put("Id", entry.Id);
		pars.put("Type", entry.Type);
		String messagePacket = JSON.toJSONString(pars);

		String requestUrl = "http://www.coursehub.example/api/mobile/WorkSpace/CreateSpace/CreateSpace/DeleteCreateSpace";
		if (mFragment != null){
			mFragment.showLoadingDialog();
		}
		PostByJsonStringParamsRequest request = new PostByJsonStringParamsRequest(
		        requestUrl, messagePacket, new DeleteRequestListener(this, data));
		request.addHeader("Accept-Encoding", "*");
		request.start(mContext);
	}

	/**
	 * Builds the publish arguments and adds PublishResourceFragment over root_content. Because it
	 * goes on the back stack, Back returns to this list. mContext must be a FragmentActivity for
	 * the cast to hold.
	 */
	void publish(CSEntry entry) {

		CSUploadCommonTypeParam pars = new CSUploadCommonTypeParam();
		pars.AuditingSpaceId = entry.Id;
		pars.MicroID = entry.MicroID; // set corresponding ids

		pars.setIsCourse(1);
		Bundle bundle = new Bundle();
		bundle.putSerializable(CSEntry.class.getSimpleName(), entry);
		bundle.putSerializable("params", pars);
		bundle.putString("SourceId", entry.getId());
		bundle.putString("dataTitle", entry.getTitle());
		bundle.putString("dataDesc", entry.getDescription());
		bundle.putInt("from", 0);
		// Only list type 3 passes schoolOption=false; other types leave the key out of the bundle.
		if (getListType() == 3){
			bundle.putBoolean("schoolOption", false);
		}

		PublishResourceFragment fragment = new PublishResourceFragment();
		fragment.setArguments(bundle);

		FragmentTransaction transaction = ((FragmentActivity) mContext)
		        .getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.root_content, fragment, PublishResourceFragment.TAG);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	protected String getRequestUrl() {
		return null;
	}

	/**
	 * The response is checked twice. First HasError on the whole body stops parsing; then Model is
	 * parsed again as a NetResult, and a non-null ErrorMessage stops it. Pager data and the
	 * VideoSpaceList array both come from Model. saveState runs only outside search, so the
	 * snapshot always holds the normal list. Exceptions are printed and swallowed.
	 */
	protected boolean parseListResult(String result) {

		try {
			// JSON解析
			LogUtils.d("", "network back result: \n" + result);

			JSONObject jsonObj = JSON.parseObject(result);
			NetResult netResult = JSON.parseObject(result, NetResult.class);
			if (netResult == null || netResult.getHasError() == true)
				return false;
			JSONObject modelObj = jsonObj.getJSONObject("Model");
			PagerArgs pagerArgs = getPager(modelObj);

			JSONArray datas2 = modelObj.getJSONArray("VideoSpaceList");
			netResult = JSON.parseObject(modelObj.toString(), NetResult.class);
			if (netResult == null
			        || netResult.getErrorMessage() != null) {
				return false;
			} else {
				List<CSEntry> entryList = JSON.parseArray(
				        datas2.toJSONString(), CSEntry.class);
				updatePageAndData(pagerArgs, entryList);
				if (!searching) {
					saveState();
				}
			}

			updateView();

			return false;
		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}

	}

	/************** Search **************/
	protected boolean searching;
	/**
	 * Set by search and read by subclasses in buildRequestParams while searching is true.
	 */
	protected String keyword;
	protected ClearEditText searchEditText;
	protected View searchButton;
	/**
	 * The snapshot written by saveState and read back by restoreState when search mode ends.
	 */
	protected int savedPageIndex = 0;
	protected List savedDatas;
	/**
	 * The most recent delete dialog, shared with DeleteConfirmListener so it can dismiss it.
	 */
	protected DialogHelper.WarningDialog warningDialog;

	protected void startSearchMode() {
		// Clears the visible list and disables pull-to-refresh until exitSearchMode runs.
		searching = true;
		clearData();
		updateView();
		if (mPullToRefreshView != null) {
			mPullToRefreshView.setRefreshEnable(false);
		}
	}

	protected void exitSearchMode() {
		
		// The text and focus are cleared first, and the snapshot is restored while searching is
		// still true. The flag flips last, after the list is back.
		searchEditText.clearFocus();
		searchEditText.getText().clear();
		
		restoreState();
		searching = false;
		if (mPullToRefreshView != null) {
			mPullToRefreshView.setRefreshEnable(true);
		}
	}

	/**
	 * 执行搜索认为是在键盘上点了搜索键，或者单击了手机搜索按钮。这些动作对应执行search
	 * 
	 * @param keyword
	 */
	protected void search(String keyword) {
		
		// Hides the soft keyboard through the currently focused view. Any exception, for example
		// when no view has focus, is ignored so the search still runs.
		try{
			InputMethodManager imm = (InputMethodManager)mFragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			View v = mFragment.getActivity().getCurrentFocus();
			IBinder windowToken = v.getWindowToken();
			imm.hideSoftInputFromWindow(windowToken, 
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		catch(Exception e){
			
		}
	
		// allow refresh. 
		if (mPullToRefreshView != null){
			mPullToRefreshView.setRefreshEnable(true);
		}		
		// Stored for buildRequestParams. With searching true, LoadListRequestListener.onFinish
		// dismisses the loading dialog opened here.
		this.keyword = keyword;
		
		
		mFragment.showLoadingDialog();
		
		searching = true;
		loadData(0, mPageSize);
	}

	protected void saveState() {
		
		// The snapshot list is reused and cleared rather than replaced.
		savedPageIndex = mPageIndex;
		if (savedDatas == null) {
			savedDatas = new ArrayList();
		} else {
			savedDatas.clear();
		}

		savedDatas.addAll(mDatas);
	}

	protected void restoreState() {
		mPageIndex = savedPageIndex;

		// If no snapshot exists yet, the list stays empty after clearData.
		clearData();
		if (mDatas == null) {
			mDatas = new ArrayList();
		}
		if (savedDatas != null) {
			mDatas.addAll(savedDatas);
		}
		updateView();
	}
	
	/**
	 * Sets only the flag; it does not clear data or change pull-to-refresh as startSearchMode
	 * does.
	 */
	public void setSearching(boolean searching){
		this.searching = searching;
	}

	private void showQRCode(CSEntry entry){
		
		if (entry != null){
			
			QRCodeDialog qrCodeDialog = new QRCodeDialog(mContext);		
			
			String subject = "";
			String qrData = "";
			String qrDataForShare = null;
			// Type 1 encodes a play address built from the course id and also passes that id as
			// the share data. Other types encode the entry's share address with null share data.
			if (entry.ResourceType == 1) {
				CourseInfo courseInfo = entry.getCourseInfo();
				qrData = "http://media.coursehub.example:8080/microcourse/play?vId=" + courseInfo.getId();
				qrDataForShare = String.valueOf(courseInfo.getId());
			} else {
				qrData = entry.getShareAddress();
			}
			
			// The subject comes from the n_author_prefix template filled with the author name. The
			// dialog is shown before setup fills it.
			subject = mContext.getResources().getString(R.string.n_author_prefix, entry.getAuthorName());
			qrCodeDialog.show();
			qrCodeDialog.setup(qrData, qrDataForShare, entry.getTitle(), subject, new QRCodeShareHandler(this), null);
		}
	}
}
