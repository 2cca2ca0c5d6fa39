package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address of a point, here its city.
 */
public class ReverseGeoCodeResult extends SearchResult {
	private final AddressComponent addressDetail = new AddressComponent();

	public static class AddressComponent {
		public String city;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
