/*
 * Fills QrcodeProcessFragment's header from the lookup reply for a scanned code. The reply is a
 * JSON object that may hold schoolInfo, classInfo and memberInfo arrays. Each array present is
 * parsed into a typed list stored on the fragment, and its first entry sets the name, the image
 * and the extra fields. The arrays are handled in that order, so when more than one is present the
 * later one overwrites the name and thumbnail. Errors show the server's message or a network error
 * toast, and nothing here touches a loading dialog.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.QrcodeClassInfo;
import com.torvibex.app.wawaschool.pojo.QrcodeMemberInfo;
import com.torvibex.app.wawaschool.pojo.QrcodeSchoolInfo;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.lqwawa.apps.weike.R;

import org.json.JSONArray;
import org.json.JSONObject;

class QrcodeInfoListener extends Listener {
    final QrcodeProcessFragment fragment;

    QrcodeInfoListener(QrcodeProcessFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        handleQrcodeInfo(result);
    }

    public void handleQrcodeInfo(String result) {
        // A null body is ignored, and any parse or view failure below is printed while the fields
        // set so far stay as they are.
        if (result != null) {
            try {
                JSONObject obj = new JSONObject(result);
                if (obj != null) {
                    // optJSONArray returns null when the key is missing or does not hold an array,
                    // so absent sections are skipped.
                    JSONArray schoolInfoArr = obj.optJSONArray("schoolInfo");
                    if (schoolInfoArr != null) {
                        // Passes the org.json array through its text form so fastjson can map it
                        // to QrcodeSchoolInfo objects; the whole list is kept on the fragment.
                        fragment.qrcodeSchoolInfoList = JSON.parseArray(schoolInfoArr.toString(),
                                QrcodeSchoolInfo.class);
                        if (fragment.qrcodeSchoolInfoList != null &&
                                fragment.qrcodeSchoolInfoList.size() > 0) {
                            // Only the first school is shown: a reply with two schools shows the
                            // first one's name and logo.
                            fragment.qrcodeSchoolInfo = fragment.qrcodeSchoolInfoList.get(0);
                            if (fragment.qrcodeSchoolInfo != null) {
                                fragment.name.setText(fragment.qrcodeSchoolInfo.getSname());
                                fragment.imageLoader.display(ImageUrlHelper.getImageUrl(fragment.qrcodeSchoolInfo.getLogoUrl()),
                                        null, fragment.thumbnail);
                            }
                        }
                    }
                    // A class section replaces any school name and thumbnail set above, and it
                    // also sets the info line to the class's school name.
                    JSONArray classInfoArr = obj.optJSONArray("classInfo");
                    if (classInfoArr != null) {
                        fragment.qrcodeClassInfoList = JSON.parseArray(classInfoArr.toString(),
                                QrcodeClassInfo.class);
                        if (fragment.qrcodeClassInfoList != null &&
                                fragment.qrcodeClassInfoList.size() > 0) {
                            fragment.qrcodeClassInfo = fragment.qrcodeClassInfoList.get(0);
                            if (fragment.qrcodeClassInfo != null) {
                                fragment.name.setText(fragment.qrcodeClassInfo.getCname());
                                fragment.info.setText(fragment.qrcodeClassInfo.getSname());
                                fragment.imageLoader.display(ImageUrlHelper.getImageUrl(fragment.qrcodeClassInfo.getHeadPicUrl()),
                                        null, fragment.thumbnail);

                                // Shows the class verification area; when a user is known, its
                                // extra field gets the real name, loses its icons and is disabled
                                // for editing.
                                fragment.classVerifyExtraLayout.setVisibility(View.VISIBLE);
                                if (fragment.userInfo != null) {
                                    fragment.classExtra.setText(fragment.userInfo.getRealName());
                                    fragment.classExtra.setCompoundDrawablesWithIntrinsicBounds(
                                            null, null, null, null);
                                    fragment.classExtra.setEnabled(false);
                                }
                            }
                        }
                    }
                    // A member section sets the name and picture last, so its values win over the
                    // school and class ones.
                    JSONArray memberInfoArr = obj.optJSONArray("memberInfo");
                    if (memberInfoArr != null) {
                        fragment.qrcodeMemberInfoList = JSON.parseArray(memberInfoArr.toString(),
                                QrcodeMemberInfo.class);
                        if (fragment.qrcodeMemberInfoList != null &&
                                fragment.qrcodeMemberInfoList.size() > 0) {
                            QrcodeMemberInfo qrcodeMemberInfo = fragment.qrcodeMemberInfoList.get(0);
                            if (qrcodeMemberInfo != null) {
                                fragment.name.setText(qrcodeMemberInfo.getNickName());
                                fragment.imageLoader.display(ImageUrlHelper.getImageUrl(qrcodeMemberInfo.getHeadPicUrl()),
                                        null, fragment.thumbnail);
                                // Fills the verification text with the fragment's userName and
                                // moves the cursor to its end, so typing adds after the name.
                                fragment.verifyTxt.setText(fragment.userName);
                                if (!TextUtils.isEmpty(fragment.userName)) {
                                    fragment.verifyTxt.setSelection(fragment.verifyTxt.length());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);

        String msg = error.getMessage();
        try {
            // A parsed result without the error flag shows nothing.
            NetErrorResult result = JSON.parseObject(msg, NetErrorResult.class);
            if (result != null && result.isHasError()) {
                ToastUtils.showToast(fragment.getActivity(), result.getErrorMessage());
            }
        } catch (Exception e) {
            ToastUtils.showErrorToast(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }
}
