package renbevio.app.com.renbevio.tasks;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.urgent.UrgentActivity;
import renbevio.app.com.renbevio.main.communication.pushNotification.RenbevioFirebaseMessagingService;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A push message of type UrgentActivity pulls the urgent data and shows the notification that opens the list of urgent activities. */
@RunWith(RobolectricTestRunner.class)
public class UrgentPushTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        TasksHost.freshProcess();
    }

    /** A message as FCM hands it to the app's messaging service: data, and a notification part. */
    private static RemoteMessage message(String type, String title, String body) {
        Bundle b = new Bundle();
        if (type != null) {
            b.putString("NotificationType", type);
        }
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", title);
        b.putString("gcm.n.body", body);
        return new RemoteMessage(b);
    }

    @Test
    public void urgentPushPullsTheActivityAndItsNotificationOpensTheList() {
        StartActivity main = TasksHost.startDay(backend);
        // The office starts a new urgent activity after the day was loaded.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        ObjectNode urgent = backend.rows("UrgentActivity").get(0).deepCopy();
        urgent.put("id", "UA-02").put("caption", "Urgent: cooler check").put("name", "Cooler check")
                .put("beginDateTime", LocalDateTime.now(ZoneOffset.UTC).minusMinutes(5).format(f))
                .put("endDateTime", LocalDateTime.now(ZoneOffset.UTC).plusHours(4).format(f));
        backend.put("UrgentActivity", urgent, "id");

        RenbevioFirebaseMessagingService service = Robolectric.setupService(RenbevioFirebaseMessagingService.class);
        service.onMessageReceived(message("UrgentActivity", "Urgent activity", "Cooler check"));
        TasksHost.runUntil(() -> "1".equals(TasksHost.value("SELECT count(*) FROM UrgentActivity WHERE id = ?", "UA-02")));

        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(RenbevioFirebaseMessagingService.NOTIFY_ID);
        assertNotNull(shown);
        assertEquals("Urgent activity", shadowOf(shown).getContentTitle().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(UrgentActivity.class.getName(), open.getComponent().getClassName());

        Activity list = AppStart.build(open);
        ViewGroup rows = list.findViewById(R.id.recyclerviewUrgent);
        assertEquals(2, rows.getChildCount());
        assertNotNull(TasksHost.row(rows, R.id.urgName, "Cooler check (Price check today)"));
        assertNotNull(TasksHost.row(rows, R.id.urgName, "Price check today (Price check today)"));
    }
}
