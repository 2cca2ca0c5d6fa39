/*
 * Holds one recently viewed goods entry: its row id in the recent-browse table, plus the goods id,
 * thumbnail URL, name and price. Every field except the id is a plain string.
 */
package com.dorlavo.heilanhome_lib.android.bean;

public class LatestBrowse {
	private int autoId;// 最近浏览表中的id
	private String goodsId;
	private String goodsThumbnailUrl;
	private String goodsName;
	/**
	 * The price is kept as text exactly as given, with no parsing or formatting.
	 */
	private String goodsPrice;

	public void setAutoId(int autoId) {
		this.autoId = autoId;
	}

	public int getAutoId() {
		return this.autoId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsId() {
		return this.goodsId;
	}

	public void setGoodsThumbnailUrl(String goodsThumbnailUrl) {
		this.goodsThumbnailUrl = goodsThumbnailUrl;
	}

	public String getGoodsThumbnailUrl() {
		return this.goodsThumbnailUrl;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsName() {
		return this.goodsName;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGoodsPrice() {
		return this.goodsPrice;
	}
}
