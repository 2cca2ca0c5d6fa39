package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's GeoCodeResult: the answer to an address lookup. The stand-in
 * GeoCoder does reverse lookups only, so it never sends one.
 */
public class GeoCodeResult extends SearchResult {
}
