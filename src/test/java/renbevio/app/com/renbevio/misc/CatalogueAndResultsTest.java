package renbevio.app.com.renbevio.misc;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.ProductsCardsActivity;
import renbevio.app.com.renbevio.main.activities.ResultOfWorkBrandActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.adapters.ProductsCardsAdapter;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.misc.InfoScreensTest.layout;
import static renbevio.app.com.renbevio.misc.InfoScreensTest.row;

/**
 * The product catalogue and the results of work, opened from the drawer of the main
 * screen after logging in against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CatalogueAndResultsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private StartActivity start;

    @Before
    public void setUp() {
        start = (StartActivity) AppStart.start(backend);
        shadowOf(start).clearNextStartedActivities();
        Db db = Db.getInstance();
        for (String table : new String[]{"Products", "Brands", "SubBrands", "PriceHeaders", "PriceItems", "Warehouses", "Remains", "OrderHeaders", "OrderItems"}) {
            db.execSQL("DELETE FROM " + table);
        }
        db.execSQL("INSERT INTO Brands (id, Name) VALUES ('B1', 'Aqua'), ('B2', 'Berry')");
        db.execSQL("INSERT INTO SubBrands (id, Name, BrandId) VALUES ('S1', 'Aqua Still', 'B1')");
        db.execSQL("INSERT INTO Products (ProductId, ExtID, Name, FindName, EAN, BrandId, SubBrandId, UnitId, Quantity, ItemTax) VALUES "
                + "('P1', 'P1', 'Aqua still 0.5', 'AQUA STILL 0.5', '4740001', 'B1', 'S1', 1, 0.5, 20), "
                + "('P2', 'P2', 'Berry''s juice 1L', 'BERRY''S JUICE 1L', '4740002', 'B2', NULL, 1, 1, 20), "
                + "('P3', 'P3', 'Aqua sparkling', 'AQUA SPARKLING', '4740003', 'B1', NULL, 1, 0.5, 20)");
        db.execSQL("INSERT INTO PriceHeaders (Id, Name) VALUES ('H1', 'Base')");
        db.execSQL("INSERT INTO PriceItems (Id, PriceHeaderId, ProductId, Price) VALUES (1, 'H1', 'P1', 1.5), (2, 'H1', 'P2', 2.25), (3, 'H1', 'P3', 1.75)");
        db.execSQL("INSERT INTO Warehouses (ExtID, Name) VALUES ('W1', 'Main')");
        // P3 has no stock row for the warehouse, so the catalogue leaves it out.
        db.execSQL("INSERT INTO Remains (Id, WarehouseExtID, ProductId, Amount) VALUES (1, 'W1', 'P1', 40), (2, 'W1', 'P2', 12)");
    }

    private Activity openDrawerItem(int id) {
        NavigationView nav = start.findViewById(R.id.nav_view);
        start.onNavigationItemSelected(nav.getMenu().findItem(id));
        return AppStart.next(start);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    void catalogueShowsStockedProductsAndTheirCard() {
        Activity screen = openDrawerItem(R.id.nav_items);
        RecyclerView list = screen.findViewById(R.id.products_cards_list);

        assertTrue(screen instanceof ProductsCardsActivity);
        assertEquals(2, list.getAdapter().getItemCount());
        // Sorted by name, descending on the first load.
        assertEquals("Berry's juice 1L", text(row(list, 0), R.id.prod_name));
        assertEquals("4740001", text(row(list, 1), R.id.prod_ean));

        row(list, 1).findViewById(R.id.prod_photo).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("Aqua", ((TextView) card.findViewById(R.id.tvBrand)).getText().toString());
        assertEquals("Aqua Still", ((TextView) card.findViewById(R.id.tvSubBrand)).getText().toString());
    }

    void searchWithAQuoteFindsTheProduct() {
        ProductsCardsActivity screen = (ProductsCardsActivity) openDrawerItem(R.id.nav_items);
        RecyclerView list = screen.findViewById(R.id.products_cards_list);

        screen.onQueryTextSubmit("berry's");
        AppStart.idleUntil(() -> list.getAdapter().getItemCount() == 1);

        assertEquals("Berry's juice 1L", text(row(list, 0), R.id.prod_name));
    }

    void resultsOfWorkSumTodaysOrdersPerBrandAndDrillIntoOne() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Db db = Db.getInstance();
        String header = "INSERT INTO OrderHeaders (ID, TwinID, EmployeeExtID, CreateDate, DocDate, DelayLimit, DocSum, DocTaxSum, TotalSum, PrepSum, WarehouseExtID, DeliveryTimeFrom, DeliveryTimeTo) "
                + "VALUES (?, 'T1', 'E-100', ?, ?, 0, 0, 0, 0, 0, 'W1', '09:00', '18:00')";
        db.getWritableDatabase().execSQL(header, new Object[]{"O1", today + " 10:00:00", today + " 10:00:00"});
        db.getWritableDatabase().execSQL(header, new Object[]{"O0", "2001-01-01 10:00:00", "2001-01-01 10:00:00"});
        db.execSQL("INSERT INTO OrderItems (ID, OrderHeaderID, ProductExtID, Quantity, Price, Discount) VALUES "
                + "('I1', 'O1', 'P1', 4, 1.5, 0), ('I2', 'O1', 'P3', 2, 1.75, 0), ('I3', 'O1', 'P2', 1, 2.25, 0), ('I4', 'O0', 'P2', 9, 2.25, 0)");

        Activity screen = openDrawerItem(R.id.nav_result_of_work);
        RecyclerView blocks = screen.findViewById(R.id.rvContent);
        AppStart.idleUntil(() -> blocks.getAdapter() != null && blocks.getAdapter().getItemCount() > 0);
        View main = row(blocks, 0);
        android.widget.LinearLayout brands = main.findViewById(R.id.lloContent);

        // Aqua: 4 x 1.5 + 2 x 1.75; Berry: today's order only.
        assertEquals(2, brands.getChildCount());
        assertEquals("Aqua", text(brands.getChildAt(0), R.id.tvTitle));
        assertTrue(text(brands.getChildAt(0), R.id.tvSum).startsWith("9.5"));
        assertTrue(text(brands.getChildAt(1), R.id.tvCount).startsWith("1"));

        brands.getChildAt(0).performClick();
        Activity brand = AppStart.next(screen);
        RecyclerView products = brand.findViewById(R.id.rv_content);
        AppStart.idleUntil(() -> products.getVisibility() == View.VISIBLE && products.getAdapter().getItemCount() > 0);

        assertTrue(brand instanceof ResultOfWorkBrandActivity);
        assertEquals(2, products.getAdapter().getItemCount());

        // the results screen built again, as a turn of the device does, sums the same
        RecyclerView again = AppStart.recreate(screen).findViewById(R.id.rvContent);
        AppStart.idleUntil(() -> again.getAdapter() != null && again.getAdapter().getItemCount() > 0);
        assertEquals(2, ((android.widget.LinearLayout) row(again, 0).findViewById(R.id.lloContent)).getChildCount());
        // a screen left while its sums still load: the loading ends without it
        List<Runnable> loading = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        AppStart.recreate(openDrawerItem(R.id.nav_result_of_work));
        loading.forEach(Runnable::run);
    }
}
