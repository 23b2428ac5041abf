/*
 * Offers the ways to send one resource: a grid of publish targets, a grid of channels built from
 * course configs, and a grid of schools, plus header buttons to go back or share. onCreateView
 * inflates the layout, onActivityCreated reads the arguments and registers one adapter helper per
 * grid under a tag equal to that grid's view id, and onResume fills the grids through those tags,
 * so the tags must be set before loading. Local drafts are uploaded as a PublishTask run by
 * PublishExecutor, whose callback gets the answer. Courses are copied to a channel with a string
 * request that carries its parameters as JSON. Screens are swapped by popping the back stack and
 * adding the next fragment to root_content with its own back-stack entry.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.ContactsPickerActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CacheUtils;
import com.torvibex.app.wawaschool.common.ImageLoader;
import com.torvibex.app.wawaschool.course.helper.ConfigListFetcher;
import com.torvibex.app.wawaschool.course.helper.WawatvConfigListener;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.net.ThisStringRequest;
import com.torvibex.app.wawaschool.pojo.CSEntry;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.slide.PublishCallback;
import com.torvibex.app.wawaschool.slide.PublishExecutor;
import com.torvibex.app.wawaschool.slide.PublishTask;
import com.torvibex.app.wawaschool.views.ChannelView;
import com.torvibex.app.wawaschool.views.ChannelView.ChannelItem;
import com.torvibex.app.wawaschool.views.ContactsDoubleInputBoxDialog;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.MyGridView;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.base.SlideEditResult;
import com.calnolix.apps.share.ShareContent;
import com.calnolix.apps.share.ShareHelper;
import com.calnolix.apps.share.ShareListener;
import com.calnolix.apps.share.ShareParams;
import com.calnolix.apps.share.SharedResource;
import com.umeng.socialize.media.UMImage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishResourceFragment extends ContactsListFragment implements View.OnClickListener,
        WawatvConfigListener, WawaTvCategorySelectorFragment.OnUploadFinishListener, ShareListener {

    public static final String TAG = PublishResourceFragment.class.getSimpleName();
    private MyGridView typeListView;
    /**
     * Key under which the publish-target grid's helper is registered: the grid's view id as a
     * string, set in initViews and used by loadTypes.
     */
    private String typeListViewTag;
    /**
     * Built once by loadTypes and kept while non-empty, so later onResume calls reuse the same
     * items.
     */
    private List<TypeItem> typeList;
    private MyGridView wawatvTypeListView;
    /**
     * Channel items, built once by loadWawatvTypes from the first non-empty channel list it
     * receives.
     */
    private List<TypeItem> wawatvTypeList;
    private MyGridView schoolListView;
    private String schoolListViewTag;
    private List<SchoolInfo> schoolList;
    private ChannelView channelView;
    private List<ChannelView.ChannelItem> channelItems;
    boolean isHaveItem;
    /**
     * Set by shareResource just before the share popup opens and read by onShare; while it is
     * still null, shareTo returns without doing anything.
     */
    private ShareParams shareParams;
    private ShareHelper shareHelper;
    /**
     * Read from the "schoolOption" argument, default true; together with a CSEntry of resource
     * type 1 it makes the school section visible.
     */
    private boolean schoolOptionEnabled;
    /**
     * Its onPreExecute is called by publishToPersonal before the draft upload starts.
     */
    LoadingListener<String> defaultListener = new LoadingListener<>(this);
    /**
     * Resource read from the arguments in initViews; publishToWawatv sends its micro id as
     * courseId.
     */
    CSEntry csEntry;
    ImageLoader imageLoader;
    String dataTitle;
    String dataDesc;
    String wawatvTypeListViewTag;
    /**
     * Sent as the courseType parameter by publishToWawatv.
     */
    int channelId;

    /**
     * An item of the publish grids: a publish target (type, icon, title) or a channel (type its
     * position, id, typeName, imgUrl, isHaveItem).
     */
    public static class TypeItem {
        /**
         * For publish targets, the code that transType and enterContactsPicker work on (2 to 8);
         * for channels, the item's position in the channel list.
         */
        public int type;
        public int icon;
        public int title;
        public int id;
        public String typeName;
        public String imgUrl;
        public boolean isHaveItem;
    }

    /**
     * Opens the one-field title box filled with defaultName; on confirm,
     * PersonalPublishClickListener gets the name and the still unconverted publishType.
     */
    void showPublishToPersonalDialog(String title, String defaultName, int publishType) {
        showEditDialog(title, defaultName, new PersonalPublishClickListener(this, defaultName, publishType)).show();
    }

    /**
     * Opens the title box for publishing to a school; on confirm, SyllabusSelectConfirmListener
     * gets the default text and the chosen school.
     */
    void showPublishToSchoolDialog(String title, String defaultText, String description, SchoolInfo schoolInfo) {
        showEditDialog(title, defaultText, new SyllabusSelectConfirmListener(this, defaultText, schoolInfo)).show();
    }

    /**
     * Opens the title box for sending to contacts; on confirm, ContactsSendConfirmListener gets
     * the default text and publishType.
     */
    void showPublishToContactsDialog(String title, String defaultText, String description, int publishType) {
        showEditDialog(title, defaultText, new ContactsSendConfirmListener(this, defaultText, publishType)).show();
    }

    /**
     * Writes title, description, school id and mode 1 into this fragment's own argument Bundle and
     * hands that same Bundle to SyllabusListFragment, so both fragments share one instance.
     */
    void enterSyllabusSelection(SchoolInfo schoolInfo, String title, String defaultDescription) {
        Bundle bundle = getArguments();
        bundle.putString("Title", title);
        bundle.putString("Content", defaultDescription);
        bundle.putString("schoolId", schoolInfo.getSchoolId());

        bundle.putInt("mode", 1);
        // Pops the top back-stack entry before the syllabus list is added, so when this screen is
        // that top entry, pressing back from the list skips it.
        getActivity().getSupportFragmentManager().popBackStack();
        Fragment nextFragment = new SyllabusListFragment();
        nextFragment.setArguments(bundle);
        FragmentTransaction transcation = getActivity()
                .getSupportFragmentManager().beginTransaction();
        transcation.add(R.id.root_content, nextFragment, SyllabusListFragment.TAG);
        transcation.addToBackStack(null);
        transcation.commit();
    }

    /**
     * Opens the title box for copying to a channel; PublishInputConfirmListener gets the default
     * text, publishType and the dialog title.
     */
    void showPublishToWawatvDialog(String title, String defaultText, int publishType) {
        showEditDialog(title, defaultText, new PublishInputConfirmListener(this, defaultText, publishType, title)).show();
    }

    /**
     * Two-field variant with title and description inputs; Cancel only dismisses the dialog, and
     * Confirm calls the given listener. The dialog is already showing when it is returned.
     */
    ContactsDoubleInputBoxDialog showEditDialog(String title, String defaultText, String description,
                                                DialogInterface.OnClickListener listener) {
        ContactsDoubleInputBoxDialog dialog = new ContactsDoubleInputBoxDialog(getActivity(),
                title, defaultText, getString(R.string.pls_enter_title),
                description, getString(R.string.pls_enter_description_text),
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                getString(R.string.confirm),
                listener);
        dialog.show();
        return dialog;
    }

    /**
     * One-field variant for the title only; Cancel dismisses the dialog, Confirm calls the
     * listener, and the returned dialog is already showing.
     */
    ContactsInputBoxDialog showEditDialog(String title, String text, DialogInterface.OnClickListener listener) {
        ContactsInputBoxDialog dialog = new ContactsInputBoxDialog(getActivity(),
                title, text, getString(R.string.pls_enter_title),
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                getString(R.string.confirm),
                listener);
        dialog.show();
        return dialog;
    }

    void publishToPersonal(String name, int type) {
        publishToPersonal(name, type, new LoadingListener(this));
    }

    /**
     * Converts the target code with transType, so 3 becomes 2, then uploads the draft from the
     * "draftData" argument, which must be present. UploadTitleCallback gets the name, the draft,
     * the converted type and the listener.
     */
    void publishToPersonal(String name, int type, Listener<String> listener) {
        final int publishType = transType(type);

        final DraftData data = (DraftData)getArguments().getSerializable("draftData");
        defaultListener.onPreExecute();
        publishLocalResource(getActivity(), data, new UploadTitleCallback(
                this, name, data, publishType, listener));
    }

    /**
     * Publishes a local draft from its chw file and thumbnail: they are uploaded and the callback
     * gets the answer. needUpload is false, as the callers show their own loading dialog.
     */
    static void publishLocalResource(Activity activity, DraftData draftData,
                                     PublishCallback callback) {
        // The upload takes the draft's chw file as the attachment and its thumbnail as the head
        // image.
        final SlideEditResult result = new SlideEditResult();
        result.setmAttachmentFilePath(draftData.getChw());
        result.setmHeadImgPath(draftData.thumbnail);
        PublishTask task = new PublishTask();
        task.activity = activity;
        task.result = result;
        task.callback = callback;
        task.needUpload = false;

        PublishExecutor.execute(task);
    }

    /**
     * Returns silently if the fragment, draft or listener is null; otherwise it shows the wait
     * dialog, converts the type with transType and hands the response to UploadDraftCallback.
     */
    public static void publishLocalResource(final BaseFragment baseFragment, DraftData draftData, int publishType,
                                            final Listener<String> responseListener) {
        if (baseFragment == null || draftData == null || responseListener == null) {
            return;
        }
        final int type = transType(publishType);

        baseFragment.showLoadingDialog(baseFragment.getString(R.string.upload_and_wait),
                true);
        publishLocalResource(baseFragment.getActivity(), draftData, new UploadDraftCallback(
                baseFragment, draftData, type, responseListener));
    }

    /**
     * Maps a publish-target code to the type sent to the server: 2 and 5 keep the initial 1, 3 and
     * 4 give 2, 6 gives 3, 7 gives 4, and any other code, 8 included, gives 0.
     */
    public static int transType(int type) {
        int publishType = 1;
        // Convert the type of publication
        switch (type) {
            // Personal works
            case 2:
            // Course
            case 5:
                break;

            // Albums
            case 3:
                publishType = 2;
                break;

            // Homework
            case 4:
                publishType = 2;
                break;

            // Notice
            case 6:
                publishType = 3;
                break;

            // Comments
            case 7:
                publishType = 4;
                break;

            default:
                publishType = 0;
                break;
        }
        return publishType;
    }

    /**
     * Shares a draft by publishing it as item type 2, which transType turns into 1.
     * ShareUploadListener then handles the response.
     */
    public static void shareLocalResource(BaseFragment fragment, DraftData draftData) {
        if (fragment == null || draftData == null) {
            return;
        }
        publishLocalResource(fragment, draftData, 2, new ShareUploadListener(fragment));
    }

    /**
     * Codes below 4 build ShareContent and pass it to ShareHelper; 4 and above open the in-app
     * contacts picker with the shared resource.
     */
    public static void shareTo(Activity activity, ShareHelper shareHelper, int type, ShareParams params) {
        if (params == null) {
            return;
        }
        if (type < 4) {
            ShareContent content = new ShareContent();
            content.setTitle(params.getTitle());
            // An empty content falls back to the title, so the shared text is never left blank
            // when a title exists.
            if (!TextUtils.isEmpty(params.getContent())) {
                content.setContent(params.getContent());
            } else {
                content.setContent(params.getTitle());
            }
            content.setUrl(params.getmUMVideoUrl());
            UMImage launcherImage = new UMImage(activity, R.drawable.ic_launcher);
            // Uses the thumbnail URL when one is given and the launcher icon otherwise.
            UMImage image = !TextUtils.isEmpty(params.getmThumbnailUrl())
                    ? new UMImage(activity, params.getmThumbnailUrl()) : launcherImage;
            content.setImage(image);
            shareHelper.share(type, content);
        } else {
            enterContactsPicker(activity, params.getmSharedResource());
        }
    }

    /**
     * Fills a chat-sending picker Bundle (type 5, memberType 3, mode 0). context must be a
     * FragmentActivity with a root_content container, because of the cast below.
     */
    public static void enterContactsPicker(Context context, SharedResource sharedResource) {
        int type = 5;
        String tag = null;
        Fragment nextFragment = null;
        Bundle bundle = new Bundle();
        bundle.putBoolean("useExtended", true);
        bundle.putInt("type", type);
        bundle.putInt("groupType", 0);
        bundle.putInt("memberType", 3);
        bundle.putSerializable(SharedResource.class.getSimpleName(), sharedResource);
        bundle.putInt("mode", 0);
        bundle.putString("confirmButtonText", context.getString(R.string.send));
        bundle.putBoolean("publishChatResource", true);
        bundle.putBoolean("superUser", true);
        // useExtended was put just above, so the extended picker entry fragment is the one created
        // here.
        if (bundle.containsKey("useExtended")) {
            nextFragment = new ContactsExtendedPickerEntryFragment();
            tag = ContactsExtendedPickerEntryFragment.TAG;
        } else {
            nextFragment = new ContactsPickerEntryFragment();
            tag = ContactsPickerEntryFragment.TAG;
        }
        nextFragment.setArguments(bundle);
        FragmentTransaction transcation = ((FragmentActivity)context)
                .getSupportFragmentManager().beginTransaction();
        transcation.add(R.id.root_content, nextFragment, tag);
        transcation.addToBackStack(null);
        transcation.commit();
    }

    /**
     * Same Bundle as enterContactsPicker, but it starts ContactsPickerActivity with it as intent
     * extras, so no FragmentActivity is needed.
     */
    public static void enterContactsPickerActivity(Context context, SharedResource sharedResource) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("useExtended", true);
        int type = 5;
        bundle.putInt("type", type);
        bundle.putInt("groupType", 0);
        bundle.putInt("memberType", 3);
        bundle.putSerializable(SharedResource.class.getSimpleName(), sharedResource);
        bundle.putInt("mode", 0);
        bundle.putString("confirmButtonText", context.getString(R.string.send));
        bundle.putBoolean("publishChatResource", true);
        bundle.putBoolean("superUser", true);
        Intent intent = new Intent(context, ContactsPickerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Uses the cached config list when it holds entries; otherwise it fetches with a loading
     * indicator, and the list arrives in onWawatvConfigFinish. Either way it ends in
     * loadWawatvTypes.
     */
    final void loadWawatvTypeList() {
        List<CourseConfig> wawaConfigs = getLocalWawaConfigs();
        if (wawaConfigs != null && wawaConfigs.size() > 0) {
            loadWawatvTypes(getChannelItemList(wawaConfigs));
        } else {
            // Nothing cached, fetch the configs; the result arrives in onWawatvConfigFinish
            ConfigListFetcher fetcher = new ConfigListFetcher(getActivity(), this);
            fetcher.setShowLoading(true);
            fetcher.requestConfigList(-1);
        }
    }

    /**
     * Converts each non-null config into a ChannelItem (title, id, icon URL, haveItem); a null or
     * empty input gives an empty list.
     */
    private List<ChannelItem> getChannelItemList(List<CourseConfig> configs) {
        List<ChannelItem> list = new ArrayList<ChannelItem>();
        if (configs != null && configs.size() > 0) {
            for (CourseConfig courseConfig : configs) {
                if (courseConfig != null) {
                    ChannelItem channelItem = new ChannelItem();
                    channelItem.channelTitle = courseConfig.getConfigvalue();
                    channelItem.channelId = courseConfig.getId();
                    channelItem.channelIconUrl = courseConfig.getValueurl();
                    channelItem.haveItem = courseConfig.isHaveItem();
                    list.add(channelItem);
                }
            }
        }
        return list;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Reads the JSON array cached under "wawaConfigList" and parses it with fastjson; an empty or
     * missing string gives null.
     */
    private List<CourseConfig> getLocalWawaConfigs() {
        String jsonString = CacheUtils.getString(getActivity(), "wawaConfigList");
        List<CourseConfig> configs = !TextUtils.isEmpty(jsonString) ? JSON.parseArray(jsonString, CourseConfig.class) : null;
        return configs;
    }

    /**
     * An empty or null input returns before the adapter is touched. Items are built only while
     * wawatvTypeList is empty, so a later call with other channels still shows the first list.
     * Each type equals its position: three channels give types 0, 1 and 2.
     */
    void loadWawatvTypes(List<ChannelItem> channelItems) {
        if (channelItems == null || channelItems.size() == 0) {
            return;
        }

        if (wawatvTypeList == null || wawatvTypeList.size() <= 0) {
            wawatvTypeList = new ArrayList<TypeItem>();

            TypeItem typeItem;
            int index = 0;
            int size = channelItems.size();
            for (int i = 0; i < size; i++) {
                ChannelItem item = channelItems.get(i);
                typeItem = new TypeItem();
                typeItem.type = index;
                typeItem.id = item.channelId;
                typeItem.typeName = item.channelTitle;
                typeItem.imgUrl = item.channelIconUrl;
                typeItem.isHaveItem = item.haveItem;

                wawatvTypeList.add(typeItem);
                index++;
            }
        }
        getAdapterViewHelper(wawatvTypeListViewTag).setData(wawatvTypeList);
    }

    /**
     * Shows the loading dialog, then sends the channel copy request; UploadResultListener handles
     * the reply.
     */
    final void publishToWawatv(String title, final int publishType) {
        showLoadingDialog();
        StringBuilder urlBuilder = new StringBuilder("http://mcourse.example:8080/kukewebservice/wawatv/copyToTVNew");

        // nickName is the title URL-encoded as UTF-8, so "A B" is sent as "A+B". The micro id,
        // channelId and member id are added next, and a JSONException ends the method before any
        // request is made.
        JSONObject params = new JSONObject();
        try {
            try {
                params.put("nickName", URLEncoder.encode(title, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("courseId", csEntry.getMicroID());
            params.put("courseType",  channelId);
            params.put("memberId", getUserInfo().getMemberId());
        } catch (JSONException e) {
            return;
        }
        // The JSON text is appended to the query as the single parameter j.
        urlBuilder.append("?j=").append(params.toString());
        String url = urlBuilder.toString();
        ThisStringRequest request = new ThisStringRequest(0, url,
                new UploadResultListener(this));

        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
    }

    /**
     * Fills this fragment's own arguments with title, content and TargetType =
     * transType(publishType), so 7 gives 4 and 8 gives 0.
     */
    void enterContactsPicker(String title, String content, int publishType) {
        Bundle bundle = getArguments();
        bundle.putString("Title", title);
        bundle.putString("Content", content);
        int targetType = transType(publishType);
        bundle.putInt("TargetType", targetType);
        // Picker type by code: 4 or 5 give 6, 7 gives 10, 8 gives 5 with a chat resource, and any
        // other code gives 2. Only code 7 uses memberType 1 and only code 8 uses mode 0.
        if (publishType == 5 || publishType == 4) {
            bundle.putBoolean("useExtended", true);
            bundle.putInt("type", 6);
            bundle.putBoolean("publishResource", true);
        } else if (publishType == 7) {
            bundle.putBoolean("useExtended", true);
            bundle.putInt("type", 10);
            bundle.putBoolean("publishResource", true);
        } else if (publishType == 8) {
            bundle.putBoolean("useExtended", true);
            bundle.putInt("type", 5);
            bundle.putBoolean("publishChatResource", true);
        } else {
            bundle.putBoolean("useExtended", true);
            bundle.putInt("type", 2);
            bundle.putBoolean("publishResource", true);
        }
        int groupType = 0;
        bundle.putInt("groupType", groupType);

        if (publishType == 7) {
            bundle.putInt("memberType", 1);
        } else {
            bundle.putInt("memberType", 3);
        }

        if (publishType == 8) {
            bundle.putInt("mode", 0);
        } else {
            bundle.putInt("mode", 1);
        }

        bundle.putString("confirmButtonText", getActivity().
                        getString(R.string.send));
        bundle.putBoolean("superUser", true);
        // Pops this screen before the picker is added, so back from the picker does not return
        // here.
        finish();

        Fragment nextFragment = null;
        String tag = null;
        // Every branch above puts useExtended, so the extended picker entry fragment is the one
        // created.
        if (bundle.containsKey("useExtended")) {
            nextFragment = new ContactsExtendedPickerEntryFragment();
            tag = ContactsExtendedPickerEntryFragment.TAG;
        } else {
            nextFragment = new ContactsPickerEntryFragment();
            tag = ContactsPickerEntryFragment.TAG;
        }
        nextFragment.setArguments(bundle);
        FragmentTransaction transcation = getActivity()
                .getSupportFragmentManager().beginTransaction();
        transcation.add(R.id.root_content, nextFragment, tag);
        transcation.addToBackStack(null);
        transcation.commit();
    }

    /**
     * Leaves the screen by popping the fragment back stack; the activity itself keeps running.
     */
    @Override
    public void finish() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Refills all three grids on every resume; built lists are kept, so only empty ones are
     * rebuilt.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadViews();
    }

    /**
     * onCreateView has already run at this point, so findViewById finds the layout and the helper
     * tags exist before onResume calls loadViews.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

        shareHelper = new ShareHelper(getActivity(), this);
        imageLoader = new ImageLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.publish_resource, null);

        return view;
    }

    /**
     * Called when ConfigListFetcher returns; it takes the same path as cached configs.
     */
    @Override
    public void onWawatvConfigFinish(int configType, List<CourseConfig> configs) {
        loadWawatvTypes(getChannelItemList(configs));
    }

    /**
     * Reads title, description, CSEntry and the school option from the arguments, then wires the
     * header. Each grid's helper is registered under the grid's view id as a string.
     */
    void initViews() {
        dataTitle = getArguments().getString("dataTitle");
        dataDesc = getArguments().getString("dataDesc");
        csEntry = (CSEntry)getArguments().getSerializable(CSEntry.class.getSimpleName());
        schoolOptionEnabled = getArguments().getBoolean("schoolOption", true);

        // The title view also gets this click listener, but onClick handles neither of its ids, so
        // tapping it does nothing.
        TextView textView = (TextView)findViewById(R.id.contacts_header_title);
        if (textView != null) {
            textView.setOnClickListener(this);
            textView.setText(R.string.send);
        }
        ImageView imageView = (ImageView)findViewById(R.id.contacts_header_left_btn);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        TextView button = (TextView)findViewById(R.id.contacts_header_right_btn);
        if (button != null) {
            button.setOnClickListener(this);
            button.setText(R.string.share);
            button.setBackgroundResource(R.drawable.sel_nav_button_bg);
            button.setVisibility(View.VISIBLE);
        }
        MyGridView listView = (MyGridView)findViewById(R.id.publish_type_list);
        if (listView != null) {
            PublishTypeAdapter adapter = new PublishTypeAdapter(this, getActivity(), listView, R.layout.publish_resource_type_list_item);
            typeListView = listView;
            typeListViewTag = String.valueOf(typeListView.getId());
            addAdapterViewHelper(typeListViewTag, adapter);
        }
        listView = (MyGridView)findViewById(R.id.publish_wawatv_type_list);
        if (listView != null) {
            WawatvTypeListHelper adapter = new WawatvTypeListHelper(this, getActivity(), listView, R.layout.publish_resource_type_list_item);
            wawatvTypeListView = listView;
            wawatvTypeListViewTag = String.valueOf(wawatvTypeListView.getId());
            addAdapterViewHelper(wawatvTypeListViewTag, adapter);
        }
        listView = (MyGridView)findViewById(R.id.publish_school_list);
        if (listView != null) {
            SchoolListHelper adapter = new SchoolListHelper(this, getActivity(), listView, R.layout.publish_resource_type_list_item);
            schoolListView = listView;
            schoolListViewTag = String.valueOf(schoolListView.getId());
            addAdapterViewHelper(schoolListViewTag, adapter);
        }
        // The school section shows only when the school option is on and the resource has type 1.
        View view = findViewById(R.id.publish_to_school_layout);
        if (schoolOptionEnabled && csEntry != null
                && csEntry.getResourceType() == 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the school list from MyApplication only while the current list is empty, then binds it
     * to the school grid.
     */
    void loadSchools() {
        if (schoolList == null || schoolList.size() <= 0) {
            MyApplication application = (MyApplication)getActivity().getApplication();
            schoolList = MyApplication.getSchoolList(getActivity());
        }
        getAdapterViewHelper(schoolListViewTag).setData(schoolList);
    }

    /**
     * Fills the three grids in turn: publish targets, schools, then channels.
     */
    void loadViews() {
        loadTypes();
        loadSchools();
        loadWawatvTypeList();
    }

    /**
     * With "from" equal to 1, personal works (2) and album (3) are added first, giving seven
     * items; otherwise five remain (homework 4, course 5, notice 6, comment 7, chat 8).
     */
    void loadTypes() {
        if (typeList == null || typeList.size() <= 0) {
            typeList = new ArrayList<TypeItem>();
            int from = getArguments().getInt("from");
            boolean modified = getArguments().getBoolean("modified", false);
            if (from == 1) {
                TypeItem typeItem;
                typeItem = new TypeItem();
                typeItem.type = 2;
                typeItem.icon = R.drawable.pub_video_ico;
                typeItem.title = R.string.pub_personal_works;
                typeList.add(typeItem);

                typeItem = new TypeItem();
                typeItem.type = 3;
                typeItem.icon = R.drawable.pub_albums_ico;
                typeItem.title = R.string.pub_media_album;
                typeList.add(typeItem);
            }

            TypeItem typeItem = new TypeItem();
            typeItem.type = 4;
            typeItem.icon = R.drawable.pub_homework_ico;
            typeItem.title = R.string.pub_homework;
            typeList.add(typeItem);

            typeItem = new TypeItem();
            typeItem.type = 5;
            typeItem.icon = R.drawable.pub_course_ico;
            typeItem.title = R.string.pub_course;
            typeList.add(typeItem);

            typeItem = new TypeItem();
            typeItem.type = 6;
            typeItem.icon = R.drawable.pub_notice_ico;
            typeItem.title = R.string.pub_notice;
            typeList.add(typeItem);

            typeItem = new TypeItem();
            typeItem.type = 7;
            typeItem.icon = R.drawable.pub_comment_ico;
            typeItem.title = R.string.pub_comment;
            typeList.add(typeItem);

            typeItem = new TypeItem();
            typeItem.type = 8;
            typeItem.icon = R.drawable.pub_wawachat_ico;
            typeItem.title = R.string.pub_wawachat;
            typeList.add(typeItem);
        }
        getAdapterViewHelper(typeListViewTag).setData(typeList);
    }

    void discardChanges() {
    }

    /**
     * Shows the loading dialog and posts DismissAndFinishTask on the type grid one second later;
     * typeListView must already have been set by initViews.
     */
    void saveLocal() {
        showLoadingDialog();
        typeListView.postDelayed(new DismissAndFinishTask(this), 1000);
    }

    /**
     * With a CSEntry argument, the share parameters are built and the popup opens, and onShare
     * uses them later. Without one, the draft from the arguments is uploaded and shared. A CSEntry
     * key that holds null does nothing.
     */
    void shareResource() {
        if (getArguments().containsKey(CSEntry.class.getSimpleName())) {
            CSEntry csEntry = (CSEntry)getArguments().getSerializable(CSEntry.class.getSimpleName());
            if (csEntry != null) {
                // For resource type 1, the share address is a play page keyed by the entry's micro
                // id, set before getShareParams reads it.
                if (csEntry.getResourceType() == 1) {
                    csEntry.setShareAddress("http://mcourse.example:8080/weike/play?vId="
                            + csEntry.getMicroID());
                }
                shareParams = csEntry.getShareParams(getActivity());
                shareHelper.showSharePopup(getView());
            }
        } else {
            DraftData draftData = (DraftData)getArguments().
                    getSerializable("draftData");
            shareLocalResource(this, draftData);
        }
    }

    /**
     * Confirmation dialog with no title: Cancel goes to PublishDialogCancelListener and Confirm to
     * PublishDiscardListener.
     */
    void showDiscardChangesDialog() {
        new ContactsMessageDialog(getActivity(), null, getString(R.string.confirm_to_discard_changes),
                getString(R.string.cancel), new PublishDialogCancelListener(this),
                getString(R.string.confirm), new PublishDiscardListener(this)).show();
    }

    /**
     * Called by the channel category selector when its upload ends; it closes this screen as well.
     */
    @Override
    public void onUploadFinish() {
        finish();
    }

    /**
     * Left header button leaves the screen and right header button shares; other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.contacts_header_left_btn) {
            finish();
        } else if (view.getId() == R.id.contacts_header_right_btn) {
            shareResource();
        }
    }

    /**
     * Called by ShareHelper with the chosen target code; it passes on the parameters stored by
     * shareResource.
     */
    @Override
    public void onShare(int type) {
        shareTo(getActivity(), shareHelper, type, shareParams);
    }
}
