package com.torvibex.app.wawaschool.net.contacts;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsModelRequest;

/**
 * The contacts server's methods: a request POSTs the parameters as JSON to the method's URL;
 * NetEntityListener hands the answer's Model, translated by NetEntity, or its error message to
 * the caller's NetBackListener.
 */
public class ContactsNetApi {

	public static final int SEARCH_PERSONAL_CONTACTS = 1;
	public static final int NEW_FRIENDS_COUNT = 2;
	public static final int GROUP_CONTACTS = 3;
	public static final int COMMIT_ADVISORY_COMMENT = 4;

	public static final String PERSONAL_CONTACTS_URL =
			"http://www.schoolapp.example/api/mobile/WaWatong/PersonalMailList/PersonalMailList/GetPersonalMailList";
	public static final String NEW_FRIENDS_COUNT_URL =
			"http://www.schoolapp.example/api/mobile/WaWatong/ApplyJoinPersonal/PersonalApplyDetaile/GetNewApplyCount";
	public static final String GROUP_CONTACTS_URL =
			"http://www.schoolapp.example/api/mobile/WaWatong/ClassMailList/ClassMailListDetail/GetClassMailListDetailList";
	public static final String ADVISORY_COMMENT_LIST_URL =
			"http://www.schoolapp.example/api/mobile/School/SchoolAdvisory/SchoolAdvisoryComment/GetCommentList";
	public static final String COMMIT_ADVISORY_COMMENT_URL =
			"http://www.schoolapp.example/api/mobile/School/SchoolAdvisory/SchoolAdvisoryComment/SaveComment";

	public static void request(NetApiParam param) {
		String url;
		switch (param.mApiMethodId) {
		case SEARCH_PERSONAL_CONTACTS:
			url = PERSONAL_CONTACTS_URL;
			break;
		case NEW_FRIENDS_COUNT:
			url = NEW_FRIENDS_COUNT_URL;
			break;
		case GROUP_CONTACTS:
			url = GROUP_CONTACTS_URL;
			break;
		case COMMIT_ADVISORY_COMMENT:
			url = COMMIT_ADVISORY_COMMENT_URL;
			break;
		default:
			return;
		}
		PostByJsonStringParamsModelRequest request = new PostByJsonStringParamsModelRequest(url,
				JSON.toJSONString(param.mExtraParam), new NetEntityListener(new NetEntity(param)));
		request.addHeader("Accept-Encoding", "*");
		if (param.mNeedShowWaitDialog && param.mFragment != null) {
			param.mFragment.showLoadingDialog();
		}
		request.start(param.mActivity);
	}
}
