package renbevio.app.com.renbevio.sync;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.fragments.HistoryReportFragment;
import renbevio.app.com.renbevio.main.activities.fragments.WorkReportFragment;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.sync.SyncHost.text;

/**
 * The work report: in report mode (product_version 2, display_report_history) the load screen
 * ends the day's download with the week's report from the server (ReportingStatus): what is still
 * to do, the last visit and the history of the month; "Start day" then restarts the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkReportTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        SyncHost.freshProcess();
    }

    private Fragment page(Activity load) {
        return ((FragmentActivity) load).getSupportFragmentManager().findFragmentById(R.id.content_main_frame);
    }

    @Test
    public void downloadEndsWithTheWeeksReport() {
        ObjectNode version = backend.rows("LocalSettings").get(0).deepCopy();
        version.put("Name", "product_version").put("Value", "2");
        backend.put("LocalSettings", version, "Name");
        Activity start = AppStart.start(backend);
        Activity load = AppStart.next(start);
        assertTrue(load instanceof LoadActivity);

        SyncHost.runUntil(() -> page(load) instanceof WorkReportFragment
                && ((RecyclerView) load.findViewById(R.id.report_list)).getAdapter().getItemCount() > 0);
        // Today's route points are not visited yet; the seed's last visit is shown.
        RecyclerView plans = load.findViewById(R.id.report_list);
        plans.measure(0, 0);
        plans.layout(0, 0, 1000, 1000);
        assertEquals("Visits", ((TextView) plans.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertTrue(Integer.parseInt(((TextView) plans.getChildAt(0).findViewById(R.id.count)).getText().toString()) >= 3);
        assertEquals(load.getString(R.string.work_report_cap) + " "
                        + load.getResources().getStringArray(R.array.report_month)[Calendar.getInstance().get(Calendar.MONTH)],
                text(load, R.id.data_send_text));
        assertTrue(text(load, R.id.last_date_send).startsWith(load.getString(R.string.last_date_send) + " 20"));

        // The month's history, and back.
        load.findViewById(R.id.show_history).performClick();
        SyncHost.runUntil(() -> page(load) instanceof HistoryReportFragment);
        load.onBackPressed();
        SyncHost.runUntil(() -> page(load) instanceof WorkReportFragment);

        load.findViewById(R.id.btn_start_work_day).performClick();
        Intent restart = shadowOf(start).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("fromSync", false));
    }
}
