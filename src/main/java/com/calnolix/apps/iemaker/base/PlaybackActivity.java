/*
 * Plays a course from a local folder or an http URL and hosts its on-screen controls. onCreate
 * reads the path and options from the Intent extras, then either hands the URL to a
 * CourseUrlLoader or loads the folder's course_index.xml through a CourseIndexLoader. Callback
 * objects and the helper classes beside it, such as CacheProgressListener, NetworkChangeReceiver
 * and PlaybackServiceConnection, read and write this activity's package-private fields directly.
 * Controls auto-hide 5 seconds after each showControls call. Sections from buildSections drive
 * previous and next navigation, and course state leaves through broadcasts and the RESULT_OK
 * Intent set on back press.
 */
package com.calnolix.apps.iemaker.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolix.apps.R;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.aidl.CourseListenerStub;
import com.calnolix.apps.aidl.ICourseAction;
import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;
import com.calnolix.apps.iemaker.base.data.CourseShareData;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.data.PageSpan;
import com.calnolix.apps.iemaker.base.playback.CourseErrorCallback;
import com.calnolix.apps.iemaker.base.playback.CourseSaveCallback;
import com.calnolix.apps.iemaker.base.playback.CourseUrlLoader;
import com.calnolix.apps.iemaker.base.playback.ErrorListener;
import com.calnolix.apps.iemaker.base.playback.PageLookup;
import com.calnolix.apps.iemaker.base.playback.PlaybackController;
import com.calnolix.apps.iemaker.base.playback.loader.CourseIndexLoader;
import com.calnolix.apps.iemaker.base.playback.loader.ListLoadCallback;
import com.calnolix.apps.iemaker.base.share.ShareManager;
import com.calnolix.apps.iemaker.base.widget.BaseTouchView;
import com.calnolix.apps.iemaker.base.widget.SeekbarView;
import com.calnolix.apps.iemaker.base.widget.VolumeControlPanel;
import com.calnolix.apps.share.ShareContent;
import com.calnolix.apps.share.ShareHelper;
import com.calnolix.apps.share.ShareListener;
import com.osastudio.apps.BaseActivity;
import com.umeng.socialize.media.UMVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类为播放部分的 主类
 */
public class PlaybackActivity extends BaseActivity implements ShareListener {
    /**
     * Display size read in onCreate, with negative values clamped to 0; passed to
     * PlaybackController.loadAndPlay.
     */
    protected int screenWidth;
    protected int screenHeight;

    /**
     * Static, so shared by every instance: set false in onCreate and true in onDestroy.
     */
    private static boolean sDestroyed = false;
    View rootLayout;
    BaseTouchView touchView = null;
    String coursePath = null;
    String fileName = null;
    /**
     * Resume position; only a value above 0 is copied into a newly created course property's
     * duration.
     */
    long startPosition = 0;
    String courseThumb = null;

    PlaybackController playbackController = null;
    CourseIndexLoader cacheLoader = null;
    ProgressBar progressBar = null;
    CourseUrlLoader courseDownloader = null;

    /**
     * Navigable sections; each PageSpan carries the audio index, offset and item index that
     * seekToPosition takes.
     */
    ArrayList<PageSpan> sections = null;
    /**
     * Section index waiting for a seek once CacheProgressListener reports that index as its
     * progress; -1 means none is pending.
     */
    int pendingSection = -1;

    ArrayList<AudioFile> pageList = null;
    ArrayList<CourseItem> pageInfos = null;
    private String onlineCache = null;
    private int userId = 0;

    VolumeControlPanel volumePanel = null;
    private int reserved;

    ImageView playButton = null;
    TextView timeText = null;
    TextView totalTimeText = null;

    private View topBar = null;
    private View backButton = null;
    private View closeButton = null;
    private View shareButton = null;
    private View sharePlayButton = null;
    View collectButton = null;

    View controlBar = null;
    private View rewindButton = null;
    private View forwardButton = null;
    private View volumeButton = null;

