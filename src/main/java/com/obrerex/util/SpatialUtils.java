package com.obrerex.util;

import com.obrerex.utils.PrintUtils;

/**
 * This class collects methods for computing the positions on a sphere from a given position and bearing and 
 * travel distance
 *
 */
public final class SpatialUtils {

	public static final double RADIUS_KM = 6378.7;
	public static final double RADIUS_METERS = 6.3787E06;
			
	public static double getDistance(double lat1,double lon1, double lat2, double lon2) {
		double rlat1 = Math.toRadians(lat1);
		double rlong1 = Math.toRadians(lon1);
		double rlat2 = Math.toRadians(lat2);
		double rlong2 = Math.toRadians(lon2);
		double dlon = (rlong2 - rlong1);
		double distance =  Math.acos(Math.max(-1, Math.min(1, Math.sin(rlat1)*Math.sin(rlat2)+Math.cos(rlat1)*Math.cos(rlat2)*Math.cos(dlon)))) * RADIUS_METERS;
		return distance;
	}

	/**
	 * Calculates bearing angle in degrees in clockwise direction from North
	 * @param lat1 Start latitude
	 * @param long1 Start longitude
	 * @param lat2 End latitude
	 * @param long2 End longitude
	 */
	public static double getBearingToInDegrees(double lat1, double long1, double lat2, double long2) {
		return (Math.toDegrees(getBearingTo(lat1, long1, lat2, long2)) + 360) % 360;
	}

	/**
	 * Calculates bearing angle in radians in clockwise direction from North
	 * @param lat1 Start latitude
	 * @param long1 Start longitude
	 * @param lat2 End latitude
	 * @param long2 End longitude
	 */
	public static double getBearingTo(double lat1, double long1, double lat2, double long2) {
		lat1 = Math.toRadians(lat1);
		lat2 = Math.toRadians(lat2);
		double dlon = Math.toRadians(long2 - long1);
		return Math.atan2(Math.sin(dlon) * Math.cos(lat2), Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dlon));
	}

	/**
	 * Calculates final bearing angle in degrees in clockwise direction from North
	 * @param lat1 Start latitude
	 * @param long1 Start longitude
	 * @param lat2 End latitude
	 * @param long2 End longitude
	 */
	public static double getFinalBearingToInDegrees(double lat1, double long1, double lat2, double long2) {
		return (Math.toDegrees(getFinalBearingTo(lat1, long1, lat2, long2)) + 360) % 360;
	}

	/**
	 * Calculates final bearing angle in radians in clockwise direction from North
	 * @param lat1 Start latitude
	 * @param long1 Start longitude
	 * @param lat2 End latitude
	 * @param long2 End longitude
	 */
	public static double getFinalBearingTo(double lat1, double long1, double lat2, double long2) {
		// bearing computed from the end point back to the start point, then turned half a circle
		double fromLat = Math.toRadians(lat2);
		double toLat = Math.toRadians(lat1);
		double dlon = Math.toRadians(long1 - long2);
		return Math.atan2(Math.sin(dlon) * Math.cos(toLat), Math.cos(fromLat) * Math.sin(toLat) - Math.sin(fromLat) * Math.cos(toLat) * Math.cos(dlon)) + Math.PI;
	}

	/**
	 * Returns latitude and longitude of destination point given distance and bearing from starting point
	 * @param lat Start latitude in degrees
	 * @param lon Start longitude in degrees
	 * @param bearing Bearing in radians
	 * @param distance Distance in meters
	 * @return Array with end latitude and longitude in degrees
	 */
	public static double[] getDestinationPoint(double lat, double lon, double bearing, double distance) {
		distance = distance / RADIUS_METERS;
		lat = Math.toRadians(lat);
		lon = Math.toRadians(lon);
		double endLat = Math.asin( Math.sin(lat) * Math.cos(distance) + Math.cos(lat) * Math.sin(distance) * Math.cos(bearing));
		double endLon = (lon + Math.atan2(Math.sin(bearing) * Math.sin(distance) * Math.cos(lat), Math.cos(distance) - Math.sin(lat) * Math.sin(endLat)) + 3*Math.PI) % (2*Math.PI) - Math.PI;
		if( Double.isNaN(endLat) || Double.isNaN(endLon)) {
			return null;
		}
		return new double[]{Math.toDegrees(endLat), Math.toDegrees(endLon)};
	}

	/**
	 * Returns latitude and longitude of destination point given distance and bearing from starting point
	 * @param lat1 Start latitude in degrees
	 * @param lon1 Start longitude in degrees
	 * @param lat2 lat of second point with respect to start point
	 * @param lon2 long of second point with respect to start point
	 * @param distance Distance in meters
	 * @return Array with end latitude and longitude in degrees
	 */
	public static double[] getDestinationPoint(double lat1, double lon1, double lat2, double lon2, double distance) {
		double bearing = getBearingTo(lat1, lon1, lat2, lon2);
		return getDestinationPoint(lat1,  lon1, bearing,  distance);
	}

	public static void main(String[] args) {
		double lat = 32.573905802183;
		double lon = -116.913577295149;
		double distance = 100000;
		double bearing = getBearingTo(lat, lon, 31.7518, -116.2025);
		System.out.println(getDistance(lat, lon, 31.7518, -116.2025));

		PrintUtils.print(SpatialUtils.getDestinationPoint(lat, lon, bearing, distance));
		PrintUtils.print(SpatialUtils.getDestinationPoint(lat, lon, 31.7518, -116.2025, distance));
	}
}
