package com.syvora.one23recall_trial.actions.trips;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.apps.mytracks.stats.d;
import com.syvora.one23recall_trial.R;
import com.syvora.one23recall_trial.actions.recall.ViewTrip;
import com.syvora.one23recall_trial.dao.MapPointDao;
import com.syvora.one23recall_trial.data.Item;
import com.syvora.one23recall_trial.data.MapPoint;
import com.syvora.one23recall_trial.util.DateUtils;
import com.syvora.one23recall_trial.util.DebugLog;
import com.syvora.one23recall_trial.util.UnitSystemPrefs;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class TripUtils {

	/**
	 * Any nonzero entry in the pivots array keeps a point; this value marks the two end points.
	 */
	private static final double PIVOT = 1.0;
	/**
	 * Degrees to radians, pi / 180.
	 */
	private static final double TO_RADIAN = 0.017453292519943295;
	/**
	 * Threshold in metres, the unit of Location.distanceTo, that the trip map passes to decimate:
	 * a span is split at its furthest interior point only when that point lies farther than it.
	 */
	public static final double TOLERANCE = 2.0;

	/**
	 * Sets the label lines, then one value line per label in the same order. If myTripStats is
	 * null, only the labels are set. The stats are returned unchanged.
	 */
	public static MyTripStats showStats(Activity activity, MyTripStats myTripStats, int myTripState) {
		
		TextView lblComp = (TextView)activity.findViewById(R.id.track_info_labels);
		lblComp.setText("Start :\nStop :\n\nTotal time :\nTotal distance :\nAverage speed :");
		
		if (myTripStats != null) {

			// Start time
			TextView infoComp = (TextView)activity.findViewById(R.id.track_info);
			StringBuffer sb = new StringBuffer();
			sb.append(DateUtils.formatDateTime(myTripStats.getStartTime())).append("\n");

			// Stop time
			if (myTripState == 2 || myTripState == 4) 
				sb.append(DateUtils.formatDateTime(myTripStats.getStopTime()));
			// Both newlines are added whatever the state, so later values stay beside their
			// labels. The second one matches the blank label line.
			sb.append("\n");
			sb.append("\n");

			// Total time			
			NumberFormat nf = new DecimalFormat("00");
			// Hours, minutes, seconds. Example: 3,725,000 ms is 3725 s, shown as "01:02:05".
			long comps[] = new long[3];
			long totalTime = myTripStats.getTotalTime();
			long seconds = totalTime / 1000;
			comps[2] = seconds % 60;
			seconds /= 60;
			comps[1] = seconds % 60;
			seconds /= 60;
			comps[0] = seconds;
			// Hours are padded to two digits by hand. Totals of 100 hours or more print in full.
			sb.append(String.format("%1$s:%2$s:%3$s\n",  
					comps[0] < 10 ? "0" + comps[0] : comps[0] + "", 
					nf.format(comps[1]), nf.format(comps[2])));

			// Total distance
			double distance = myTripStats.getTotalDistance();
			// A unit system of 1 gives feet and miles; any other value gives metres and
			// kilometres.
			int unitSystem = UnitSystemPrefs.getUnitSystem(activity);

			String unitString;
			double shownDistance;
			if (unitSystem == 1) {
				// Below 300 m the distance is whole feet or metres, otherwise miles or kilometres
				// with two decimals. Example: 250 m shows "820 ft"; 1500 m shows "0.93 mi" or
				// "1.50 km".
				unitString = (distance < 300) ? "%1$.0f ft" : "%1$.2f mi";
				shownDistance = ((distance < 300) ? (distance*3.28083990) : ((distance/1000)*0.621371192));
			} else {
				unitString = (distance < 300) ? "%1$.0f m" : "%1$.2f km";
				shownDistance = (distance < 300) ? distance : (distance/1000);
			}
			sb.append(String.format(unitString, shownDistance)).append("\n");
			// A zero total time would divide by zero in the speed, so a dash is shown instead.
			if (totalTime == 0) {
				sb.append("-");
			} else {
				// Total time in hours. Example: 1,800,000 ms is 0.5 h, so 10,000 m shows "20.0
				// km/h".
				double ratio = totalTime / 1000.0 / 60.0 / 60.0;
	
				// Speed String
				if (unitSystem == 1) {
					unitString = "%1$.1f mi/h";
					shownDistance = (distance/1000) * 0.621371192;
				} else {
					unitString = "%1$.1f km/h";
					shownDistance = (distance/1000);
				}
				sb.append(String.format(unitString, shownDistance/ratio));
			}
			
			// Set data
			infoComp.setText(sb);
		} 
		
		return myTripStats;
		
	}
	
	/**
	 * Merges the builders into one MyTripStats and returns null for a null or empty list. Start
	 * time comes from the first builder, stop time from the last, and time and distance are summed
	 * over all of them.
	 */
	public static MyTripStats computeStats(ArrayList<d> statsBuilds, int tripState) {

		MyTripStats result = null;
		if (statsBuilds != null && statsBuilds.size() > 0) {
			result = new MyTripStats();
			result.setState(tripState);
			result.setStartTime(statsBuilds.get(0).a().a());
			result.setStopTime(statsBuilds.get(statsBuilds.size()-1).a().b());
			
			long timeDiff = 0;
			for (int i = 0; i < statsBuilds.size(); i++) {
				d statsBuild = statsBuilds.get(i);
				// With tripState 1, the last builder counts from its start up to its last point, not
				// its stored time; MyTripStats.getTotalTime adds the time since that point.
				if (tripState == 1 && i == statsBuilds.size()-1)
					timeDiff += statsBuild.a().b()-statsBuild.a().a();
				else
					timeDiff += statsBuild.a().c();
			}
			result.setTotalTime(timeDiff);
			
			double distance = 0;
			for (d builder : statsBuilds) 
				distance += builder.a().d();
			result.setTotalDistance(distance);
		}
		DebugLog.logVerbose(TripUtils.class, "Stats : " + result);
		return result;
	}

	/////////////////////////////////////////////////////
	//
	// Track simplification/decimation algorithm.
	//
	/////////////////////////////////////////////////////
	
	public static void decimate(double tolerance, ArrayList<MapPoint> srcPoints, ArrayList<MapPoint> dstPoints) {

	    // Douglas-Peucker simplification. End points are always kept. An empty source returns
	    // before dstPoints is cleared, leaving it unchanged. With one or two points, all are kept.
	    int pointCnt = srcPoints.size();
	    if (pointCnt <= 0) 
	    	return;

	    // The first and the last point get 1.0, other kept points get their distance
	    // and points to be deleted stay 0.0
	    double[] pivots = new double[pointCnt];
	    pivots[0] = PIVOT;
	    pivots[pointCnt-1] = PIVOT;

	    // The Douglas-Peucker algorithm as a nonrecursive version using a stack.
	    if (pointCnt > 2) 
	    {
	        // Stack to avoid recursion.
	    	Stack<int[]> indexStack = new Stack<int[]>();

	        // Push the indices of the first and the last point of the list
	    	int[] indexes = new int[2];
	    	indexes[0] = 0;
	    	indexes[1] = pointCnt-1;
	        indexStack.push(indexes);

	        // The first and the last point are already included (append),
	        // now it's time to check internal points.
	        while (indexStack.size() > 0) 
	        {
	            // Each stack entry is a span of start and end indexes; only its interior points
	            // are tested.
	            indexes = indexStack.pop();

	            // Find the point (vertex) with the maximum distance.
	            double maxDistance = 0;
	        	int idxFurthest = indexes[0];
	            for (int i = indexes[0] + 1; i < indexes[1]; i++) 
	            {
	            	Location pt = srcPoints.get(i).toLocation();
	            	Location linePt1 = srcPoints.get(indexes[0]).toLocation();
	            	Location linePt2 = srcPoints.get(indexes[1]).toLocation();

	                double distance = 0;
	                // Equal ends would make the projection denominator below zero, so plain
	                // distance to that end is used.
	                if (linePt1.equals(linePt2)) {
	                	distance = linePt2.distanceTo(pt);
	                } else {
	                	// Vector computation to calculate the distance between a vertex and a line
	                	double dLon0 = pt.getLongitude() * TO_RADIAN;
	                	double dLat0 = pt.getLatitude() * TO_RADIAN;
	                	double dLon1 = linePt1.getLongitude() * TO_RADIAN;
	                	double dLat1 = linePt1.getLatitude() * TO_RADIAN;
	                	double dLon2 = linePt2.getLongitude() * TO_RADIAN;
	                	double dLat2 = linePt2.getLatitude() * TO_RADIAN;
	                	double dDeltaLon = dLon2 - dLon1;
	                	double dDeltaLat = dLat2 - dLat1;

	                	// Instead of sqrt() square is used for speed reasons.
	                	double u = ((dLon0 - dLon1) * dDeltaLon + (dLat0 - dLat1) * dDeltaLat) 
	                	/ (dDeltaLon * dDeltaLon + dDeltaLat * dDeltaLat);

	                	// u is the point's projection onto the segment, as a fraction of its
	                	// length in radian lon/lat. Outside 0..1 the nearest end point is the
	                	// closest.
	                	if (u <= 0.0) {
	                		distance = pt.distanceTo(linePt1);
	                	} else if (u >= 1.0) {
	                		distance = pt.distanceTo(linePt2);
	                	} else {

	                		// Offsets from linePt1 to the point and to its projection are measured
	                		// against each other, giving the distance from the line in metres.
	                		Location l1 = new Location("");
	                		l1.setLatitude(pt.getLatitude()-linePt1.getLatitude());
	                		l1.setLongitude(pt.getLongitude()-linePt1.getLongitude());
	                		Location l2 = new Location("");
	                		l2.setLatitude(u*(linePt2.getLatitude()-linePt1.getLatitude()));
	                		l2.setLongitude(u*(linePt2.getLongitude()-linePt1.getLongitude()));
	                		distance = l1.distanceTo(l2);
	                	}
	                }
	                if (distance > maxDistance) {
	                    maxDistance = distance;
	                    idxFurthest = i;
	                }
	            }

	            // distance > tolerance
	            if (maxDistance > tolerance)
	            {
	            	// this point is a pivot
	                pivots[idxFurthest] = maxDistance;
	                // Both halves are checked against their own chord. The stored pivot is the
	                // distance, which is above tolerance and so nonzero.
	                indexStack.push(new int[] { indexes[0], idxFurthest });
	                indexStack.push(new int[] { idxFurthest, indexes[1] });
	            }
	        }
	    }

	    // Output
	    dstPoints.clear();
	    int nCount = 0;
	    int index = 0;
	    for (MapPoint srcPoint : srcPoints) {
	        // Kept points are output in source order.
	        if (pivots[index] != 0)
	        {
	        	dstPoints.add(srcPoint);
	            nCount++;
	        }
	        index++;
	    }
	    DebugLog.logVerbose(TripUtils.class, "Decimating " + pointCnt + " points to " + nCount + " w/ tolerance = " + tolerance);
	}

	/**
	 * Appends the item's points to trip.getMapPoints() without clearing it, then groups them into
	 * builders added to trip.getTrackStats().
	 */
	public static void loadTripPoints(ViewTrip trip) {
		
		Item trackItem = trip.getItem();
		MapPointDao dao = MapPointDao.getInstance(trip);
		// Ordering by _id keeps the points in stored order, which the grouping below walks
		// through.
		dao.setWhereClause("where item_id=? order by _id");
		ArrayList<MapPoint> dbPoints = dao.query(new String[]{""+trackItem.getId()});
		for (MapPoint dbPoint : dbPoints) {
			DebugLog.logVerbose(TripUtils.class, "Add point : " + dbPoint);
			trip.getMapPoints().add(dbPoint);
		}
		DebugLog.logVerbose(TripUtils.class, "Points loaded : " + trip.getMapPoints().size());
		
		if (!trip.getMapPoints().isEmpty()) {
    		d statsBuilder = null;
			for (int i = 0; i < trip.getMapPoints().size(); i++) {
				
    			MapPoint mapPoint = (MapPoint) trip.getMapPoints().get(i);
    	    	// A builder starts at the first point and at the point after each point whose status
    	    	// is 2. The last point always closes the open builder.
    	    	if (statsBuilder == null) {
    				DebugLog.logVerbose(TripUtils.class, "Add a new stats builder...");
    	    		statsBuilder = new d(mapPoint.getTstamp());
    	    		statsBuilder.a(5);
    	    		trip.getTrackStats().add(statsBuilder);
    	    	}
    			DebugLog.logVerbose(TripUtils.class, "Add to stats builder : " + mapPoint);
    	    	statsBuilder.a(mapPoint.toLocation(), mapPoint.getTstamp());
    	    	if (mapPoint.getStatus() == 2 || i == trip.getMapPoints().size()-1) {
    				DebugLog.logVerbose(TripUtils.class, "Trip was paused or this is the last point - pause and null current stats builder...");
    	    		statsBuilder.a(mapPoint.getTstamp());
    	    		statsBuilder = null;
    	    	}
			}
		}
		
	}

	/**
	 * servicePoints must begin with the points already in trip.getMapPoints(); only the entries past
	 * that count are appended. If it is shorter, subList throws and nothing is added.
	 */
	public static void appendServicePoints(ViewTrip trip, List<MapPoint> servicePoints) {
		if (servicePoints == null) {
			DebugLog.logVerbose(TripUtils.class, "servicePoints is null");
			return;
		}

		List<MapPoint> subList;
    	try {
			subList = servicePoints.subList(trip.getMapPoints().size(), servicePoints.size());
		} catch (Exception e) {
			DebugLog.logError(TripUtils.class, "Unexpected : " + e);
			return;
		}
		
    	ArrayList<d> statsBuilders = trip.getTrackStats();
    	// New points continue the last builder in trip.getTrackStats(); where there is none, or the
    	// last point held closed it (status 2 or 4), the next point starts a new one.
    	d statsBuilder = null;
    	int held = trip.getMapPoints().size();
    	if (!statsBuilders.isEmpty() && held > 0) {
    		int lastStatus = ((MapPoint) trip.getMapPoints().get(held-1)).getStatus();
    		if (lastStatus != 2 && lastStatus != 4)
    			statsBuilder = statsBuilders.get(statsBuilders.size()-1);
    	}
    	// Append new points (if any)
    	DebugLog.logVerbose(TripUtils.class, "Adding new points from service : cnt = " + subList.size());
		trip.getMapPoints().addAll(subList);
    	for (int i = 0; i < subList.size(); i++) {
    		MapPoint mapPoint = subList.get(i);
    		if (statsBuilder == null) {
    			statsBuilder = new d(mapPoint.getTstamp());
    			statsBuilder.a(5);
    			statsBuilders.add(statsBuilder);
    		}
			DebugLog.logVerbose(TripUtils.class, "Add to stats builder : " + mapPoint);
    		statsBuilder.a(mapPoint.toLocation(), mapPoint.getTstamp());
    		// A point whose status is 2 or 4 closes the current builder.
    		if (mapPoint.getStatus() == 2 || mapPoint.getStatus() == 4) {
				DebugLog.logVerbose(TripUtils.class, "Trip was paused or completed - finish current builder...");
         		statsBuilder.a(mapPoint.getTstamp());
	    		statsBuilder = null;
    		}
    	}
    	
	}

	/**
	 * getProviders(true) lists only enabled providers, so this is true only while GPS is enabled.
	 */
	public static boolean hasGpsProvider(Context context) {
		boolean result = false;
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = locationManager.getProviders(true);
		for (String provider : providers) 
			if (LocationManager.GPS_PROVIDER.equals(provider)) {
				result = true;
				break;
			}
		return result;
	}
	
}