    private boolean autoHide = true;
    
    SeekbarView seekBar = null;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper; it is shared with the controller, the loaders and the helper runnables.
     */
    Handler handler = new Handler();

    protected NormalProperty courseProperty = null;

    private Timer hideTimer = null;
    /**
     * Bound in onCreate and unbound in onDestroy.
     */
    private PlaybackServiceConnection serviceConnection = new PlaybackServiceConnection(this);

    ShareHelper shareHelper;
    private CourseShareData courseShareData;
    /**
     * Set by PlaybackServiceConnection while bound and null otherwise; onShare checks it before
     * use.
     */
    ICourseAction courseService;
    CollectParams collectParams;
    /**
     * Follows the resume/pause lifecycle; CacheProgressListener does not start or seek playback
     * while it is true.
     */
    public boolean paused = false;
    /**
     * Set by CacheProgressListener once the course reports ready; it lets togglePlayPause create a
     * controller when none exists.
     */
    boolean ready = false;
    //whether the share-play button may be shown
    private boolean showSharePlay=true;
    //set seekbar
    private void bindSeekBar(SeekbarView seeker) {
        seeker.setOnSeekBarChangeListener(seekListener);
    }

    //Send property info to who care these attributes
    void sendCoursePropertyBroadcast(NormalProperty property) {
        // Overwrites any time the caller set, so the broadcast carries the moment it was sent.
        property.time = System.currentTimeMillis();
        BaseUtils.log("Playback >>>> sendCoursePropertyBroadcast", property.name);
        Intent intent = new Intent("com.calnolix.apps.iemaker.courseproperty");
        intent.putExtra("courseProperty", property);
        // The user id comes from the launch Intent and is 0 when the extra is absent.
        intent.putExtra("user_id", userId);
        sendBroadcast(intent);
    }

    //Send course thumb info
    void sendCourseThumbBroadcast(String coursePath, String thumbnail) {
        BaseUtils.log("Playback >>>> sendCourseThumbBroadcast", coursePath);
        Intent intent = new Intent("com.calnolix.apps.iemaker.coursethumb");
        intent.putExtra("coursePath", coursePath);
        intent.putExtra("courseThumb", thumbnail);
        intent.putExtra("user_id", userId);
        sendBroadcast(intent);
    }

    //course index load callback
    private ListLoadCallback cacheListener = new PlaylistLoadCallback(this);
    //播放进度的更改
    private SeekbarView.OnSeekBarChangeListener seekListener = new PlaybackSeekListener(this);

    /**
     * These callback objects are created once with the activity and handed to the loaders, the
     * controller, the network broadcasts and the course service.
     */
    CourseSaveCallback playbackCallback = new CourseSaveResultListener(this);
    private CourseErrorCallback downloadListener = new CourseReadyListener(this);

    ListLoadCallback courseListCallback = new CourseLoadedCallback(this);

    CacheProgressListener cacheProgressListener = null;

    PageLookup playbackListener  = new PlaybackCallback(this);

    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    CourseListenerStub collectionCallback = new CollectionCallback(this);

    private boolean isHttpUrl(String path){
        // Matches any path beginning with "http", which already includes "https"; null or empty
        // paths are not treated as URLs.
        return ! TextUtils.isEmpty(path) &&  (path.startsWith("http") || path.startsWith("https"));
    }
    
    private void loadCourseFromUrl(String url){
        // The loader is created once and reused on later calls; its errors go to a
        // PlaybackErrorListener, which closes the activity on code 0.
        if (courseDownloader == null ){
             ErrorListener errorListener = new PlaybackErrorListener(this);
            courseDownloader = new CourseUrlLoader(PlaybackActivity.this, handler, errorListener, onlineCache );
        }
        courseDownloader.load(url,  downloadListener);
    }

