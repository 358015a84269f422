/* Stand-in for the outside foreground helper: puts a service in the foreground with its notification,
 * and takes it out again. */
package com.google.android.apps.mytracks.a;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;

public class b {

	public void a(Service service, NotificationManager notificationManager, int id,
			Notification notification) {
		service.startForeground(id, notification);
	}

	public void a(Service service, NotificationManager notificationManager, int id) {
		service.stopForeground(true);
		notificationManager.cancel(id);
	}
}
