package com.torvibex.app.wawaschool.course.data;

/**
 * The TV channel a course is published to, with the ids of its chosen categories (columns,
 * comma separated; none when the channel has no categories).
 */
public class WawatvConfig {
	private int channelId;
	private String columns;

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getColumns() {
		return columns;
	}

	public void setColumns(String columns) {
		this.columns = columns;
	}
}
