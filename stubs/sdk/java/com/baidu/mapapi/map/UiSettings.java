package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's UiSettings: which gestures the map allows. The stand-in map has
 * no overlook or rotation, so these only record the choice.
 */
public class UiSettings {
	boolean overlookingGesturesEnabled = true;
	boolean rotateGesturesEnabled = true;

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGesturesEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}
}
