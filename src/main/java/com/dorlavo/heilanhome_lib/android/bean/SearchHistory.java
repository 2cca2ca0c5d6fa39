/*
 * Holds one saved search text and the id of its row in the search cache table.
 */
package com.dorlavo.heilanhome_lib.android.bean;

public class SearchHistory {
	private static final String TAG = "Search";
	private String searchContent;
	private int id;// 查询缓存表中的id

	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}

	public String getSearchContent() {
		return this.searchContent;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}
}
