package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions: the description BaiduMap.addOverlay makes an
 * Overlay from.
 */
public abstract class OverlayOptions {
	abstract Overlay createOverlay();
}
