package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.ModelResult;

/**
 * The answer of the recent courses: {HasError, ErrorMessage, Model{SpaceDetialList}}.
 */
public class RecentCourseListResult extends ModelResult<CatalogCourseListModel> {
}
