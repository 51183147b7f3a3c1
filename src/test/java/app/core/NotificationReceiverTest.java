/*
 * Robolectric test that sends NotificationReceiver a broadcast carrying a Notification and an id.
 * It checks that the notification posted under that id keeps its title and opens
 * TransactionListActivity.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obrotec.expenses.financetracking.activity.TransactionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    @Test
    public void broadcastPostsItsNotificationUnderItsId() {
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(context).setContentTitle("Due").build();
        context.sendBroadcast(new Intent(context, NotificationReceiver.class)
                .putExtra("notification", notification).putExtra("notification-id", 7));
        // Broadcasts are delivered on the main looper, so it is run until idle before the
        // notification manager is read.
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("Due", shadowOf(posted).getContentTitle());
        // The sent notification has no content intent, so the one naming TransactionListActivity
        // comes from the receiver.
        assertEquals(TransactionListActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
