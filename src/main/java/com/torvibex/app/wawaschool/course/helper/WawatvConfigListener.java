package com.torvibex.app.wawaschool.course.helper;

import com.torvibex.app.wawaschool.pojo.CourseConfig;

import java.util.List;

/**
 * Told the configs that a config list request (ConfigListFetcher) got, with the titleId it asked
 * for.
 */
public interface WawatvConfigListener {
    void onWawatvConfigFinish(int titleId, List<CourseConfig> configs);
}
