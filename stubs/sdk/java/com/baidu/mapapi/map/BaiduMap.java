package com.baidu.mapapi.map;

import android.graphics.Point;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: the map state (centre and zoom level), the overlays,
 * the info window and the position layer of a MapView, and the listeners their taps go to.
 */
public class BaiduMap {
	private static final int LOCATION_LAYER = 100;
	private static final int INFO_WINDOW_LAYER = 1000;

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private final Projection projection = new Projection(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	LatLng center = new LatLng(39.915, 116.404);
	float zoom = 12;
	private LatLngBounds pendingBounds;
	private InfoWindow infoWindow;
	private boolean myLocationEnabled;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData myLocationData;
	private ImageView myLocationView;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
	private OnMyLocationClickListener myLocationClickListener;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);

		boolean onMapPoiClick(MapPoi mapPoi);
	}

	public interface OnMyLocationClickListener {
		boolean onMyLocationClick();
	}

	BaiduMap(MapView view) {
		this.view = view;
	}

	MapView getView() {
		return view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Projection getProjection() {
		return projection;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
		myLocationClickListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		showMyLocation();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
		if (myLocationView != null) {
			view.remove(myLocationView);
			myLocationView = null;
		}
		showMyLocation();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		showMyLocation();
	}

	private void showMyLocation() {
		if (!myLocationEnabled || myLocationData == null) {
			if (myLocationView != null) {
				view.remove(myLocationView);
				myLocationView = null;
			}
			return;
		}
		if (myLocationView == null) {
			myLocationView = new ImageView(view.getContext());
			// With no custom marker the position view gets no image and shows nothing, whereas the
			// Baidu SDK then draws its own default position icon.
			if (myLocationConfiguration != null && myLocationConfiguration.customMarker != null) {
				myLocationView.setImageResource(myLocationConfiguration.customMarker.resId);
			}
			myLocationView.setOnClickListener(v -> {
				if (myLocationClickListener != null) {
					myLocationClickListener.onMyLocationClick();
				}
			});
		}
		// Only the point is used here: the accuracy draws no circle and enableDirection is never
		// read, unlike the Baidu SDK's position layer, which shades the accuracy radius and can
		// show the heading.
		view.place(myLocationView, new LatLng(myLocationData.latitude, myLocationData.longitude),
				LOCATION_LAYER);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		overlay.view = overlay.createView(view.getContext());
		view.place(overlay.view, overlay.anchor(), overlay.zIndex);
		return overlay;
	}

	/** Removes every overlay and the info window; the position layer stays. */
	public void clear() {
		for (Overlay overlay : overlays) {
			view.remove(overlay.view);
		}
		overlays.clear();
		hideInfoWindow();
	}

	public void showInfoWindow(final InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		window.view.setOnClickListener(v -> {
			if (window.listener != null) {
				window.listener.onInfoWindowClick();
			}
		});
		view.place(window.view, window.position, INFO_WINDOW_LAYER);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			view.remove(infoWindow.view);
			infoWindow = null;
		}
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.zoom != null) {
			zoom = clampZoom(update.zoom);
		}
		if (update.target != null) {
			center = update.target;
			pendingBounds = null;
		}
		if (update.bounds != null) {
			pendingBounds = update.bounds;
			applyPendingBounds();
		}
		view.refresh();
	}

	/** Fits the bounds into the view once it has a size: centre in the middle, the largest zoom. */
	void applyPendingBounds() {
		if (pendingBounds == null || view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		LatLngBounds b = pendingBounds;
		pendingBounds = null;
		center = b.getCenter();
		double heightM = (b.northeast.latitude - b.southwest.latitude) * Projection.METRES_PER_DEGREE;
		double widthM = (b.northeast.longitude - b.southwest.longitude) * Projection.METRES_PER_DEGREE
				* Math.cos(Math.toRadians(center.latitude));
		double mpp = Math.max(widthM / (view.getWidth() * 0.8), heightM / (view.getHeight() * 0.8));
		zoom = mpp <= 0 ? 21 : clampZoom((float) (18 - Math.log(mpp) / Math.log(2)));
		view.refresh();
	}

	private static float clampZoom(float z) {
		return Math.max(3, Math.min(21, z));
	}

	void onMarkerClick(Marker marker) {
		if (markerClickListener != null) {
			markerClickListener.onMarkerClick(marker);
		}
	}

	void onMapClick(Point p) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(projection.fromScreenLocation(p));
		}
	}
}
