/*
 * Collects details for a recorded course folder and starts its upload through UploadCourseManager.
 * onAttach reads the application and user. initArguments then sets paths, thumbnail size, resource
 * arrays and school lists, and initViews binds the widgets, shows the head.jpg thumbnail and
 * prefills the name. requestConfigList runs last. bindConfigs, given a non-empty config list,
 * splits it by type into per-spinner lists and builds local lists for schools, fascicule, kind and
 * share, and each setup method attaches an adapter and listener and preselects the first entry's
 * id. On confirm, submit gathers the typed text and selected ids, doUpload builds an
 * UploadParameter from the path, folder, duration and text and hands it to the manager, and the
 * fragment pops itself off the back stack.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.duowan.mobile.netroid.request.StringRequest;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.data.FolderInfo;
import com.torvibex.app.wawaschool.course.data.UploadConfigInfo;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.net.UploadCourseManager;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.weike.CourseConfigInfo;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadCourseFragment extends BaseFragment implements
        View.OnClickListener {

    public static final String TAG = UploadCourseFragment.class
            .getSimpleName();

    /**
     * Both are set in onAttach. userInfo is read only once there, while doUpload reads the user
     * from the application again.
     */
    private MyApplication app = null;
    private UserInfo userInfo = null;

    /**
     * fileName is the folder's last path segment and the default course name. After initArguments
     * a non-null filePath always ends with a separator, but thumbPath is built before that suffix
     * is added.
     */
    private String fileName = null;
    private String filePath = null;
    private String thumbPath = null;
    private long duration = 0;
    private int thumbHeight = 0;

    private ImageView thumbImg = null;
    private EditText courseNameEdit = null;
    private Spinner folderSpinner = null;
    private EditText descriptionEdit = null;

    private View cancelBtn = null;
    private View confirmBtn = null;
    private View groupBtn = null;

    private Spinner schoolSpinner;
    private Spinner gradeSpinner;
    private Spinner subjectSpinner;
    private Spinner versionSpinner;
    private Spinner fasciculeSpinner;
    private Spinner kindSpinner;
    private Spinner typeSpinner;
    private Spinner shareSpinner;

    private EditText unitEdit;
    private EditText knowledgeEdit;

    /**
     * Selected ids read by submit. Each setup method sets its own to the first entry's id, or to 0
     * when its list is empty.
     */
    int gradeId;
    int subjectId;
    int versionId;
    int fasciculeId;
    int kindId;
    int typeId;
    int shareId;

    /**
     * schoolId stays null unless setupSchoolSpinner finds a valid index into schoolIds. gradeLevel
     * is the level of the first grade config, the one used to filter subjects.
     */
    String schoolId;
    int gradeLevel;

    /**
     * Loaded from resources in initArguments. bindConfigs turns each of them into a local config
     * list with ids counted from 1.
     */
    private String[] fasciculeTypes;
    private String[] courseKinds;
    private String[] shareTypes;
    /**
     * Split from the user's semicolon-separated fields, so a position in one array matches the
     * same position in the other. Both stay null when the user's ids string is empty.
     */
    private String[] schoolNames;
    String[] schoolIds;

    /**
     * folderId is the parent id used when no folder is chosen. When folder is set, doUpload uses
     * its mId instead.
     */
    private int folderId = 0;
    List<FolderInfo> folders = null;
    FolderInfo folder = null;

    /**
     * Full list supplied to bindConfigs. The per-spinner lists below are filtered from it or built
     * locally.
     */
    private List<CourseConfigInfo> configs = null;

    List<CourseConfigInfo> schoolConfigs = null;
    List<CourseConfigInfo> gradeConfigs = null;
    List<CourseConfigInfo> subjectConfigs = null;
    List<CourseConfigInfo> versionConfigs = null;

    List<CourseConfigInfo> fasciculeConfigs = null;
    List<CourseConfigInfo> kindConfigs = null;
    List<CourseConfigInfo> typeConfigs = null;

    List<CourseConfigInfo> shareConfigs = null;

    private String placeholder = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_course, container,
                false);
    }

    /**
     * The order matters. initArguments needs userInfo from onAttach and must run before initViews
     * reads fileName, filePath and thumbHeight. The config request goes last so bindConfigs finds
     * the spinners and school arrays ready.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initArguments();
        initViews();
        requestConfigList();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        app = (MyApplication)getActivity().getApplication();
        userInfo = app.getUserInfo();
    }

    private void initArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Read from the keys mPath and mDuration. A missing mDuration reads as 0.
            filePath = args.getString("mPath");
            duration = args.getLong("mDuration");

            // Built before the trailing separator is added below, so for /x/course1 this gives
            // /x/course1/head.jpg.
            String path = filePath + File.separator + "head.jpg";
            thumbPath = path;

            if (!TextUtils.isEmpty(filePath)) {
                // File.getName returns the last segment, e.g. course1 for /x/course1, which
                // initViews puts in the name field.
                fileName = new File(filePath).getName();
            }
            if (filePath != null && !filePath.endsWith(File.separator)) {
                filePath += File.separator;
            }
        }

        // One fifth of the screen width, e.g. 216 px on a 1080 px wide screen, applied to the
        // thumbnail's layout height in initViews.
        thumbHeight = MyApplication.getScreenWidth() / 5;

        fasciculeTypes = getActivity().getResources().getStringArray(R.array.fascicule_type);
        courseKinds = getActivity().getResources().getStringArray(R.array.course_kind);
        shareTypes = getActivity().getResources().getStringArray(R.array.share_type);

        if (userInfo != null) {
            final String spliterSemicolon = ";";
            String ids = userInfo.getSchoolIds();
            String names = userInfo.getSchoolNames();
            if (!TextUtils.isEmpty(ids)) {
                // Both strings are split on ';'. For example, ids "a;b" with names "One;Two" give
                // two schools at positions 0 and 1.
                schoolIds = ids.split(spliterSemicolon);
                schoolNames = names.split(spliterSemicolon);
            }
        }
    }

    private void initViews() {
        // Returns early when no view exists, since every later step needs the inflated layout.
        final View view = getView();
        if (view == null) {
            return;
        }

        ToolbarTopView toolbarTopView = (ToolbarTopView) view.findViewById(R.id.toolbartopview);
        toolbarTopView.getBackView().setVisibility(View.VISIBLE);
        toolbarTopView.getTitleView().setText(R.string.upload_course);
        toolbarTopView.getBackView().setOnClickListener(this);

        thumbImg = (ImageView) view.findViewById(R.id.thumb_img);
        courseNameEdit = (EditText) view.findViewById(R.id.course_name_edit);
        folderSpinner = (Spinner) view.findViewById(R.id.course_folder_spinner);
        descriptionEdit = (EditText) view.findViewById(R.id.course_dscp_edit);
        shareSpinner = (Spinner) view.findViewById(R.id.course_share_spinner);

        schoolSpinner = (Spinner) view.findViewById(R.id.school_spinner);
        gradeSpinner = (Spinner) view.findViewById(R.id.grade_spinner);
        subjectSpinner = (Spinner) view.findViewById(R.id.subject_spinner);
        versionSpinner = (Spinner) view.findViewById(R.id.course_version_spinner);
        fasciculeSpinner = (Spinner) view.findViewById(R.id.course_fascicule_spinner);
        kindSpinner = (Spinner) view.findViewById(R.id.course_kind_spinner);
        typeSpinner = (Spinner) view.findViewById(R.id.course_type_spinner);

        unitEdit = (EditText) view.findViewById(R.id.unit_edit);
        knowledgeEdit = (EditText) view.findViewById(R.id.knowledgeware_edit);

        cancelBtn = view.findViewById(R.id.cancel_btn);
        confirmBtn = view.findViewById(R.id.confirm_btn);
        groupBtn = view.findViewById(R.id.course_group_btn);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        groupBtn.setOnClickListener(this);

        // A thumbnail is only attempted when a path was passed. If decoding returns null, the
        // image view keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(filePath)) {
            Bitmap bitmap = loadThumb();
            if (bitmap != null) {
                thumbImg.setImageBitmap(bitmap);
            }
        }

        // The height is forced to thumbHeight. The cast needs the image view to sit in a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumbImg.getLayoutParams();
        params.height = thumbHeight;
        thumbImg.setLayoutParams(params);

        courseNameEdit.setText(fileName);
    }

    private Bitmap loadThumb() {
        Bitmap bitmap = null;
        // A quarter of the screen width, e.g. 270 for 1080, passed to BaseUtils.decodeBitmap with
        // the head.jpg path.
        int imgWidth = MyApplication.getScreenWidth() >> 2;
        if (bitmap == null) {
            bitmap = BaseUtils.decodeBitmap(filePath + File.separator
                    + "head.jpg", imgWidth, 0, 0);
        }
        return bitmap;
    }

    private void requestConfigList() {
        String urlString = "http://course.example:8080/kukewebservice/common/getconfiglist";

        // Each call creates a new Netroid request queue. The listener is constructed with this
        // fragment so the reply can reach it.
        StringRequest request = new StringRequest(0,
                urlString, new CourseConfigLoadListener(this));
        request.addHeader("Accept-Encoding", "*");
        Netroid.newRequestQueue(getActivity()).add(request);
    }

    @Override
    public void onClick(final View view) {
        // Back and cancel only pop the fragment. Confirm submits with upload type 4, which reaches
        // UploadCourseManager.upload unchanged.
        switch (view.getId()) {
            case R.id.toolbar_top_back_btn:
            case R.id.cancel_btn:
                goBack();
                break;
            case R.id.confirm_btn:
                submit(4);
                break;
            default:
                break;
        }
    }

    // Configs of type 2 are additionally matched against the given level.
    final List<CourseConfigInfo> filterConfigs(double levelItem, int configType) {
        // Always returns a new list, which is empty when configs is null or empty, so callers can
        // use isEmpty without a null check. For type 2, both levels are truncated to int before
        // comparing, so level 3.0 keeps subjects whose level is 3.x.
        List<CourseConfigInfo> list = new ArrayList<CourseConfigInfo>();
        if (configs != null && configs.size() > 0) {
            for (CourseConfigInfo info : configs) {
                if (configType != 2) {
                    if (info.getConfigType() == configType) {
                        list.add(info);
                    }
                } else {
                    if (info.getConfigType() == configType
                            && (int) levelItem == (int) info.getLevel()) {
                        list.add(info);
                    }
                }
            }
        }
        return list;
    }

    private void setupFolderSpinner() {
        // A root entry with id 0 is appended to folders, and the list is created first if needed.
        FolderInfo folder = new FolderInfo();
        folder.mId = 0;
        folder.mName = getString(R.string.root_folder);

        if (folders == null) {
            folders = new ArrayList<FolderInfo>();
        }
        folders.add(folder);

        FolderSpinnerAdapter adapter = new FolderSpinnerAdapter(this);
        folderSpinner.setAdapter(adapter);

        FolderSelectListener listener = new FolderSelectListener(this);
        folderSpinner.setOnItemSelectedListener(listener);
    }

    private void setupShareSpinner() {
        // Since bindConfigs numbers share entries from 1, shareId becomes 1 when share_type has
        // items and 0 otherwise.
        ConfigSpinnerAdapter adapter = new ConfigSpinnerAdapter(this);
        adapter.setConfigList(shareConfigs);
        shareSpinner.setAdapter(adapter);

        VersionSelectListener listener = new VersionSelectListener(this);
        shareSpinner.setOnItemSelectedListener(listener);

        if (shareConfigs != null && shareConfigs.size() > 0) {
            CourseConfigInfo info = shareConfigs.get(0);
            shareId = info.getId();
        } else {
            shareId = 0;
        }
    }

    private void setupSchoolSpinner() {
        ConfigSpinnerAdapter adapter = new ConfigSpinnerAdapter(this);
        adapter.setConfigList(schoolConfigs);
        schoolSpinner.setAdapter(adapter);

        CourseTypeSelectListener listener = new CourseTypeSelectListener(this);
        schoolSpinner.setOnItemSelectedListener(listener);

        // schoolConfigs ids are positions 0..n-1 in schoolNames, so the first id is used as an
        // index into schoolIds. An index outside schoolIds leaves schoolId unchanged.
        int index = 0;
        if (schoolConfigs != null && schoolConfigs.size() > 0) {
            CourseConfigInfo info = schoolConfigs.get(0);
            index = info.getId();
        }
        if (index >= 0 && schoolIds != null && schoolIds.length > 0 &&
                index < schoolIds.length) {
            schoolId = schoolIds[index];
        }
    }

    private void setupGradeSpinner() {
        ConfigSpinnerAdapter adapter = new ConfigSpinnerAdapter(this);
        adapter.setConfigList(gradeConfigs);
        gradeSpinner.setAdapter(adapter);

        LevelSelectListener listener = new LevelSelectListener(this);
        gradeSpinner.setOnItemSelectedListener(listener);

        // gradeId is the first grade's id, the same grade whose level bindConfigs uses to filter
        // subjects.
        if (gradeConfigs != null && gradeConfigs.size() > 0) {
            CourseConfigInfo info = gradeConfigs.get(0);
            gradeId = info.getId();
        } else {
            gradeId = 0;
        }
    }

    final void setupSubjectSpinner() {
        ConfigSpinnerAdapter adapter = new ConfigSpinnerAdapter(this);
        adapter.setConfigList(subjectConfigs);
        subjectSpinner.setAdapter(adapter);

        StageSelectListener listener = new StageSelectListener(this);
        subjectSpinner.setOnItemSelectedListener(listener);

        if (subjectConfigs != null && subjectConfigs.size() > 0) {
            CourseConfigInfo info = subjectConfigs.get(0);
            subjectId = info.getId();
        } else {
            subjectId = 0;
        }
    }

    private void setupVersionSpinner() {
        ConfigSpinnerAdapter adapter = new ConfigSpinnerAdapter(this);
        adapter.setConfigList(versionConfigs);
        versionSpinner.setAdapter(adapter);

        TermSelectListener listener = new TermSelectListener(this);
        versionSpinner.setOnItemSelectedListener(listener);

        if (versionConfigs != null && versionConfigs.size() > 0) {
            CourseConfigInfo info = versionConfigs.get(0);
            versionId = info.getId();
        } else {
            versionId = 0;
        }
    }

    private void setupTypeSpinner() {
        ConfigSpinnerAdapter adapter = new ConfigSpinnerAdapter(this);
        adapter.setConfigList(typeConfigs);
        typeSpinner.setAdapter(adapter);

        RegionSelectListener listener = new RegionSelectListener(this);
        typeSpinner.setOnItemSelectedListener(listener);

        if (typeConfigs != null && typeConfigs.size() > 0) {
            CourseConfigInfo info = typeConfigs.get(0);
            typeId = info.getId();
        } else {
            typeId = 0;
        }
    }

    private void setupFasciculeSpinner() {
        ConfigSpinnerAdapter adapter = new ConfigSpinnerAdapter(this);
        adapter.setConfigList(fasciculeConfigs);
        fasciculeSpinner.setAdapter(adapter);

        GradeSelectListener listener = new GradeSelectListener(this);
        fasciculeSpinner.setOnItemSelectedListener(listener);

        if (fasciculeConfigs != null && fasciculeConfigs.size() > 0) {
            CourseConfigInfo info = fasciculeConfigs.get(0);
            fasciculeId = info.getId();
        } else {
            fasciculeId = 0;
        }
    }

    private void setupKindSpinner() {
        ConfigSpinnerAdapter adapter = new ConfigSpinnerAdapter(this);
        adapter.setConfigList(kindConfigs);
        kindSpinner.setAdapter(adapter);

        SubjectSelectListener listener = new SubjectSelectListener(this);
        kindSpinner.setOnItemSelectedListener(listener);

        if (kindConfigs != null && kindConfigs.size() > 0) {
            CourseConfigInfo info = kindConfigs.get(0);
            kindId = info.getId();
        } else {
            kindId = 0;
        }
    }

    private void submit(int uploadType) {
        // All four text fields are trimmed, and empty values are not rejected here.
        String name = courseNameEdit.getText().toString().trim();
        String description = descriptionEdit.getText().toString().trim();
        String unit = unitEdit.getText().toString().trim();
        String knowledge = knowledgeEdit.getText().toString().trim();
        boolean overwrite = false;
        UploadConfigInfo info = new UploadConfigInfo();
        info.setGradeId(gradeId);
        info.setSubjectId(subjectId);
        info.setVersionId(versionId);
        info.setFasciculeId(fasciculeId);
        info.setKindId(kindId);
        info.setTypeId(typeId);
        info.setSchoolId(schoolId);

        info.setShareId(shareId);
        info.setUnit(unit);
        info.setKnowledge(knowledge);

        // goBack runs right after doUpload whatever the upload returned, so the toast or dialog
        // appears while the fragment is being popped.
        doUpload(name, description, info, overwrite, uploadType);
        goBack();
    }

    private void doUpload(String name, String description, UploadConfigInfo configInfo, boolean overwrite, int uploadType) {
        // parentId starts at folderId and is replaced by the chosen folder's mId when folder is
        // set. The root entry gives 0 either way.
        int parentId = folderId;
        if (folder != null) {
            parentId = folder.mId;
        }

        UploadCourseManager manager = UploadCourseManager.getDefault(getActivity());
        UploadParameter parameter = new UploadParameter();
        parameter.setFilePath(filePath);
        parameter.setThumbPath(thumbPath);
        parameter.setParentId(parentId);
        parameter.setTotalTime(duration);
        parameter.setFileName(name);
        parameter.setDescription(description);
        // memberId comes from the application. createName is set only when a user is present and
        // otherwise keeps UploadParameter's default.
        parameter.setMemberId(app.getMemberId());
        UserInfo userInfo = app.getUserInfo();
        if (userInfo != null) {
            parameter.setCreateName(userInfo.getRealName());
        }

        // When upload returns false, a dialog with the course_is_uploading text is shown instead
        // of the upload toast.
        if (manager.upload(parameter, uploadType)) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.upload), Toast.LENGTH_SHORT).show();
        } else {
            CourseFileUtils.showMessageDialog(getActivity(), getActivity().getString(R.string.course_is_uploading), null);
        }
    }

    void bindConfigs(List<CourseConfigInfo> source) {
        // A null or empty source leaves configs and every spinner as they were.
        if (source == null || source.size() <= 0) {
            return;
        }

        configs = source;

        // Schools get ids 0..n-1 so that each id doubles as an index into schoolIds. The school
        // spinner is set up only when both arrays exist.
        schoolConfigs = new ArrayList<CourseConfigInfo>();
        int count = 0;
        if (schoolNames != null && schoolIds != null) {
            for (int i = 0; i < schoolNames.length; i++) {
                CourseConfigInfo info = new CourseConfigInfo();
                info.setId(i);
                info.setConfigValue(schoolNames[i]);
                schoolConfigs.add(info);
            }
            setupSchoolSpinner();
        }

        // Type 1 gives the grades. The level argument only matters for type 2.
        gradeConfigs = filterConfigs(0, 1);
        setupGradeSpinner();

        // Subjects depend on the first grade's level. If the first grade has level 2, only type 2
        // configs with level 2 are listed, and with no grades the level is 0.
        count = gradeConfigs.isEmpty() ? 0 : (int) gradeConfigs.get(0).getLevel();
        gradeLevel = count;
        subjectConfigs = filterConfigs(count, 2);
        setupSubjectSpinner();

        // Versions are type 3, and course types further down are type 4.
        versionConfigs = filterConfigs(0, 3);
        setupVersionSpinner();

        // Fascicule, kind and share lists come from resource arrays numbered from 1, so a two-item
        // array gives ids 1 and 2 and the first is preselected.
        fasciculeConfigs = new ArrayList<CourseConfigInfo>();
        for (int i = 0; i < fasciculeTypes.length; i++) {
            CourseConfigInfo info = new CourseConfigInfo();
            info.setId(i + 1);
            info.setConfigValue(fasciculeTypes[i]);
            fasciculeConfigs.add(info);
        }
        setupFasciculeSpinner();

        kindConfigs = new ArrayList<CourseConfigInfo>();
        for (int i = 0; i < courseKinds.length; i++) {
            CourseConfigInfo info = new CourseConfigInfo();
            info.setId(i + 1);
            info.setConfigValue(courseKinds[i]);
            kindConfigs.add(info);
        }
        setupKindSpinner();

        typeConfigs = filterConfigs(0, 4);
        setupTypeSpinner();

        shareConfigs = new ArrayList<CourseConfigInfo>();
        for (int i = 0; i < shareTypes.length; i++) {
            CourseConfigInfo info = new CourseConfigInfo();
            info.setId(i + 1);
            info.setConfigValue(shareTypes[i]);
            shareConfigs.add(info);
        }
        setupShareSpinner();

        // Set up last. Each bindConfigs run appends another root entry to folders.
        setupFolderSpinner();
    }

    private void goBack() {
        // When the fragment has no manager, nothing is popped.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.popBackStack();
        }
    }
}