    private void initViews(){
        rootLayout = findViewById(R.id.playback_root_layout);
        touchView = (BaseTouchView)findViewById(R.id.touch_view);
        progressBar = (ProgressBar)findViewById(R.id.pgr);
        topBar = findViewById(R.id.top_bar);
        backButton = findViewById(R.id.back_btn);
        closeButton = findViewById(R.id.close_btn);
        shareButton = findViewById(R.id.share_btn);
        sharePlayButton = findViewById(R.id.shareplay_btn);
        collectButton = findViewById(R.id.collect_btn);

        controlBar = findViewById(R.id.control_bar);
        controlBar.setBackgroundColor(getResources().getColor(R.color.translucent_black));
        seekBar = (SeekbarView)findViewById(R.id.seekbar_view);
        bindSeekBar(seekBar);
        playButton = (ImageView)findViewById(R.id.play_btn);
        timeText = (TextView)findViewById(R.id.time);
        totalTimeText = (TextView)findViewById(R.id.total_time);
        rewindButton = findViewById(R.id.rewind_btn);
        forwardButton = findViewById(R.id.forward_btn);
        volumeButton = findViewById(R.id.volume_btn);
        volumePanel = (VolumeControlPanel)findViewById(R.id.volume_control);

        // showControls starts the 5-second auto-hide countdown, so the freshly shown controls
        // disappear unless the user interacts.
        showControls();
        hideVolumePanel();

        backButton.setOnClickListener(new BackClickListener(this));
        closeButton.setOnClickListener(new BackClickListener(this));
        shareButton.setOnClickListener(new ActionClickListener(this));
        sharePlayButton.setOnClickListener(new ControlClickListener(this));
        collectButton.setOnClickListener(new RemoteClickListener(this));
        touchView.setOnClickListener(new ToggleClickListener(this));
        playButton.setOnClickListener(new PlayClickListener(this));
        rewindButton.setOnClickListener(new PauseClickListener(this));
        forwardButton.setOnClickListener(new StopClickListener(this));
        volumeButton.setOnClickListener(new NextClickListener(this));
    }

    /**
     * Finds the section holding the controller's current action index: the section before the
     * first one whose itemIndex exceeds that position, or the last section when none does.
     * Example: itemIndex values 0, 4 and 9 with position 6 give 1, and position 12 gives 2. A
     * position of 0, or no controller, gives 0; a position below the first section's itemIndex
     * gives -1.
     */
    private int getCurrentSectionIndex(){
        int position = playbackController != null ? playbackController.getCurrentActionIndex() : 0;
        int index = 0;

        if (position > 0){
            if (sections != null && sections.size() > 0){
                for (int i = 0; i < sections.size(); i++){
                    if (sections.get(i).itemIndex > position){
                        return i - 1;
                    }
                }
            }
            index = sections.size() - 1;
        }
        return index;
    }

    final void showVolumePanel(){
        if (volumePanel != null){
            volumePanel.update();
            volumePanel.setVisibility(View.VISIBLE);
        }
    }

    final void hideVolumePanel(){
        if (volumePanel != null){
            volumePanel.setVisibility(View.GONE);
        }
    }

    final void showControls(){
        // Visibility is changed only when it differs, but the hide countdown restarts on every
        // call.
        if (topBar != null && topBar.getVisibility() != View.VISIBLE){
            topBar.setVisibility(View.VISIBLE);
        }

        if (controlBar != null && controlBar.getVisibility() != View.VISIBLE){
            controlBar.setVisibility(View.VISIBLE);
        }
        scheduleHideControls();
    }

    final void hideControls(){
        if (topBar != null && topBar.getVisibility() == View.VISIBLE){
            topBar.setVisibility(View.GONE);
        }

        if (controlBar != null && controlBar.getVisibility() == View.VISIBLE){
            controlBar.setVisibility(View.GONE);
        }
        hideVolumePanel();
        // Hiding ends the pending countdown; the next showControls schedules a new one.
        cancelHideControls();
    }

    private void registerNetworkReceiver(){
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onPause, so registration stays balanced across every
        // pause/resume cycle.
        registerReceiver(networkReceiver, filter);
    }

