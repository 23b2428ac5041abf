/*
 * Shows the signed-in user's name and avatar, first from the copy the app keeps and then from a
 * server request, and opens each account screen into R.id.root_content on the back stack. Tapping
 * the avatar starts an image pick. onActivityResult copies and shrinks the picked image, and
 * uploadIcon posts it on a new thread, which reports through iconHandler. Logging out clears the
 * push, chat and stored user and school state, closes the screen and then hands the host listener
 * a null avatar URL.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.chat.applib.controller.ChatHelper;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.net.FileApi;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.thumbnail.ThumbnailManager;
import com.lqwawa.apps.weike.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's account: avatar (tap it to upload a new one from the gallery) and name,
 * loaded from the server (UserInfoListener), and the entries to the basic info, password, roles
 * and bindings, QR code and feedback screens, and log out. A host activity that implements
 * OnUserIconChangeListener is told when the avatar has changed, and after the log out.
 */
public class UserInfoFragment extends AccountBaseFragment {

	/**
	 * Passed to BasicInfoFragment as its "origin" argument.
	 */
	public static final String TAG = UserInfoFragment.class.getSimpleName();

	static final String USER_INFO_URL = "http://www.schoolapp.example/api/mobile/Setting/Account/UserInfo/Load";

	static final String UPLOAD_ICON_URL = "http://file.edu-service.example/Files/Upload/UploadHeadPic.aspx?MemberId=";

	/**
	 * Matched in onActivityResult, so that only the avatar pick's result leads to an upload.
	 */
	static final int REQUEST_CODE_PICK_ICON = 10;

	public interface OnUserIconChangeListener {
		void onUserIconChange(String headUrl);
	}

	UserInfo userInfo;

	ThumbnailManager thumbnailManager;

	ImageView userIcon;

	/**
	 * While true, a tap on the avatar starts no new pick.
	 */
	boolean isUploading;

	/**
	 * Null when the host activity does not implement the interface; the call in logout checks for
	 * that.
	 */
	OnUserIconChangeListener userIconChangeListener;

	private TextView userNameView;

