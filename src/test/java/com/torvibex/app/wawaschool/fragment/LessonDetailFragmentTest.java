/*
 * Checks that LessonDetailFragment shows a lesson loaded from the TvServer endpoints. The test
 * seeds lesson L7, registers the endpoints, starts the server and places a UserInfo with roles "0"
 * in CurriculumMainFragment's static field. It then launches RootActivity with the lesson and
 * school ids as extras, adds the fragment and polls until the name is filled, before checking the
 * course, room, student count, commit button and first homework title. tearDown clears the server
 * property, stops the server and resets that static field.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Netroid;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.lqwawa.apps.weike.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.TvServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LessonDetailFragmentTest {

	private final StubServer server = new StubServer();

	@After
	public void tearDown() {
		System.clearProperty(Netroid.SERVER_PROPERTY);
		server.stop();
		// The static field outlives the test, so it is reset here to keep later tests from seeing
		// this user.
		CurriculumMainFragment.UserInfo = null;
	}

	@Test
	public void lessonOfTheScheduleShowsForATeacher() throws Exception {
		// The lesson is stored under its id L7, which is the same value sent as the "Id" extra
		// below.
		server.state().put("lessons", JSON.parseObject("{L7:{SchoolId:'s1',CourseName:'Maths',RoomName:'Room 3',"
				+ "StuCount:2,StuList:[{RealName:'Ann'},{RealName:'Bo'}],HomeworkList:[{Title:'Sums'}]}}"));
		TvServer.register(server);
		System.setProperty(Netroid.SERVER_PROPERTY, server.start());
		UserInfo teacher = new UserInfo();
		teacher.setRoles("0");
		// Set before the activity and fragment are created; with this role, commit_btn is expected
		// to be VISIBLE.
		CurriculumMainFragment.UserInfo = teacher;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RootActivity.class);
		intent.putExtra("Id", "L7");
		intent.putExtra("SchoolId", "s1");
		RootActivity activity = Robolectric.buildActivity(RootActivity.class, intent).setup().get();
		LessonDetailFragment lesson = new LessonDetailFragment();
		activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, lesson).commit();
		shadowOf(Looper.getMainLooper()).idle();

		TextView name = (TextView) lesson.findViewById(R.id.name);
		// Polls up to 250 times at 20 ms, about 5 s, and stops as soon as the name is non-empty;
		// if it never fills, the assertion below reports it.
		for (int i = 0; i < 250 && name.getText().length() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Maths", name.getText().toString());
		assertEquals("Room 3", ((TextView) lesson.findViewById(R.id.class_room)).getText().toString());
		// StuList holds two students, so the grid has two cells.
		assertEquals(2, ((GridView) lesson.findViewById(R.id.student_gridview)).getAdapter().getCount());
		assertEquals(View.VISIBLE, lesson.findViewById(R.id.commit_btn).getVisibility());
		assertEquals("Sums", ((android.widget.ListView) lesson.findViewById(R.id.arrignment_list))
				.getAdapter().getItem(0));
	}
}
