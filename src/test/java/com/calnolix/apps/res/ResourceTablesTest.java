/*
 * Checks that the numeric tables StringResource, StyleResource, LayoutIds and ViewIds hold the
 * same ids as the generated R class. It also checks that those ids work in real lookups: the
 * string resolves to the same text, and the cropimage layout inflates with its save view.
 */
package com.calnolix.apps.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calnolix.apps.resources.LayoutIds;
import com.calnolix.apps.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceTablesTest {

	@Test
	public void numericTablesMatchGeneratedIds() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(com.lqwawa.apps.weike.R.string.app_name, StringResource.app_name);
		assertEquals(com.lqwawa.apps.weike.R.style.Theme_PageDialog, StyleResource.Theme_PageDialog);
		assertEquals(com.lqwawa.apps.weike.R.layout.cropimage, LayoutIds.cropimage);
		assertEquals(context.getString(com.lqwawa.apps.weike.R.string.app_name),
				context.getString(StringResource.app_name));
		// Inflating without a parent is enough to look up the child view by id.
		View view = LayoutInflater.from(context).inflate(LayoutIds.cropimage, null);
		assertNotNull(view.findViewById(ViewIds.save));
	}
}
