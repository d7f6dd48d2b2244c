/*
 * Moves event building off the main thread: doInBackground passes the first JSON argument to the
 * manager's buildEvents, and onPostExecute hands the resulting list to storeSortedEvents on the
 * main thread. Progress updates are accepted but ignored.
 */
package com.obvefen.geofence;

import android.os.AsyncTask;

import com.obvefen.json.JsonWrapper;

import java.util.List;

class GeofenceEventsTask extends AsyncTask {

	final GeofenceManager manager;

	@Override
	protected void onProgressUpdate(Object[] progress) {
		handleProgress((Integer[]) progress);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverEvents((List) result);
	}

	protected List loadEvents(JsonWrapper... json) {
		// Only json[0] is read, so an empty argument array throws ArrayIndexOutOfBoundsException.
		return manager.buildEvents(json[0]);
	}

	protected void handleProgress(Integer... progress) {

	}

	protected void deliverEvents(List result) {
		manager.storeSortedEvents(result);
	}

	GeofenceEventsTask(GeofenceManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadEvents((JsonWrapper[]) params);
	}

}
