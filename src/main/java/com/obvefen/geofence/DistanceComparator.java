/*
 * Orders geofence events by ascending distance using Float.compare, so sorting with it puts the
 * nearest event first; the stored manager is never read here.
 */
package com.obvefen.geofence;

import com.obvefen.api.geofence.data.GeofenceEvent;

import java.util.Comparator;

class DistanceComparator implements Comparator {

	final GeofenceManager manager;

	@Override
	public int compare(Object s1, Object s2) {
		return compareDistance((GeofenceEvent) s1, (GeofenceEvent) s2);
	}

	public int compareDistance(GeofenceEvent s1, GeofenceEvent s2) {
		return Float.compare(s1.getDistance(), s2.getDistance());
	}

	DistanceComparator(GeofenceManager manager) {
		super();
		this.manager = manager;
	}

}
