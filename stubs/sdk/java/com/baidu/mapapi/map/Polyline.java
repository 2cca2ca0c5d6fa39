package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's Polyline: a line through points, drawn by a view covering the
 * map through the map's Projection.
 */
public class Polyline extends Overlay {
	private final List<LatLng> points;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	Polyline(List<LatLng> points, int color, int width) {
		this.points = points;
		paint.setColor(color);
		paint.setStrokeWidth(width);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	View createView(Context context) {
		return new View(context) {
			@Override
			protected void onDraw(Canvas canvas) {
				Point last = null;
				for (LatLng ll : points) {
					Point p = map.getProjection().toScreenLocation(ll);
					if (last != null) {
						canvas.drawLine(last.x, last.y, p.x, p.y, paint);
					}
					last = p;
				}
			}
		};
	}

	@Override
	LatLng anchor() {
		return null;
	}
}