	private UserIconHandler iconHandler;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnUserIconChangeListener) {
			userIconChangeListener = (OnUserIconChangeListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_userinfo, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built here, before any avatar tap can start an upload that reports through it.
		iconHandler = new UserIconHandler(this);
		thumbnailManager = getThumbnailManager();
		setUpToolbar(R.string.account, 0);
		userIcon = (ImageView) findViewById(R.id.userinfo_icon);
		userIcon.setOnClickListener(this);
		userNameView = (TextView) findViewById(R.id.userinfo_name);
		findViewById(R.id.userinfo_basic_info).setOnClickListener(this);
		findViewById(R.id.userinfo_modify_password).setOnClickListener(this);
		findViewById(R.id.userinfo_role_bind).setOnClickListener(this);
		findViewById(R.id.userinfo_qrcode).setOnClickListener(this);
		findViewById(R.id.userinfo_feedback).setOnClickListener(this);
		findViewById(R.id.userinfo_logout).setOnClickListener(this);

		// The cached user is shown at once, then loadData asks the server for a fresh copy;
		// loadData reads the member id, so it needs a non-null user here.
		userInfo = myApp.getUserInfo();
		updateUserInfo();
		loadData();
	}

	/**
	 * Loads the user's account from the server; UserInfoListener keeps it and shows it.
	 */
	void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("MemberId", userInfo.getMemberId());
		post(USER_INFO_URL, params, new UserInfoListener(this, userInfo.getMemberId()));
	}

	void updateUserInfo() {
		// Returns early when there is no view or no user to show.
		if (getView() == null || userInfo == null) {
			return;
		}
		userNameView.setText(userInfo.getRealName());
		// An empty avatar path leaves the current image as it is; a relative path is made into a
		// full URL by ImageUrlHelper.
		if (!TextUtils.isEmpty(userInfo.getHeaderPic())) {
			thumbnailManager.displayImage(ImageUrlHelper.getFullUrl(userInfo.getHeaderPic()), userIcon);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			finish();
			break;
		case R.id.userinfo_icon:
			if (!isUploading) {
				// Asks any app that can supply an image for one; its result comes back to
				// onActivityResult under REQUEST_CODE_PICK_ICON.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_CODE_PICK_ICON);
			}
			break;
		case R.id.userinfo_basic_info:
			BasicInfoFragment basicInfoFragment = new BasicInfoFragment();
			Bundle args = new Bundle();
			// BasicInfoFragment gets the whole user object plus this fragment's TAG as its origin.
			args.putSerializable("userInfo", userInfo);
			args.putString("origin", TAG);
			basicInfoFragment.setArguments(args);
			enter(basicInfoFragment, BasicInfoFragment.TAG);
			break;
		case R.id.userinfo_modify_password:
			enter(new ModifyPasswordFragment(), ModifyPasswordFragment.TAG);
			break;
		case R.id.userinfo_role_bind:
			enter(new RoleBindFragment(), RoleBindFragment.TAG);
			break;
		case R.id.userinfo_qrcode:
			enter(new QrcodeListFragment(), QrcodeListFragment.TAG);
			break;
		case R.id.userinfo_feedback:
			enter(new FeedbackFragment(), FeedbackFragment.TAG);
			break;
		case R.id.userinfo_logout:
			logout();
			break;
		}
	}

	/**
	 * Unbinds the user from push messages and the chat, forgets the user and the user's schools as
	 * the login kept them, and leaves the account; the host's side header then shows nobody.
	 */
	private void logout() {
		// The push and chat sessions are unbound first, then the stored user and school list are
		// cleared, and only after the screen closes is the host told.
		PushMessageHelper.logout(getActivity());
		ChatHelper.getInstance().logout();
		myApp.setUserInfo(null);
		MyApplication.saveSchoolList(getActivity(), null);
		finish();
		if (userIconChangeListener != null) {
			userIconChangeListener.onUserIconChange(null);
		}
	}

	private void enter(BaseFragment fragment, String tag) {
		// Replace plus addToBackStack means Back pops the opened screen and brings this one back.
		getFragmentManager().beginTransaction().replace(R.id.root_content, fragment, tag)
				.addToBackStack(null).commit();
	}

	/**
	 * The picked picture is copied to icon.jpg, scaled down into zoom_icon.jpg and uploaded;
	 * UserIconHandler shows the new avatar and removes both files.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, a cancelled pick, or a result without a URI does nothing.
		if (requestCode != REQUEST_CODE_PICK_ICON || resultCode != Activity.RESULT_OK
				|| data == null || data.getData() == null) {
			return;
		}
		String iconPath = CourseFileUtils.ROOT_FOLDER + "icon.jpg";
		String zoomPath = CourseFileUtils.ROOT_FOLDER + "zoom_icon.jpg";
		try {
			// Makes the folder if it is missing, so the copy has somewhere to go.
			new File(CourseFileUtils.ROOT_FOLDER).mkdirs();
			InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
			OutputStream out = null;
			try {
				out = new FileOutputStream(iconPath);
				byte[] buffer = new byte[8192];
				// Copies in 8 KB chunks until read returns -1 at the end of the stream.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				// The nested finally still closes out when in.close throws.
				try {
					in.close();
				} finally {
					if (out != null) {
						out.close();
					}
				}
			}
			// The first pass, with inJustDecodeBounds set, reads only the size into outWidth and
			// outHeight and allocates no pixels.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(iconPath, options);
			options.inJustDecodeBounds = false;
			// Shrinks the longer side toward about 200 px. For 1000x800, 1000 / 200 = 5 is the
			// sample size; for 150x100, 150 / 200 = 0 is raised to 1, so there is no shrink.
			options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 200);
			Bitmap bitmap = BitmapFactory.decodeFile(iconPath, options);
			// A file that does not decode as an image ends here with no upload.
			if (bitmap == null) {
				return;
			}
			out = new FileOutputStream(zoomPath);
			// Re-encoded as JPEG at quality 90 into zoom_icon.jpg, which is the file that gets
			// uploaded.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		uploadIcon(zoomPath);
	}

	private void uploadIcon(final String path) {
		// The member id is appended as the value of the URL's MemberId query.
		final String url = UPLOAD_ICON_URL + userInfo.getMemberId();
		// FileApi.postFile blocks the thread that calls it, so the post runs on a new thread.
		new Thread() {
			@Override
			public void run() {
				// Message 0 goes out before the post starts and message 1 after it ends.
				iconHandler.sendEmptyMessage(0);
				// Stays null when postFile throws, so on failure message 1 carries null as its
				// obj.
				String result = null;
				try {
					result = FileApi.postFile(url, Collections.singletonMap("file", new File(path)));
				} catch (IOException e) {
					e.printStackTrace();
				}
				Message message = iconHandler.obtainMessage(1, result);
				iconHandler.sendMessage(message);
			}
		}.start();
	}
}
