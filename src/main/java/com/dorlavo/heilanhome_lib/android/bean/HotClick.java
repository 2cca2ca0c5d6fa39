/*
 * Holds one touch hot spot: its id in the hot-spot table and its x and y coordinates, read and
 * written through getters and setters.
 */
package com.dorlavo.heilanhome_lib.android.bean;

public class HotClick {
	private int id;// 触摸热点表中的id
	private float x;// 横坐标
	private float y;// 纵坐标

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getX() {
		return this.x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getY() {
		return this.y;
	}
}
