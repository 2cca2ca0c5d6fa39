package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapPoi: a point of interest on the base map. The stand-in map
 * draws no base map, so it has no POI and OnMapClickListener.onMapPoiClick is never called.
 */
public class MapPoi {
}