    final void showSharePlayDialog(){
        boolean canShare = false;
        ShareManager mgr = ShareManager.getInstance(this, handler);
        // Share-play is offered only when the ShareManager instance reports a connected receiver;
        // otherwise a toast is shown instead of the dialog.
        if (mgr != null && mgr.getConnectedReceiver() != null){
            canShare = true;
        }
		if (canShare){
			BaseUtils.showConfirmDialog(this, getString(R.string.course_shareplay_notice),
					R.string.confirm, new CourseDialogDismissListener(this),
					R.string.cancel);

		}else{
			Toast.makeText(PlaybackActivity.this, R.string.no_connected_receiver_msg, Toast.LENGTH_LONG).show();
		}
    }

    public void playPreviousSection(){
        showControls();

        if (playbackController != null && sections != null && sections.size() > 0){
            int index = getCurrentSectionIndex();
            // Index 0 has no previous section, and -1 (position before the first section) also
            // stops here.
            if (index <= 0){
                return;
            }

            PageSpan span = sections.get(index - 1);

            // state 1: playing
            if (playbackController.getState() == 1){
                playbackController.pauseForBackground();
            }
            // The span supplies the audio file index, the offset within that audio and the course
            // item index, the same fields CacheProgressListener uses for a pending seek.
            playbackController.seekToPosition(span.sectionIndex, span.duration, span.itemIndex);
        }
    }

    public void playNextSection(){
        showControls();
        if (playbackController != null && sections != null && sections.size() > 0){
            int index = getCurrentSectionIndex();
            BaseUtils.log("PlaybackActivity", "section Id = " + index + " / " + sections.size());
            // The last section has no next one, so the call only shows the controls.
            if (index >= sections.size() - 1){
                return;
            }

            PageSpan span = sections.get(index + 1);

            // state 1: playing
            if (playbackController.getState() == 1){
                playbackController.pauseForBackground();
            }
            playbackController.seekToPosition(span.sectionIndex, span.duration, span.itemIndex);
        }
    }

    public void togglePlayPause(){
        showControls();
        if (playbackController != null){
            // Any state other than 1 or 2 leaves the controller untouched; only the controls are
            // shown.
            int state = playbackController.getState();
            // state 2: paused, state 1: playing
            if (state == 2){
                playbackController.resume();
            }
            else if (state == 1){
                playbackController.pause();
            }
        }else if (ready && playbackController == null && !isFinishing()){
            BaseUtils.log("PlaybackActivity", "start playback");
			playbackController = new PlaybackController(this, handler);
			playbackController.setFinishListener(playbackCallback);
			playbackController.setSeekBar(seekBar);
			playbackController.setTimeViews(timeText,  totalTimeText);
			playbackController.setPlayButton(playButton);
			playbackController.setPathResolver(playbackListener);

			playbackController.loadAndPlay(touchView, coursePath, pageList, pageInfos, screenWidth, screenHeight,
					progressBar);
        }
    }

    public void scheduleHideControls(){
        if (hideTimer != null){
            hideTimer.cancel();
            hideTimer = null;
        }
        // A fresh Timer is needed each time, because a cancelled java.util.Timer cannot schedule
        // again. Its task runs on the Timer's own thread and hands the UI work to runOnUiThread.
        hideTimer = new Timer();
        hideTimer.schedule(new HideControlsTask(this), 5000);
    }

