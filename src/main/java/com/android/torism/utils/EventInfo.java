package com.android.torism.utils;

import com.google.android.gms.maps.model.LatLng;

/**
 * What the map shows for one marker: the place id, its icon name, position and texts.
 */
public class EventInfo {

	private int id;
	private String image, title, description, phone;
	private LatLng latLong;

	public EventInfo(int id, String image, LatLng latLong, String title,
			String description, String phone) {
		this.id = id;
		this.image = image;
		this.latLong = latLong;
		this.title = title;
		this.description = description;
		this.phone = phone;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public LatLng getLatLong() {
		return latLong;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPhone() {
		return phone;
	}
}
