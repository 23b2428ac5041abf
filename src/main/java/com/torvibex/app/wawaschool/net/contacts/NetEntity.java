package com.torvibex.app.wawaschool.net.contacts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.pojo.ContactsMember;
import com.torvibex.app.wawaschool.pojo.PersonalContacts;

/**
 * A request in flight: its parameters and the translation of the answer's Model into what the
 * method's listener takes.
 */
class NetEntity {

	final NetApiParam mParam;

	NetEntity(NetApiParam param) {
		mParam = param;
	}

	Object translateData(JSONObject model) {
		switch (mParam.mApiMethodId) {
		case ContactsNetApi.SEARCH_PERSONAL_CONTACTS:
			return JSON.parseArray(model.getString("PersonalMailListList"), PersonalContacts.class);
		case ContactsNetApi.NEW_FRIENDS_COUNT:
			return Integer.valueOf(model.getIntValue("Count"));
		case ContactsNetApi.GROUP_CONTACTS:
			return JSON.parseArray(model.getString("ClassMailListDetailList"), ContactsMember.class);
		default:
			return model;
		}
	}
}
