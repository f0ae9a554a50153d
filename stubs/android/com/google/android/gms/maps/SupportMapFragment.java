// Stand-in for Google Play services maps (com.google.android.gms.maps), which no package
// registry serves. Only the members the app calls, plus what the stand-in map needs.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/** A support-library fragment that holds one GoogleMap and shows it. */
public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new MapLayout(inflater.getContext(), map);
	}

	/**
	 * The map's surface. Every marker has an info window here: a child FrameLayout tagged with
	 * its Marker, holding the adapter's view (getInfoWindow, else getInfoContents) or a TextView
	 * with the title, and standing with its bottom centre on the marker. A tap on a window calls
	 * the OnInfoWindowClickListener; a tap elsewhere calls the OnMapClickListener.
	 * Projection, kept simple: the camera target sits at the view's centre and one degree of
	 * latitude or longitude spans 256 * 2^zoom / 360 pixels; bearing and tilt are ignored.
	 */
	static final class MapLayout extends FrameLayout {
		private final GoogleMap map;
		private boolean rebuildPosted;

		MapLayout(Context context, GoogleMap map) {
			super(context);
			this.map = map;
			map.onChange = this::postRebuild;
			postRebuild();
		}

		/** Windows are built after the app's current step, when its data for them is in place. */
		private void postRebuild() {
			if (!rebuildPosted) {
				rebuildPosted = true;
				post(this::rebuild);
			}
		}

		private void rebuild() {
			rebuildPosted = false;
			removeAllViews();
			for (final Marker marker : map.markers) {
				View content = infoWindow(marker);
				ViewParent parent = content.getParent();
				if (parent instanceof ViewGroup) {
					// A view has one parent: one the adapter hands out again (map.java reuses one)
					// moves here, and the window it leaves shows its own marker's title instead.
					ViewGroup previous = (ViewGroup) parent;
					previous.removeView(content);
					if (previous.getParent() == this) {
						previous.addView(titleView((Marker) previous.getTag()));
					}
				}
				FrameLayout window = new FrameLayout(getContext());
				window.setTag(marker);
				window.addView(content);
				window.setOnClickListener(v -> {
					if (map.infoWindowClickListener != null) {
						map.infoWindowClickListener.onInfoWindowClick(marker);
					}
				});
				addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
		}

		private View infoWindow(Marker marker) {
			View view = null;
			if (map.infoWindowAdapter != null) {
				view = map.infoWindowAdapter.getInfoWindow(marker);
				if (view == null) {
					view = map.infoWindowAdapter.getInfoContents(marker);
				}
			}
			return view != null ? view : titleView(marker);
		}

		private TextView titleView(Marker marker) {
			TextView title = new TextView(getContext());
			title.setText(marker.getTitle());
			title.setTextColor(Color.BLACK);
			title.setBackgroundColor(Color.WHITE);
			return title;
		}

		private double scale() {
			return 256 * Math.pow(2, map.camera.zoom) / 360;
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			LatLng target = map.camera.target;
			for (int i = 0; i < getChildCount(); i++) {
				View window = getChildAt(i);
				LatLng at = ((Marker) window.getTag()).getPosition();
				int x = (int) Math.round(getWidth() / 2.0 + (at.longitude - target.longitude) * scale());
				int y = (int) Math.round(getHeight() / 2.0 - (at.latitude - target.latitude) * scale());
				int width = window.getMeasuredWidth();
				window.layout(x - width / 2, y - window.getMeasuredHeight(), x - width / 2 + width, y);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_UP && map.mapClickListener != null) {
				LatLng target = map.camera.target;
				map.mapClickListener.onMapClick(new LatLng(
						target.latitude - (event.getY() - getHeight() / 2.0) / scale(),
						target.longitude + (event.getX() - getWidth() / 2.0) / scale()));
			}
			return true;
		}
	}
}