    public void cancelHideControls(){
        if (hideTimer != null){
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        BaseUtils.log("PlaybackActivity", "onBackPressed");
        // Finishing is posted rather than done inline, so it runs after the current event
        // completes; FinishResultRunnable returns the course property with RESULT_OK.
        Handler handler = new Handler();
        handler.postDelayed(new FinishResultRunnable(this), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Reset for this instance, since the static flag may still be true from an earlier
        // destroyed one.
        sDestroyed = false;
        WindowManager manager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        screenWidth = screenWidth > 0 ? screenWidth : 0;
        screenHeight = screenHeight > 0 ? screenHeight : 0;
        setContentView(R.layout.activity_playback);
        initViews();

        final Intent intent = getIntent();
        Bundle args = intent.getExtras();
        if (args != null){

            coursePath = args.getString("path");
            fileName = args.getString("file name");
            onlineCache = args.getString("online_cache");
            userId = args.getInt("user_id");
            courseShareData = args.getParcelable("course_share_data");
            collectParams = args.getParcelable("course_collect_params");
            // Share-play defaults to shown when the extra is missing.
            showSharePlay=args.getBoolean("show_share_play",true);
        }

        if (courseProperty == null){
            courseProperty = new NormalProperty();
        }
        // The property's path and name are taken before the trailing separator is appended below.
        courseProperty.path = coursePath;
        courseProperty.name = fileName;

        // A trailing separator lets the index file name be concatenated: "courses/a" becomes
        // "courses/a/", and the index path becomes "courses/a/course_index.xml". URLs get the
        // separator too.
        if (!coursePath.endsWith(File.separator)){
            coursePath += File.separator;
        }
        String indexPath = coursePath + "course_index.xml";

        if (isHttpUrl(coursePath)){
            loadCourseFromUrl(coursePath);
        }else{
            // For a local folder, the controller is created here with its views only. Loading
            // starts with course_index.xml through CourseIndexLoader, whose result goes to
            // cacheListener.
            if (playbackController == null){
                playbackController = new PlaybackController(this, handler);
                playbackController.setFinishListener(playbackCallback);
                playbackController.setSeekBar(seekBar);
                playbackController.setTimeViews(timeText,  totalTimeText);
                playbackController.setPlayButton(playButton);
            }

            cacheLoader = new CourseIndexLoader(this, handler);
            cacheLoader.load(indexPath, this.cacheListener);
        }

        // The share button appears only for http courses that came with share data.
        if (coursePath.startsWith("http")) {
            if (courseShareData != null) {
                shareButton.setVisibility(View.VISIBLE);
            }else{
                shareButton.setVisibility(View.GONE);
            }
        }else{
            shareButton.setVisibility(View.GONE);
        }

        if (collectParams != null) {
            collectButton.setVisibility(View.VISIBLE);
            collectButton.setSelected(collectParams.isCollected());

        } else {
            collectButton.setVisibility(View.GONE);

        }

        // When allowed, share-play is shown if share or collect data exists; with neither, it is
        // shown only for local courses.
        if(showSharePlay){
            if(courseShareData==null&&collectParams==null){
                if(coursePath.startsWith("http")){
                    sharePlayButton.setVisibility(View.GONE);
                }else{
                    sharePlayButton.setVisibility(View.VISIBLE);
                }
            }else{
                sharePlayButton.setVisibility(View.VISIBLE);
            }
        }else{
            sharePlayButton.setVisibility(View.GONE);
        }

        shareHelper = new ShareHelper(this, this);

        String pkg = getPackageName();
        // setPackage limits the implicit action to this app, as bindService requires for implicit
        // intents on current Android. BIND_AUTO_CREATE starts the service if it is not already
        // running.
        Intent courseIntent = new Intent(pkg + ".course.action");
        courseIntent.setPackage(pkg);
        bindService(courseIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy(){
        sDestroyed = true;
        BaseUtils.log("PlaybackActivity", "onDestroy");
        // The controller is stopped and the touch view released before unbindService, which pairs
        // with the bindService in onCreate.
        if (playbackController != null){
            playbackController.stop2();
        }
        if (touchView != null){
            touchView.destroy();
        }
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean ret = false;
        // When volumePanel is null, the volume case falls through to default, so the superclass
        // still handles the key.
        switch (keyCode){
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                showControls();
                showVolumePanel();
                if (volumePanel != null){
                    ret = volumePanel.onKeyDown(keyCode, event);
                    break;
                }

            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    protected void onPause() {
        paused = true;
        BaseUtils.onActivityPaused(this);
        if (playbackController != null){
            playbackController.pause();
        }
        // This pairs with registerNetworkReceiver in onResume. Cancelling the hide timer means no
        // hide task fires while the activity is paused.
        unregisterReceiver(networkReceiver);
        cancelHideControls();
        super.onPause();
    }

    @Override
    protected void onResume() {
        paused = false;
        BaseUtils.onActivityResumed(this);
        registerNetworkReceiver();
        super.onResume();
    }

    @Override
    public void onShare(int platform) {
        // Without share data, or with a negative course id, there is nothing to share.
        if (courseShareData == null || courseShareData.getCourseId() < 0){
            return;
        }
        // Platforms below 4 go through ShareHelper with a video link built from the course id. Any
        // other platform goes to the bound course service and is skipped while it is not
        // connected.
        if (platform < 4){
            ShareContent content = new ShareContent();
            content.setTitle(courseShareData.getTitle());
            content.setDescription(courseShareData.getDescription());
            UMVideo video = new UMVideo("http://course.example:8080/weike/play?vId=" + courseShareData.getCourseId());
            video.setThumb(courseShareData.getThumbUrl());
            content.setVideo(video);
            shareHelper.share(platform, content);
        }else{
            try {
                if (courseShareData != null && courseService != null){
                    courseService.share(courseShareData.getShareInfo());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns course items into navigable sections: one PageSpan per item whose JSON sortid is
     * pdfpage, whiteboard, videothumb or audio, kept in item order. An item whose JSON fails to
     * parse is skipped. The result is null when no item qualifies.
     */
    ArrayList<PageSpan> buildSections(ArrayList<CourseItem> items, ArrayList<AudioFile> list){
        ArrayList<PageSpan> spans = null;

        // Without audio files there are no sections at all, even if items exist.
        if (list == null || list.size() <= 0){
            return null;
        }

        PageSpan curr = null;
        String lastId = null;
        int sectionIndex = 0;
        for (int i = 0; i < items.size(); i++){
            CourseItem info = items.get(i);
            try {
                JSONObject json = new JSONObject(info.jsonData);
                // getString throws JSONException when sortid is missing, which drops only this
                // item.
                String type = json.getString("sortid");

                if (!type.equals("pdfpage") &&
                        !type.equals("whiteboard") &&
                        !type.equals("videothumb") &&
                        !type.equals("audio") ){
                    curr = null;
                    continue;
                }

                curr = new PageSpan();
                // itemIndex is the item's position in items, the value getCurrentSectionIndex
                // compares with the controller's action index.
                curr.itemIndex = i;

                // An item without an audioName reuses the section index of the previous item (0 at
                // the start). An audioName that no audio file carries also keeps the previous
                // index.
                if (info.audioName != null){
                    if (lastId == null || !info.audioName.equals(lastId)){
                        lastId = info.audioName;
                        // The first audio file with a matching name sets the section index.
                        for (int k = 0; k < list.size(); k++){
                            if (list.get(k).name != null
                                    && list.get(k).name.equals(lastId)){
                                sectionIndex = k;
                                break;
                            }
                        }
                    }
                }
                curr.sectionIndex = sectionIndex;
                // duration keeps the offset inside the item's own audio, while startTime below is
                // the offset from the start of the whole course.
                curr.duration = info.startTime;
                // startTime is the item's start plus the durations of all audio files before
                // its section. For example, audio durations 3000 and 5000 with an item start of
                // 1200 at sectionIndex 2 give 9200.
                long startTime = info.startTime;
                if (sectionIndex > 0){
                    for (int k = 0; k < sectionIndex; k++){
                        startTime += list.get(k).duration;
                    }
                }
                curr.startTime = startTime;
                // pagename is optional; CacheProgressListener uses the first section's pagename to
                // fetch the course thumbnail.
                if (!json.isNull("pagename")){
                    curr.pageName = json.getString("pagename");
                }
                if (spans == null){
                    spans = new ArrayList<PageSpan>();
                }
                spans.add(curr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return spans;
    }

}
