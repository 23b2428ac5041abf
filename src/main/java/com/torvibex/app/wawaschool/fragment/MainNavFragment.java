/*
 * Builds the app's side navigation bar. A class-wide list of seven main menu items, each with a
 * type, title, icon and optional sub-menu list, fills a MenuView once the activity is created. The
 * view expands items whose sub-menus are non-empty and selects the menu type passed in the
 * arguments, defaulting to 6. A listener given through setOnMenuSelectListener is forwarded to the
 * MenuView whether it arrives before or after the view exists. The QR button starts the zxing
 * scanner, and the user icon replaces root_content with the account or login screen. The remaining
 * public methods expose header views and delegate menu state to the MenuView, with fallbacks until
 * it is set.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.account.LoginFragment;
import com.torvibex.app.wawaschool.fragment.account.UserInfoFragment;
import com.torvibex.app.wawaschool.views.CircleImageView;
import com.torvibex.app.wawaschool.views.MenuView;
import com.torvibex.app.wawaschool.views.MenuView.MainMenuItem;
import com.torvibex.app.wawaschool.views.MenuView.MenuItem;
import com.torvibex.app.wawaschool.views.MenuView.OnMenuSelectListener;
import com.google.zxing.client.android.CaptureActivity;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.widget.SmartHub;

import java.util.ArrayList;
import java.util.List;

public class MainNavFragment extends BaseFragment implements OnClickListener {
    public static final String TAG = MainNavFragment.class.getSimpleName();

    /**
     * Argument key for the menu type selected when the view is built.
     */
    public static final String EXTRA_MENU_TYPE = "menuType";

    /**
     * Used when the arguments carry no menu type, and by getCurrMenuType before the MenuView is
     * found.
     */
    private static final int DEFAULT_MENU_TYPE = 6;

    /**
     * Static, so it is filled once when the class loads, and every instance hands the same item
     * objects to its MenuView.
     */
    private static final List<MenuView.MenuItem> MENU_ITEMS = new ArrayList<MenuView.MenuItem>();

    /**
     * Kept so a listener set before initViews can be applied once the MenuView is found.
     */
    private OnMenuSelectListener menuSelectListener;

    /**
     * Assigned only at the end of initViews. Until then it is null, and every public delegate
     * below checks for that.
     */
    private MenuView menuView;

    static {
    	
        MainMenuItem localResource = new MainMenuItem();
        localResource.type = 7;
        localResource.titleResId = R.string.local_resource;
        localResource.iconResId = R.drawable.sel_tab_material;
        MENU_ITEMS.add(localResource);

        // 本地课程
        MainMenuItem localCourse = new MainMenuItem();
        localCourse.type = 8;
        localCourse.titleResId = R.string.local_course;
        localCourse.iconResId = R.drawable.sel_tab_local_course;
        MENU_ITEMS.add(localCourse);

        // 云空间
        MainMenuItem cloudSpace = new MainMenuItem();
        cloudSpace.type = 5;
        cloudSpace.titleResId = R.string.cs_cloud_space;
        cloudSpace.iconResId = R.drawable.sel_tab_cloudspace;
        MENU_ITEMS.add(cloudSpace);

        // 娃娃TV
        MainMenuItem wawaTv = new MainMenuItem();
        wawaTv.type = 3;
        wawaTv.titleResId = R.string.wawatv;
        wawaTv.iconResId = R.drawable.sel_tab_tv;
        MENU_ITEMS.add(wawaTv);
        
        MainMenuItem contacts = new MainMenuItem();
        contacts.type = 1;
        contacts.titleResId = R.string.contacts;
        contacts.iconResId = R.drawable.sel_tab_contacts;
        // This item and the next two start with an empty sub-menu list. initViews expands an item
        // only once its list holds entries.
        contacts.subMenuList = new ArrayList<>();
        MENU_ITEMS.add(contacts);
        
        MainMenuItem wawatong = new MainMenuItem();
        wawatong.type = 0;
        wawatong.titleResId = R.string.wawatong;
        wawatong.iconResId = R.drawable.sel_tab_wawatong;
        wawatong.subMenuList = new ArrayList<>();
        MENU_ITEMS.add(wawatong);
        
        // 娃娃帮助
        MainMenuItem wawaHelp = new MainMenuItem();
        wawaHelp.type = 11;
        wawaHelp.titleResId = R.string.wawahelp;
        wawaHelp.iconResId = R.drawable.sel_tab_course_help;
        wawaHelp.subMenuList = new ArrayList<>();
        MENU_ITEMS.add(wawaHelp);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout_ attributes are not applied.
        return inflater.inflate(R.layout.main_nav_bar, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs here rather than in onCreateView because it reads getView(), which is
        // null until onCreateView has returned.
        initViews();
    }

    /**
     * This getter and the next two dereference getView() directly, so call them only while the
     * fragment's view exists.
     */
    public CircleImageView getUserAvatarView() {
        return (CircleImageView) getView().findViewById(R.id.user_icon);
    }

    public TextView getUserNameView() {
        return (TextView) getView().findViewById(R.id.user_name);
    }

    public TextView getUserTypeView() {
        return (TextView) getView().findViewById(R.id.user_type);
    }

    /**
     * Returns null before the view is created or after it is gone.
     */
    public SmartHub getShareView() {
        View root = getView();
        if (root != null) {
            return (SmartHub)root.findViewById(R.id.share_btn);
        } else {
            return null;
        }
    }

    void initViews() {
        View root = getView();
        if (root == null) {
            return;
        }

        ImageView userIcon = (ImageView) root.findViewById(R.id.user_icon);
        if (userIcon != null) {
            userIcon.setOnClickListener(this);
        }

        TextView userName = (TextView) root.findViewById(R.id.user_name);
        TextView userType = (TextView) root.findViewById(R.id.user_type);

        ImageView qrCodeBtn = (ImageView) root.findViewById(R.id.btn_qrcode);
        if (qrCodeBtn != null) {
            qrCodeBtn.setOnClickListener(this);
        }

        ImageView shareBtn = (ImageView) root.findViewById(R.id.share_btn);

        // This local shadows the field. The field is assigned only after the listener, items and
        // expansions are set up.
        MenuView menuView = (MenuView) root.findViewById(R.id.menu_view);
        if (menuView != null) {
            // The listener is attached before the list so it is in place when the initial
            // selection is made.
            menuView.setOnMenuSelectListener(menuSelectListener);
            menuView.setMenuList(MENU_ITEMS);
            // expand every main menu item that has sub menus
            for (int i = 0; i < MENU_ITEMS.size(); i++) {
                MenuItem menuItem = MENU_ITEMS.get(i);
                if (menuItem instanceof MainMenuItem) {
                    MainMenuItem mainMenuItem = (MainMenuItem) menuItem;
                    if (mainMenuItem.subMenuList != null &&
                            mainMenuItem.subMenuList.size() > 0) {
                        // The loop relies on group index i matching position i in MENU_ITEMS,
                        // since the same list was just handed to the MenuView.
                        menuView.getListView().expandGroup(i);
                    }
                }
            }

            this.menuView = menuView;
            Bundle args = getArguments();
            int menuType = args.getInt(EXTRA_MENU_TYPE, DEFAULT_MENU_TYPE);
            // A negative menu type in the arguments skips the initial selection.
            if (menuType >= 0) {
                menuView.selectMenu(menuType);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_qrcode) {
            if (getActivity() != null) {
                Intent scanIntent = new Intent(getActivity(), CaptureActivity.class);
                // Request code 9 is sent through the activity, so the scan result is delivered to
                // the activity's onActivityResult.
                getActivity().startActivityForResult(scanIntent, 9);
            }
        } else if (id == R.id.user_icon) {
            // The user header opens the user's account, or the login screen while nobody is
            // logged in.
            BaseFragment account = getUserInfo() != null ? new UserInfoFragment() : new LoginFragment();
            // Adding to the back stack lets the back key return to the previous content.
            getFragmentManager().beginTransaction().replace(R.id.root_content, account)
                    .addToBackStack(null).commit();
        }
    }

    public void setOnMenuSelectListener(OnMenuSelectListener listener) {
        // Stored first so that initViews can apply it if the MenuView is not built yet.
        this.menuSelectListener = listener;
        if (menuView != null) {
            menuView.setOnMenuSelectListener(menuSelectListener);
        }
    }

    public void selectMenu(int menuType) {
        if (menuView != null) {
            menuView.selectMenu(menuType);
        }
    }

    public int getCurrMenuType() {
        if (menuView != null) {
            return menuView.getCurrMenuType();
        }
        return DEFAULT_MENU_TYPE;
    }

    /**
     * -1 is returned while no MenuView exists.
     */
    public int getLastMenuType() {
        if (menuView != null) {
            return menuView.getLastMenuType();
        }
        return -1;
    }

    /**
     * Badge updates are dropped until initViews has found the MenuView.
     */
    public void updateNewCount(int menuType, int newCount) {
        if (menuView != null) {
            menuView.updateNewCount(menuType, newCount);
        }
    }
}
