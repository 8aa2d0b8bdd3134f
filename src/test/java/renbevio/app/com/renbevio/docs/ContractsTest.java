package renbevio.app.com.renbevio.docs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.fragments.ItemClientFragment;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static renbevio.app.com.renbevio.docs.DocsHost.*;

/**
 * The visit's contracts step lists the contracts of the point's counterparties in the main
 * screen; the point's information shows the counterparty's licences for this point.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractsTest {

    private static final String STEP_CONTRACTS = "52D3FF9B-60DC-4B7F-9C13-56F3BA2B8660";
    private static final String STEP_TT_INFO = "A3419BEB-8560-4572-82F3-A16DB208DE91";

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    @Test
    public void contractsAndLicencesOfThePointsCounterparty() {
        Activity main = dayStarted(backend);
        startVisit(main, "TT-001");

        // The licence of the point's counterparty (the other client's is not listed).
        Activity info = openStep(main, STEP_TT_INFO);
        idle();
        List<TextView> licences = new java.util.ArrayList<>();
        collect(info.getWindow().getDecorView(), licences);
        assertEquals(1, licences.size());
        assertEquals(info.getString(R.string.license_prefix) + " LC-01", licences.get(0).getText().toString());

        assertNull(openStep(main, STEP_CONTRACTS));
        Fragment contracts = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("CONTRACTS");
        assertTrue(contracts instanceof ItemClientFragment);
        // Only the point's counterparty (Kadri Foods) and its contract; the other clients' are not shown.
        List<View> rows = rows((RecyclerView) contracts.getView());
        assertEquals(1, rows.size());
        assertEquals("SC-2401", text(rows.get(0), R.id.contentSerNumb));
        assertEquals("Supply contract 2024/01", text(rows.get(0), R.id.contentInfo));
        assertEquals("14", text(rows.get(0), R.id.contentDelayLimit));
        assertEquals("CL-01", text(rows.get(0), R.id.contentHeader));
    }

    private static void collect(View view, List<TextView> licences) {
        if (view.getId() == R.id.tvContragentLicenseTitle) {
            licences.add((TextView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), licences);
            }
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
