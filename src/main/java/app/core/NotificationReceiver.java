/*
 * Posts the notification carried in a broadcast Intent under the Intent's id, or DEFAULT_ID of 0,
 * after setting its tap action to a one-shot PendingIntent that opens TransactionListActivity; the
 * id doubles as request code, so each id gets its own PendingIntent.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrotec.expenses.financetracking.activity.TransactionListActivity;

public class NotificationReceiver extends BroadcastReceiver {
    public static final int DEFAULT_ID = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing extra yields null here, and the next statement then throws.
        Notification notification = intent.getParcelableExtra("notification");
        int id = intent.getIntExtra("notification-id", DEFAULT_ID);

        notification.contentIntent = PendingIntent.getActivity(context, id,
                new Intent(context, TransactionListActivity.class),
                PendingIntent.FLAG_ONE_SHOT);
        notificationManager.notify(id, notification);
    }
}
