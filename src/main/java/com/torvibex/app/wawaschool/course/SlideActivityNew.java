/*
 * Hosts a SlideManager and forwards touch, activity results, back presses and lifecycle callbacks
 * to it. onCreate builds the manager once, with a local course provider, a local folder callback
 * and the course root path. It then calls the manager's onCreate and sets the toolbar color from
 * resources.
 */
package com.torvibex.app.wawaschool.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.SlideManager;
import com.calnolix.apps.iemaker.base.SlideSourceCallback;
import com.calnolix.apps.iemaker.base.SlidesProvider;
import com.osastudio.apps.BaseFragmentActivity;

public class SlideActivityNew extends BaseFragmentActivity
{
    private SlideManager slideManager = null;
    private SlidesProvider slideListener = new SlideLocalCourseProvider(this);
    private SlideSourceCallback slideCallback = new SlideLocalFolderProvider(this);
    
    LocalCourseDao courseDao;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Normal dispatch runs first; the manager receives its result, and the manager's return
        // value replaces it.
        boolean ret = super.dispatchTouchEvent(ev);
        if (slideManager != null)
        {
            return slideManager.onTouchEvent(ev, ret);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results go only to the manager; super is not called.
        if (slideManager != null)
        {
            slideManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called here, so closing is left to the manager.
        if (slideManager != null)
        {
            slideManager.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        courseDao = new LocalCourseDao(this);
        if (slideManager == null)
        {
            slideManager = new SlideManager(this,slideListener, slideCallback, CourseFileUtils.courseRootPath);
        }
        // onCreate runs before the toolbar color is set.
        slideManager.onCreate();
        int color = getResources().getColor(R.color.toolbar_bg_color);
        slideManager.setTitleBarColor(color);
    }



    @Override
    protected void onDestroy()
    {
        if (slideManager != null)
        {
            // The manager is torn down before super.onDestroy.
            slideManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The manager pauses after the activity.
        if (slideManager != null)
        {
            slideManager.onPause();
        }
    }

    @Override
    protected void onResume()
    {
        if (slideManager != null)
        {
            // The manager resumes before the activity, the reverse of onPause.
            slideManager.onResume();
        }
        super.onResume();
    }

}
