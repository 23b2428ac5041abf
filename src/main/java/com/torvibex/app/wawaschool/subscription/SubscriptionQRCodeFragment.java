/*
 * Shows a class QR code page, fetching the image by id and offering to share a link to it.
 * onActivityCreated reads the "Id" and "name" arguments, binds the views, then requests the QR
 * code details. When the request succeeds, the image URL is stored and then reused as the shared
 * picture. The share button opens a popup whose item position chooses the share target, and Back
 * closes the page.
 */
package com.torvibex.app.wawaschool.subscription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.common.ImageLoader;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.net.contacts.ContactsNetApi;
import com.torvibex.app.wawaschool.net.contacts.NetApiParam;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.pojo.ClassContacts2DCode;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.share.ShareContent;
import com.calnolix.apps.share.ShareHelper;
import com.calnolix.apps.share.SharePopupView;
import com.calnolix.apps.share.SharedResource;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

public class SubscriptionQRCodeFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, NetBackListener {
	public static final String TAG = SubscriptionQRCodeFragment.class.getSimpleName();

	/**
	 * Title for the page, also used in shared titles and descriptions.
	 */
	String mName;

	View mShareBtn;

	ImageLoader mImageLoader;
	ImageView mQRCodeImageView;
	
	private ShareHelper shareHelper;
	private SharePopupView sharePopupView;

	/**
	 * Id from the arguments, used both in the details request and in the shared link.
	 */
	String mId;
	/**
	 * Stays null until a QR code arrives, and sharing falls back to the app icon until then.
	 */
	String qrcodeUrl;

	private void initViews() {
		View backBtn = findViewById(R.id.back_base_back);
		backBtn.setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(mName);

		mShareBtn = findViewById(R.id.share);
		mShareBtn.setOnClickListener(this);
		mQRCodeImageView = (ImageView) findViewById(R.id.qrcode_image);
	}

	@Override
	public void finish() {
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
			getActivity().finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.back_base_back == id) {
			finish();
		} else if (R.id.share == id) {
			// A new popup is created on each tap, and onItemClick dismisses whichever one is
			// current.
			sharePopupView = new SharePopupView(getActivity());
			sharePopupView.setShowAllItems(false);
			sharePopupView.setOnItemClickListener(this);
			sharePopupView.showAtLocation(findViewById(R.id.qrcode_layout),
					Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * The position of the popup item is the share type: 0 to 3 go straight to shareHelper with the
	 * same number, 4 publishes the link as an "html" resource through the contacts picker, and any
	 * other value does nothing.
	 */
	private void shareTo(int type) {
		ShareContent content = new ShareContent();
		content.setTitle(mName);
        content.setDescription(getString(R.string.subs_welcome_enter)
                + mName);
		String url = String.format("http://www.campus.example/mobileHtml/ORCodeInformation.aspx?Id=%s", mId);
		content.setUrl(url);
		UMImage image = new UMImage(getActivity(),
                R.drawable.ic_launcher);
        if (!TextUtils.isEmpty(qrcodeUrl)) {
            image = new UMImage(getActivity(), qrcodeUrl);
        }
		content.setImage(image);
		switch (type) {
		case 0:
			shareHelper.share(0, content);
			break;
		case 1:
			shareHelper.share(1, content);
			break;
		case 2:
			shareHelper.share(2, content);
			break;
		case 3:
			shareHelper.share(3, content);
			break;
		case 4:
			SharedResource resource = new SharedResource();
			resource.setTitle(mName);
			resource.setDescription(getString(R.string.subs_welcome_enter)
					+ mName);
			resource.setUrl(url);
			resource.setThumbnailUrl(qrcodeUrl);
			resource.setType("html");
			PublishResourceFragment.enterContactsPicker(getActivity(), resource);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		shareTo(position);
		sharePopupView.dismiss();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mId = getArguments().getString("Id");
		mName = getArguments().getString("name");
		mImageLoader = new ImageLoader();
		shareHelper = new ShareHelper(getActivity());
		initViews();
		loadQrCodeDetails();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layoutId = R.layout.subscription_qrcode;
		return inflater.inflate(layoutId, null);
	}
	
	void loadQrCodeDetails() {
		showLoadingDialog();
		NetApiParam param = new NetApiParam();
		// The request is described only by this method id plus the "Id" extra, and results come
		// back through onSuccess, onError and onFinish on this fragment.
		param.mApiMethodId = 103;
		if (param != null) {
			param.mActivity = getActivity();
			param.mFragment = null;
			param.mListener = this;
			param.mNeedShowWaitDialog = true;
			param.mExtraParam = new HashMap<String, Object>();
			param.mExtraParam.put("Id", mId);
			ContactsNetApi.request(param);
		}
	}

	@Override
	public void onFinish() {
		// Closes the dialog opened by loadQrCodeDetails, on success or failure.
		dismissLoadingDialog();
	}

	@Override
	public void onSuccess(Object object) {
		ClassContacts2DCode classContacts2DCode = (ClassContacts2DCode) object;
		if (classContacts2DCode != null) {
			if (!TextUtils.isEmpty(classContacts2DCode
					.getQRCode())) {
				// The image URL is kept so that a later share can use the QR code as its picture.
				qrcodeUrl = ImageUrlHelper
						.getImageUrl(classContacts2DCode
								.getQRCode());
				mImageLoader.displayImage(
						ImageUrlHelper.getImageUrl(classContacts2DCode
								.getQRCode()), null, mQRCodeImageView);
			}
		}
	}

	@Override
	public void onError(String error) {
		// The request can finish after the fragment has detached, so the toast is shown only while
		// an activity is attached.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
		}
	}
}
