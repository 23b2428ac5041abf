/*
 * Lets the user line up several local courses as a horizontal strip, play them, split one into
 * sections and merge the strip into a new course. Each course is a MergeItemView in the container,
 * tagged with a MergeItemTag that holds its info, media, pages, total duration and thumbnail.
 * itemViews lists the course views in order. The add button is added as the container's last
 * child, and new views are inserted before it. A picked course comes back through onActivityResult
 * to openCourse, while a finished split reaches refreshItems through MergeHandler. Folders created
 * by splitting are collected in folderPaths, so that leaving can offer to keep or delete them.
 */
package com.torvibex.app.wawaschool.course;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.merge.CourseMerger;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.views.DragLayer;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.playback.PlaybackController;
import com.calnolix.apps.iemaker.base.playback.CourseSaveCallback;
import com.calnolix.apps.iemaker.base.playback.PlaybackProgressListener;
import com.calnolix.apps.iemaker.base.playback.loader.CourseIndexLoader;
import com.calnolix.apps.iemaker.base.playback.loader.ListLoadCallback;
import com.calnolix.apps.iemaker.base.section.Section;
import com.calnolix.apps.iemaker.base.section.SectionSplitter;
import com.calnolix.apps.iemaker.base.widget.BaseTouchView;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;
import com.osastudio.apps.BaseFragmentActivity;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MergeActivity extends BaseFragmentActivity
{

	HorizontalScrollView scrollLayout;

	BaseTouchView touchView;

	DragLayer dragLayer;
	LinearLayout container;
	private View backButton = null;
	private View mergeButton;
	private boolean inDeleteMode = false;
	private ProgressDialog loadingDialog;
	private CourseIndexLoader courseLoader = null;
	PlaybackController player = null;
	/**
	 * Compared by identity with the views in itemViews and the container children.
	 */
	EditableItem selectedItem = null;
	LocalCourseDao courseDao = null;
	SectionSplitter mergeTask = null;

	/**
	 * Parent folders of sections produced by splitting; when non-empty, back asks whether to save
	 * them, and deleteFolders removes them from disk and from the database.
	 */
	private ArrayList<String> folderPaths = null;

	private LayoutInflater inflater;
	ImageView thumbImage;
	TextView totalTimeText;
	TextView timeText;
	private ImageView playButton;
	private ImageView nextButton;
	private ImageView previousButton;
	private View separateButton;
	ArrayList<EditableItem> itemViews;

	LocalCourseInfo currentCourse;
	String ownerId = null;
	String ownerName = null;
	Handler messageHandler = new MergeHandler(this);

	private OnClickListener controlClickListener = new PlaybackControlListener(this);
	private OnClickListener itemClickListener = new ItemSelectListener(this);
	private OnClickListener deleteClickListener = new DeleteClickListener(this);
	private OnLongClickListener itemLongClickListener = new ItemLongClickListener(this);

	/**
	 * Builds one tag per section, stores or updates its course record, sums its page durations and
	 * loads head.jpg from its folder as the thumbnail, falling back to the brand image. Returns
	 * null for a null or empty list, which refreshItems treats as nothing to do.
	 */
	private ArrayList<MergeItemTag> createCourseItems(ArrayList<Section> sections)
	{
		ArrayList<MergeItemTag> items = null;
		if (sections != null && sections.size() > 0)
		{
			items = new ArrayList<MergeItemTag>();
			if (folderPaths == null)
			{
				folderPaths = new ArrayList<String>();
			}
			for (Section section : sections)
			{
				String parent = new File(section.dir).getParentFile().getPath();
				folderPaths.add(parent);
				MergeItemTag item = new MergeItemTag(MergeActivity.this);
				item.loaded = true;
				item.courseInfo = new LocalCourseInfo(section.dir, parent, section.duration,
						System.currentTimeMillis(), 1, ownerId, ownerName);
				item.mediaList = section.items;
				item.pages = section.audioFiles;
				try
				{
					// An existing record for the folder is updated, otherwise a new DTO is added;
					// a database error is only logged, and the item is still built.
					List<LocalCourseDTO> list = courseDao.getLocalCourseByPath(section.dir);
					if (list != null && list.size() > 0)
					{
						courseDao.updateLocalCourse(section.dir, item.courseInfo);
					}
					else
					{
						LocalCourseDTO dto = item.courseInfo.toLocalCourseDTO();
						courseDao.addOrUpdateLocalCourseDTO(dto);
					}
				}
				catch (SQLException e1)
				{
					e1.printStackTrace();
				}
				// total is the sum of page durations in milliseconds; for example, pages of 3000
				// and 4500 give 7500, which formatTime shows as 00:00:07.
				int total = 0;
				for (int i = 0; i < section.audioFiles.size(); i++)
				{
					total += section.audioFiles.get(i).duration;
				}
				item.totalDuration = total;
				String thumbName = item.courseInfo.mPath + File.separator + "head.jpg";
				Bitmap bitmap = BaseUtils.decodeBitmap(thumbName, 0, touchView.getHeight(), 0);
				if (bitmap != null)
				{
					item.thumbnail = bitmap;
				}
				else
				{
					item.thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.brand_big);
				}
				items.add(item);
			}
		}
		return items;
	}

	void removeItem(View deleteable)
	{

		// Selection moves before the view leaves itemViews, so selectAdjacent can still find its
		// index. With 3 it picks the next neighbour, otherwise the previous one, otherwise it
		// clears the display.
		if (selectedItem == deleteable)
		{
			selectAdjacent(3);
		}
		if (itemViews.contains(deleteable))
		{
			itemViews.remove(deleteable);
			container.removeView(deleteable);
		}

		// The thumbnail is recycled here, so the tag's bitmap must not be drawn again after
		// removal.
		MergeItemTag item = (MergeItemTag)deleteable.getTag();
		if (item.thumbnail != null)
		{
			item.thumbnail.recycle();
		}

		// For loaded items, the database rows for the course folder and the folder on disk are
		// both deleted.
		if (item.loaded)
		{
			try
			{
				List<LocalCourseDTO> dto = courseDao.getLocalCourseByPath(item.courseInfo.mPath);
				if (dto != null && dto.size() > 0)
				{
					courseDao.deleteLocalCoursesByFolder(item.courseInfo.mPath);
				}
				File file = new File(item.courseInfo.mPath);
				if(file.exists())
				{
					BaseUtils.deleteDir(item.courseInfo.mPath);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}

	private void openCourse(LocalCourseInfo selected)
	{
		if (selected != null)
		{
			// The path is made to end with a separator; for example, /a/b yields
			// /a/b/course_index.xml.
			String path = selected.mPath;
			if (!path.endsWith(File.separator))
			{
				path += File.separator;
			}
			String indexFile = path + "course_index.xml";
			// The loader is created once and reused; the loading dialog stays up until
			// hideLoading, which MergeHandler calls when a loaded item is added.
			if (courseLoader == null)
			{
				courseLoader = new CourseIndexLoader(this, messageHandler);
			}
			currentCourse = selected;
			showLoading();
			courseLoader.load(indexFile, playerListener);
		}
	}

	final void mergeItems(String targetPath, String folder, String title, String desc)
	{
		int childCount = container.getChildCount();
		// if over the add button(not included) then merge, or else ignore it
		if (childCount == 1)
			return;

		CourseMerger merger = new CourseMerger(this, targetPath, folder);
		ArrayList<MergeItemTag> items = new ArrayList<MergeItemTag>();
		// Takes the tags of every child except the last one, the add button, in on-screen order,
		// so the merge follows the order the user arranged.
		for (int i = 0; i < childCount - 1; i++)
		{
			MergeItemView currentView = (MergeItemView)container.getChildAt(i);
			items.add((MergeItemTag)currentView.getTag());
		}
		merger.startMerge(items, title, desc);
	}

	// 0 selects the next item, 1 the previous one, anything else a neighbour of the removed one
	private boolean selectAdjacent(int which)
	{
		// Returns true only when another item was selected; selection goes through
		// itemClickListener, so the same path as a tap runs.
		boolean ret = false;
		if (selectedItem != null)
		{
			int index = itemViews.indexOf(selectedItem);
			switch (which)
			{
			case 0:
				if (itemViews.size() > 1 && (index + 1) < itemViews.size())
				{
					itemClickListener.onClick((View)itemViews.get(index + 1));
					ret = true;
				}
				break;
			case 1:
				if (itemViews.size() > 1 && (index - 1) > -1)
				{
					itemClickListener.onClick((View)itemViews.get(index - 1));
					ret = true;
				}
				break;
			default:
				if (itemViews.size() > 1)
				{
					if ((index + 1) < itemViews.size())
					{
						itemClickListener.onClick((View)itemViews.get(index + 1));
						ret = true;
					}
					else if ((index - 1) > -1)
					{
						itemClickListener.onClick((View)itemViews.get(index - 1));
						ret = true;
					}
				}
				else
				{
					// When the selected item is the only one left, selection is cleared and
					// message 2 resets the thumbnail and time texts.
					selectedItem = null;
					messageHandler.sendEmptyMessage(2);
				}
				break;
			}
		}
		return ret;
	}

	String formatTime(int duration)
	{
		// duration is in milliseconds; for example, 3725000 gives 3725 s, shown as 01:02:05.
		int seconds = duration / 1000;
		int hour = seconds / 3600;
		int minute = seconds % 3600 / 60;
		seconds = seconds % 60;
		return String.format("%02d:%02d:%02d", hour, minute, seconds);
	}

	void separateItem(MergeItemTag item)
	{
		// Only one split task is kept; a running one is cancelled and replaced, and MergeHandler
		// reads the sections from the current task.
		if (mergeTask != null)
		{
			mergeTask.cancel();
			mergeTask = null;
		}

		mergeTask = new SectionSplitter(
				this,
				CourseFileUtils.courseRootPath,
				item.courseInfo.mPath,
				messageHandler,
				item.mediaList,
				item.pages
		);
		mergeTask.start();
	}

	void refreshItems(ArrayList<Section> sections)
	{
		ArrayList<MergeItemTag> items = createCourseItems(sections);
		if (items == null)
		{
			return;
		}
		// selectedItem must be set, since the split sections replace the selected course; its tag
		// is looked up among all children except the add button.
		MergeItemTag selectedTag = (MergeItemTag)((MergeItemView)selectedItem).getTag();
		int lastIndex = container.getChildCount() - 1;
		// If no match is found, the sections go to the front of the container and to the end of
		// itemViews.
		int index = 0;
		int itemIndex = itemViews.size();
		MergeItemTag removedTag = null;
		for (int i = 0; i < lastIndex; i++)
		{
			MergeItemView oldItem = (MergeItemView)container.getChildAt(i);
			if (selectedTag.equals(oldItem.getTag()))
			{
				container.removeView(oldItem);
				int pos = itemViews.indexOf(oldItem);
				if (pos >= 0)
				{
					itemViews.remove(pos);
					itemIndex = pos;
				}
				removedTag = selectedTag;
				index = i;
				break;
			}
		}
		for (MergeItemTag item : items)
		{
			if (item != null)
			{
				MergeItemView view = new MergeItemView(this, item.courseInfo);
				view.setOnClickListener(itemClickListener);
				view.setOnLongClickListener(itemLongClickListener);
				view.setDeleteListener(deleteClickListener);
				view.setTag(item);
				// Each insertion moves both positions on by one, so the sections keep their order;
				// for example, an old view at 2 gives sections at 2, 3 and 4. Each new view is
				// selected in turn, which leaves the last one selected.
				container.addView(view, index++);
				itemViews.add(itemIndex++, view);
				itemClickListener.onClick(view);
				scrollLayout.post(new ScrollToMeasuredWidthTask(MergeActivity.this));
			}
		}
		// The old thumbnail is recycled only after the replacement views exist.
		if (removedTag != null && removedTag.thumbnail != null)
		{
			removedTag.thumbnail.recycle();
		}
	}

	@Override
	protected void onDestroy()
	{
		// The split task is cancelled and pending handler messages are dropped before thumbnails
		// are recycled, so a late split result cannot reach refreshItems during teardown.
		exitDeleteMode();
		if (mergeTask != null)
		{
			mergeTask.cancel();
			mergeTask = null;
		}
		messageHandler.removeCallbacksAndMessages(null);
		hideLoading();
		if (player.getState() != 0)
		{
			player.stop2();
		}
		for (EditableItem deleteable : itemViews)
		{
			View v = (View)deleteable;
			MergeItemTag item = (MergeItemTag)v.getTag();
			if (item.thumbnail != null)
			{
				item.thumbnail.recycle();
			}
		}
		if (touchView != null)
		{
			touchView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		itemViews = new ArrayList<EditableItem>();
		courseDao = new LocalCourseDao(this);
		setContentView(R.layout.activity_merge);
		initViews();
		// The player is created after initViews because it needs the play button; it shares the
		// handler with the loader and the splitter.
		if (player == null)
		{
			player = new PlaybackController(this, messageHandler);
			player.setFinishListener(saveListener);
			player.setProgressListener(statusListener);
			player.setPlayButton(playButton);
		}

	}

	private void initViews()
	{
		container = (LinearLayout)findViewById(R.id.container);
		mergeButton = findViewById(R.id.btn_merge);
		dragLayer = (DragLayer)findViewById(R.id.draglayer);
		scrollLayout = (HorizontalScrollView)findViewById(R.id.scrolllayout);
		backButton = findViewById(R.id.back_btn);
		touchView = (BaseTouchView)findViewById(R.id.touch_view);
		playButton = (ImageView)findViewById(R.id.play);
		nextButton = (ImageView)findViewById(R.id.next);
		previousButton = (ImageView)findViewById(R.id.previous);
		separateButton = findViewById(R.id.separate);
		timeText = (TextView)findViewById(R.id.time);
		totalTimeText = (TextView)findViewById(R.id.totle_time);
		thumbImage = (ImageView)findViewById(R.id.thumb_img);
		// MergeHandler's message 5 rebuilds itemViews from the container's child order, which
		// keeps the two in step if children are reordered.
		dragLayer.setScrollView(scrollLayout);
		dragLayer.setLayout(container);
		dragLayer.setHandler(messageHandler);
		playButton.setOnClickListener(controlClickListener);
		nextButton.setOnClickListener(controlClickListener);
		previousButton.setOnClickListener(controlClickListener);
		separateButton.setOnClickListener(controlClickListener);
		backButton.setOnClickListener(new BackClickListener(this));
		mergeButton.setOnClickListener(new ChildCountClickListener(this));
		// Added last so it sits at the end of the container; addItem, mergeItems and refreshItems
		// rely on that position.
		addAddButton();
	}

	private void addAddButton()
	{
		View addButton = inflater.inflate(R.layout.merge_additem_layout, null);
		addButton.setOnClickListener(new AddItemClickListener(this));
		container.addView(addButton);
	}
	

	final void playPrevious()
	{
		// The player is stopped and restarted only when a neighbour was actually selected.
		if (selectAdjacent(1))
		{
			player.stop2();
			controlClickListener.onClick(playButton);
		}
	}

	final boolean playNext()
	{
		boolean ret = false;
		if (selectAdjacent(0))
		{
			player.stop2();
			controlClickListener.onClick(playButton);
			ret = true;
		}
		return ret;
	}

	private void showLoading()
	{
		// An existing dialog is reused, so repeated calls do not stack dialogs; hideLoading clears
		// the field so the next call shows a new one.
		if (loadingDialog == null)
		{
			loadingDialog = BaseUtils.showProgressDialog(this, getResources().getString(R.string.tip_loading));
		}
	}

	final void hideLoading()
	{
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	final void showSaveDialog()
	{
		// The default name is generated against the course root folder.
		String defaultName = BaseUtils.generateDirName(getResources().getString(R.string.default_merge_name),
				CourseFileUtils.courseRootPath, null);

		SaveCourseHandler saveCourseHandler = new SaveCourseHandler(this, defaultName);
		MergeFolderListProvider folderListProvider = new MergeFolderListProvider(this);
		SaveDialog dialog = new SaveDialog(this, defaultName, saveCourseHandler, folderListProvider, null, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void confirmSaveSeparated()
	{
		String message = getString(R.string.save_separated);
		CourseFileUtils.showConfirmDialog(this, message, new SaveSeparatedConfirmListener(this),
				new SaveSeparatedCancelListener(this));
	}

	final void deleteFolders()
	{
		if (folderPaths != null && folderPaths.size() > 0)
		{
			for (String path : folderPaths)
			{
				// Each recorded folder is removed from disk if present, and its database rows by
				// parent path either way; a database error is logged and the loop continues.
				if (!TextUtils.isEmpty(path))
				{
					File folder = new File(path);
					if (folder.exists())
					{
						CourseFileUtils.deleteFile(path);
					}
					try
					{
						courseDao.deleteLocalCoursesByParent(path);
					}
					catch (SQLException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back first leaves delete mode, then asks about separated sections if any split happened,
		// and only otherwise closes the activity.
		if (inDeleteMode)
		{
			exitDeleteMode();
		}
		else
		{
			if (folderPaths != null && folderPaths.size() > 0)
			{
				confirmSaveSeparated();
			}
			else
			{
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onPause()
	{
		if (player.getState() == 1)
		{
			player.pause();
		}
		BaseUtils.onActivityPaused(this);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		player.getState();
		super.onResume();
	}

	public void enterDeleteMode()
	{
		if (!inDeleteMode)
		{
			inDeleteMode = true;

			for (EditableItem item : itemViews)
			{
				item.enterDeleteMode();
			}
		}
	}


	private ListLoadCallback playerListener = new CourseLoadCallback(this);
	private CourseSaveCallback saveListener = new PlayFinishListener(this);
	private PlaybackProgressListener statusListener = new ProgressTextUpdater(this);

	public void addItem(MergeItemTag mergeItem)
	{

		if (mergeItem != null)
		{
			MergeItemTag item = mergeItem;
			MergeItemView view = new MergeItemView(this, item.courseInfo);
			view.setOnClickListener(itemClickListener);
			view.setOnLongClickListener(itemLongClickListener);
			view.setDeleteListener(deleteClickListener);
			view.setTag(item);
			// position is the add button's index, so the new view goes just before it; the view is
			// then selected and a scroll is posted.
			int position = container.getChildCount() - 1;
			container.addView(view, position);
			itemViews.add(view);

			itemClickListener.onClick(view);
			scrollLayout.post(new ScrollToMeasuredWidthRunnable(this));
		}
	}

	public void exitDeleteMode()
	{
		if (inDeleteMode)
		{
			inDeleteMode = false;
			for (EditableItem item : itemViews)
			{
				item.exitDeleteMode();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			// Reads the extras that LocalCourseListActivity returns, rebuilds a LocalCourseInfo
			// with its parent folder and opens it. The request code is not checked, and other
			// result codes are ignored.
			Bundle bundle = data.getExtras();
			String path = bundle.getString("path");
			long duration = bundle.getLong("duration");
			long lastTime = bundle.getLong("lasttime");
			File file = new File(path);
			String parent = null;
			if (file != null)
			{
				parent = file.getParent();
			}
			LocalCourseInfo selected = new LocalCourseInfo(path, parent, duration, lastTime,
					1, ownerId, ownerName);
			openCourse(selected);
		}
	}

}
