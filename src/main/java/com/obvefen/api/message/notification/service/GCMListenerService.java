/*
 * Handles incoming GCM push messages. Each non-empty payload becomes a NotificationMessageData,
 * which the controller shows in-app when the app is in the foreground. When the app is in the
 * background, the message is posted instead as a system notification that reopens the app with the
 * message attached.
 */
package com.obvefen.api.message.notification.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.obvefen.api.message.data.MessageData;
import com.obvefen.api.message.notification.data.NotificationMessageData;
import com.obvefen.image.ObveFenController;

public class GCMListenerService extends GcmListenerService {
	public static final String TAG = "ObveFen.GCMService";
	/**
	 * Every notification is posted under this single ID, so a new push replaces the previous
	 * notification instead of adding another.
	 */
	public static final int NOTIFICATION_ID = 1;

	@Override
	public void onMessageReceived(String from, Bundle data) {
		// An empty bundle is ignored, and no message object is built.
		if (!data.isEmpty()) {
			NotificationMessageData messageData = new NotificationMessageData(data,
					getApplicationContext());
			if (ObveFenController.getInstance().isAppInBackground()) {
				this.sendNotification(messageData);
			} else {
				ObveFenController.getInstance().showNotificationMessage(messageData);
			}
		}
	}

	/**
	 * Posts a system notification that opens the app's launch activity. The message is attached as
	 * a Parcelable under "com.obvefen.messagedata".
	 */
	public void sendNotification(NotificationMessageData messageData) {
		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(
				this.getPackageName());

		Bundle b = new Bundle();
		b.putParcelable(MessageData.OBVEFEN_MESSAGE_DATA_KEY, messageData);
		launchIntent.putExtras(b);

		// FLAG_UPDATE_CURRENT puts this message in the pending intent that an earlier push left.
		PendingIntent pendingLaunch = PendingIntent.getActivity(this, 0, launchIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		PackageManager pm = this.getPackageManager();

		// The notification icon is the application's own icon from its ApplicationInfo; if the
		// package lookup fails, icon stays 0.
		int icon = 0;
		try {
			ApplicationInfo ai = pm.getApplicationInfo(this.getPackageName(),
					PackageManager.GET_META_DATA);
			icon = ai.icon;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		PendingIntent pendingCampaign = null;
		String openURL = messageData.getActionURL();
		if (openURL != null && !openURL.isEmpty()) {
			Intent campaignIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(openURL));
			pendingCampaign = PendingIntent.getActivity(this, 0, campaignIntent, 0);
		}

		// The large icon is decoded from the same resource as the small icon.
		Bitmap icon_bitmap = BitmapFactory.decodeResource(this.getResources(), icon);
		// setAutoCancel dismisses the notification once tapped, and the tap fires pendingLaunch,
		// which opens the launch activity carrying the parcelled message.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(icon)
				.setLargeIcon(icon_bitmap).setAutoCancel(true)
				.setContentTitle(messageData.getHeader())
				.setContentText(messageData.getDescription()).setContentIntent(pendingLaunch);

		Notification notification = builder.build();
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

}
