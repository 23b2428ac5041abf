package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.createspace.CreateSpaceFragment;
import com.torvibex.app.wawaschool.createspace.CreateSpaceListFragment;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.course.fragment.LocalCourseFragment;
import com.torvibex.app.wawaschool.course.fragment.WawaTvFragment;
import com.torvibex.app.wawaschool.course.fragment.WawatvBaseFragment;
import com.torvibex.app.wawaschool.fragment.MainNavFragment;
import com.torvibex.app.wawaschool.fragment.WawaTongFragment;
import com.torvibex.app.wawaschool.fragment.PersonalContactsListFragment;
import com.torvibex.app.wawaschool.fragment.account.BasicInfoFragment;
import com.torvibex.app.wawaschool.fragment.account.LoginFragment;
import com.torvibex.app.wawaschool.fragment.account.QrcodeProcessFragment;
import com.torvibex.app.wawaschool.fragment.account.UserInfoFragment;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.MenuView.OnMenuSelectListener;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.share.ShareManager;

/**
 * The main screen: the side menu (MainNavFragment) and, in root_content, the screen of the chosen
 * menu item. Screens opened from there are added to root_content too.
 */
public class RootActivity extends FragmentActivity implements OnMenuSelectListener,
		LoginFragment.OnUserLoginListener, UserInfoFragment.OnUserIconChangeListener,
		BasicInfoFragment.OnUserNameChangeListener {

	/** Extras of the intent a push notification opens this activity with. */
	public static final String EXTRA_IS_PUSH_MESSAGE_ACTION = "IsPushMessageAction";
	public static final String EXTRA_MESSAGE = "Message";

	/** Request code MainNavFragment starts the QR scan with. */
	public static final int REQUEST_CODE_SCAN = 9;

	/** The first menu item (local resources), shown at start. */
	private static final int MENU_TYPE_FIRST = 7;
	/** The message centre, where push messages are read. */
	private static final int MENU_TYPE_WAWATONG = 0;

	private MainNavFragment navFragment;
	/** The login screen opens once per start while nobody is logged in. */
	private boolean loginOpened;

	/** The name of what the shared-screen player plays. */
	private String sharePlayerName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_root);

		FragmentManager fragmentManager = getSupportFragmentManager();
		navFragment = (MainNavFragment) fragmentManager.findFragmentByTag(MainNavFragment.TAG);
		if (navFragment == null) {
			boolean pushMessage = getIntent().getBooleanExtra(EXTRA_IS_PUSH_MESSAGE_ACTION, false);
			// The extra EXTRA_MESSAGE (pojo.Message) says which message was tapped; the message centre lists them all.
			Bundle args = new Bundle();
			args.putInt(MainNavFragment.EXTRA_MENU_TYPE, pushMessage ? MENU_TYPE_WAWATONG : MENU_TYPE_FIRST);
			navFragment = new MainNavFragment();
			navFragment.setArguments(args);
			fragmentManager.beginTransaction().add(R.id.root_nav, navFragment, MainNavFragment.TAG).commit();
		}
		navFragment.setOnMenuSelectListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateUserHeader();
	}

	/**
	 * Shows the signed-in user in the side menu's header.
	 */
	void updateUserHeader() {
		if (navFragment.getView() == null) {
			return;
		}
		UserInfo userInfo = ((MyApplication) getApplication()).getUserInfo();
		if (userInfo != null) {
			navFragment.getUserNameView().setText(userInfo.getRealName());
			if (!TextUtils.isEmpty(userInfo.getHeaderPic())) {
				MyApplication.getThumbnailManager(this).displayImage(
						ImageUrlHelper.getFullUrl(userInfo.getHeaderPic()), navFragment.getUserAvatarView());
			}
		} else {
			navFragment.getUserNameView().setText(R.string.not_login);
			navFragment.getUserAvatarView().setImageResource(R.drawable.user_icon_default);
			// With nobody logged in, the login screen opens.
			if (!loginOpened) {
				loginOpened = true;
				Intent intent = new Intent(this, AccountActivity.class);
				intent.putExtra(AccountActivity.EXTRA_FLAG, false);
				startActivity(intent);
			}
		}
	}

	/**
	 * The login screen the side menu's user header opened has logged the user in.
	 */
	@Override
	public void onUserLogin(UserInfo userInfo) {
		getSupportFragmentManager().popBackStack();
		updateUserHeader();
	}

	@Override
	public void onUserIconChange(String headUrl) {
		updateUserHeader();
	}

	@Override
	public void onUserNameChange(String name) {
		updateUserHeader();
	}

	/**
	 * Names what the shared-screen player plays (the course a screen handed to it).
	 */
	public void showSharePlayer(String name) {
		sharePlayerName = name;
	}

	@Override
	public void onMenuSelect(int type) {
		Fragment fragment = createMenuFragment(type);
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.root_content, fragment, String.valueOf(type)).commit();
		}
	}

	/**
	 * The screen of a menu type, or null for a type that has none.
	 */
	Fragment createMenuFragment(int type) {
		switch (type) {
		case 0: // message centre
			return new WawaTongFragment();
		case 1: // contacts
			return new PersonalContactsListFragment();
		case 5: // cloud space
			CreateSpaceFragment cloudSpace = new CreateSpaceFragment();
			cloudSpace.setListHelper(new CreateSpaceListFragment(this));
			return cloudSpace;
		case 3: // WawaTV
			return new WawaTvFragment();
		case 11: // help courses
			Fragment help = new WawatvBaseFragment();
			Bundle args = new Bundle();
			args.putBoolean("isHelp", true);
			help.setArguments(args);
			return help;
		case 7: // local resources: imported PDFs and images
			return new LocalCourseFragment(0);
		case 8: // local courses: made and merged courses
			return new LocalCourseFragment(1);
		default:
			return null;
		}
	}

	/**
	 * The shared screen (a classroom display) that screens play courses on.
	 */
	public ShareManager getShareManager() {
		return ShareManager.getInstance(this, null);
	}

	/**
	 * The name of the course playing on the shared screen.
	 */
	public void setSharePlayNickname(String nickname) {
		sharePlayerName = nickname;
	}

	/**
	 * Back goes to the screen in root_content first; it leaves the screen's own state (a search,
	 * for example) before the screen itself goes.
	 */
	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.root_content);
		if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	/**
	 * The title of what plays on the shared screen.
	 */
	public void setShareTitle(String title) {
		sharePlayerName = title;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK && data != null) {
			// The scanned text (the scanner's extra SCAN_RESULT) goes to the QR code screen.
			Bundle args = new Bundle();
			args.putString("qrcode_string", data.getStringExtra("SCAN_RESULT"));
			QrcodeProcessFragment fragment = new QrcodeProcessFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.root_content, fragment, QrcodeProcessFragment.TAG)
					.addToBackStack(null).commit();
		}
	}
}
