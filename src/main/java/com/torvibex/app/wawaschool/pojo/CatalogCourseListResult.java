package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.ModelResult;

/**
 * The answer of the course list of a catalog: {HasError, ErrorMessage, Model{Pager,
 * SpaceDetialList}}.
 */
public class CatalogCourseListResult extends ModelResult<CatalogCourseListModel> {
}
