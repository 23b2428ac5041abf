package com.torvibex.app.wawaschool.pojo;

/**
 * The reply to an add-role request: the role as the server recorded it.
 */
public class RoleDetail extends RoleInfo {
}
