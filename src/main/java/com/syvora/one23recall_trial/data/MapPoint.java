/*
 * Snapshot of one recorded position for an item: time, latitude, longitude, altitude, accuracy,
 * speed and bearing, plus a status code. It can be built from an android.location.Location, turned
 * back into one with toLocation, or passed between components as a Parcelable. The Parcel
 * constructor and writeToParcel move the ten fields in the same order.
 */
package com.syvora.one23recall_trial.data;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class MapPoint implements Parcelable {

	private long id;
	private long itemId;
	private long tstamp;
	private double latitude;
	private double longitude;
	private int status;
	private double altitude;
	private float accuracy;
	private float speed;
	private float bearing;
	
	public MapPoint(long id, long itemId, long tstamp, double latitude,
			double longitude, int status, double altitude, float accuracy,
			float speed, float bearing) {
		this.id = id;
		this.itemId = itemId;
		this.tstamp = tstamp;
		this.latitude = latitude;
		this.longitude = longitude;
		this.status = status;
		this.altitude = altitude;
		this.accuracy = accuracy;
		this.speed = speed;
		this.bearing = bearing;
	}
	
	/**
	 * Copies the fix's coordinates and motion values but stamps tstamp with the current clock
	 * time, not the Location's own time, and sets status to 1; the id is the negated current time.
	 */
	public MapPoint(long itemId, Location l) {
		this.id = -System.currentTimeMillis();
		this.itemId = itemId;
		this.tstamp = new Date().getTime();
		this.latitude = l.getLatitude();
		this.longitude = l.getLongitude();
		this.status = 1;
		this.altitude = l.getAltitude();
		this.accuracy = l.getAccuracy();
		this.speed = l.getSpeed();
		this.bearing = l.getBearing();
	}
	
	/**
	 * Builds a Location with an empty provider name and sets its time from tstamp, so a point made
	 * from a Location comes back with the recording time rather than the original fix time.
	 */
	public final Location toLocation() {
		Location l = new Location("");
		l.setAccuracy(accuracy);
		l.setAltitude(altitude);
		l.setBearing(bearing);
		l.setLatitude(latitude);
		l.setLongitude(longitude);
		l.setSpeed(speed);
		l.setTime(tstamp);
		
		return l;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final long getId() {
		return id;
	}

	public final long getItemId() {
		return itemId;
	}

	public final long getTstamp() {
		return tstamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final int getStatus() {
		return status;
	}

	public final double getAltitude() {
		return altitude;
	}

	public final float getAccuracy() {
		return accuracy;
	}

	public final float getSpeed() {
		return speed;
	}

	public final float getBearing() {
		return bearing;
	}

	@Override
	public String toString() {
		return "MapPoint [id=" + id + ", itemId=" + itemId + ", status="
				+ status + ", tstamp=" + new Date(tstamp) + ", latitude=" + latitude
				+ ", longitude=" + longitude + ", status=" + status
				+ ", altitude=" + altitude + ", accuracy=" + accuracy
				+ ", speed=" + speed + ", bearing=" + bearing + "]";
	}
	
	/* Parcelable stuff */
	public static final Parcelable.Creator<MapPoint> CREATOR = new MapPointCreator();

	/**
	 * Reads id, itemId, tstamp, latitude, longitude, status, altitude, accuracy, speed, bearing in
	 * writeToParcel's order; doubles and floats must keep their widths on both sides.
	 */
	protected MapPoint(Parcel p) {
		id = p.readLong();
		itemId = p.readLong();
		tstamp = p.readLong();
		latitude = p.readDouble();
		longitude = p.readDouble();
		status = p.readInt();
		altitude = p.readDouble();
		accuracy = p.readFloat();
		speed = p.readFloat();
		bearing = p.readFloat();
	}
	
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeLong(id);
		p.writeLong(itemId);
		p.writeLong(tstamp);
		p.writeDouble(latitude);
		p.writeDouble(longitude);
		p.writeInt(status);
		p.writeDouble(altitude);
		p.writeFloat(accuracy);
		p.writeFloat(speed);
		p.writeFloat(bearing);
	}
	
}
