/*
 * Stores and reads GPS fix records in the map_points table. getInstance creates the single
 * instance and, when the shared static db is null or closed, opens a new handle through DbHelper.
 * save copies every field of a MapPoint into ContentValues and hands them to the inherited saveRow
 * together with the point's current id. Reads go through getQuery and mapRow, which turn each
 * selected row back into a MapPoint. findById narrows the query by setting whereClause before it
 * delegates.
 */
package com.syvora.one23recall_trial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.syvora.one23recall_trial.data.MapPoint;
import com.syvora.one23recall_trial.util.DebugLog;

public final class MapPointDao extends BaseDao {
    private static MapPointDao instance = null;

    private MapPointDao(Context context) {
        this.context = context;
    }

    public static MapPointDao getInstance(Context context) {
        if (MapPointDao.instance == null) {
            MapPointDao.instance = new MapPointDao(context);
        }
        // The handle is shared by all DAO subclasses, so an open handle set up by another DAO is
        // reused here rather than reopened.
        if (MapPointDao.db == null || !MapPointDao.db.isOpen()) {
            MapPointDao.db = DbHelper.open(context);
        }
        return MapPointDao.instance;
    }

    /**
     * Returns the id that saveRow reports and also writes it back into point, so after an insert
     * the caller's object holds the new row id.
     */
    public final long save(final MapPoint point) {

    	DebugLog.logVerbose(this.getClass(), "Add point : " + point);
		
        final ContentValues newRowValues = new ContentValues();
        newRowValues.put("item_id", point.getItemId());
        newRowValues.put("latitude", point.getLatitude());
        newRowValues.put("longitude", point.getLongitude());
        // tstamp is stored alongside the coordinates, and mapRow reads it back with getLong.
        newRowValues.put("tstamp", point.getTstamp());
        newRowValues.put("status", point.getStatus());
        newRowValues.put("altitude", point.getAltitude());
        newRowValues.put("accuracy", point.getAccuracy());
        newRowValues.put("speed", point.getSpeed());
        newRowValues.put("bearing", point.getBearing());
        // The point's existing id goes to saveRow together with the values, so the base method
        // decides between update and insert from that id.
        final long rowId = this.saveRow(newRowValues, point.getId());
        point.setId(rowId);
        return rowId;
    }

    @Override
    public final String getTableName() {
        return "map_points";
    }

    @Override
    public final Object mapRow(final Cursor cursor) {
        // Index names must match the columns selected in getQuery(). A column missing from that
        // select gives index -1.
        final int id_index = cursor.getColumnIndex("_id");
        final int item_id_index = cursor.getColumnIndex("item_id");
        final int time_stamp_index = cursor.getColumnIndex("tstamp");
        final int lat_index = cursor.getColumnIndex("latitude");
        final int lon_index = cursor.getColumnIndex("longitude");
        final int status_index = cursor.getColumnIndex("status");
        final int altitude_index = cursor.getColumnIndex("altitude");
        final int accuracy_index = cursor.getColumnIndex("accuracy");
        final int speed_index = cursor.getColumnIndex("speed");
        final int bearing_index = cursor.getColumnIndex("bearing");
        // The MapPoint constructor takes tstamp before latitude and longitude, which differs from
        // the order used in save. Altitude is read as a double, while accuracy, speed and bearing
        // are read as floats, and status is read as an int.
        final MapPoint point = new MapPoint(cursor.getLong(id_index), cursor.getLong(item_id_index), cursor.getLong(time_stamp_index), cursor.getDouble(lat_index), cursor.getDouble(lon_index), cursor.getInt(status_index), cursor.getDouble(altitude_index), cursor.getFloat(accuracy_index), cursor.getFloat(speed_index), cursor.getFloat(bearing_index));
        DebugLog.logVerbose(this.getClass(), "Fetched : " + point.toString());
        return point;
    }

    @Override
    public final Object findById(final long id) {
        // The filter is set on this instance first, and the inherited findById then runs against
        // it.
        this.whereClause = "where _id = ?";
        return super.findById(id);
    }

    @Override
    public final String getQuery() {
        // No ORDER BY is given, so rows come back in whatever order SQLite returns them.
        return "select _id, item_id, tstamp, latitude, longitude, status, altitude, accuracy, speed, bearing from map_points $pred";
    }
}
