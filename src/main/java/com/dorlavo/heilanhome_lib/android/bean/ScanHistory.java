/*
 * Holds one scan record: its id in the scan table, the scanned product id, and the product's name,
 * image and time as plain strings, read and written through getters and setters.
 */
package com.dorlavo.heilanhome_lib.android.bean;

public class ScanHistory {
	private int id;// 扫描记录表中的id
	private String productId;// 扫描的商品ID
	private String name;
	private String image;
	private String time;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return this.productId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return this.image;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return this.time;
	}
}
