package renbevio.app.com.renbevio.start;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.dataLayer.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The dashboard of a full version (product_version 1, the seed's) shows the results block: the
 * day's orders summed per brand, orders of earlier days left out.
 */
public class TheDashboardSumsTodaysOrdersByBrandTest extends DayFlowTest {

    @Test
    public void theDashboardSumsTodaysOrdersByBrand() {
        StartActivity main = greeting();
        main.findViewById(R.id.buttonStartDay).performClick();
        AppStart.idleUntil(() -> body(main).getClass().getSimpleName().equals("RouteFragment"));
        // an order taken and sent today, as the order screen and the visit's send leave it; the
        // stand-in's order of last week (Nordic Cola, Crunchy) came with the download
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        Db.getInstance().execSQL("INSERT INTO OrderHeaders (ID, TwinID, EmployeeExtID, CreateDate, DocDate, DelayLimit, DocSum, DocTaxSum, TotalSum, PrepSum, WarehouseExtID, DeliveryTimeFrom, DeliveryTimeTo, Sent) "
                + "VALUES ('OH-TODAY', 'TW-001', 'E-100', ?, ?, 0, 15.9, 0, 15.9, 0, 'WH-1', '08:00', '12:00', 1)", new Object[]{now, now});
        Db.getInstance().execSQL("INSERT INTO OrderItems (ID, OrderHeaderID, ProductExtID, Quantity, Price, Discount) VALUES "
                + "('OI-T1', 'OH-TODAY', 'P-001', 10, 0.99, 0), ('OI-T2', 'OH-TODAY', 'P-002', 2, 1.5, 0), ('OI-T3', 'OH-TODAY', 'P-004', 3, 1, 0)", new Object[0]);
        AppStart.forgetStarted(main);
        main.findViewById(R.id.finish_route).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        load(main, new ArrayList<>());
        runUntil(() -> body(main).getClass().getSimpleName().equals("DashboardFragment"));

        RecyclerView blocks = main.findViewById(R.id.rvContent);
        runUntil(() -> blocks.getVisibility() == View.VISIBLE && blocks.getAdapter().getItemCount() > 0);
        RecyclerView.ViewHolder holder = blocks.getAdapter().createViewHolder(blocks, blocks.getAdapter().getItemViewType(0));
        blocks.getAdapter().bindViewHolder(holder, 0);
        LinearLayout brands = holder.itemView.findViewById(R.id.lloContent);
        assertEquals(2, brands.getChildCount());
        assertEquals("Aqua Pura", text(brands.getChildAt(0), R.id.tvTitle));
        assertTrue(text(brands.getChildAt(0), R.id.tvSum).startsWith("3"));
        assertEquals("Nordic Cola", text(brands.getChildAt(1), R.id.tvTitle));
        assertTrue(text(brands.getChildAt(1), R.id.tvSum).startsWith("12.9"));
        assertTrue(text(brands.getChildAt(1), R.id.tvCount).startsWith("12"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
