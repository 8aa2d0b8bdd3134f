package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The point-of-sale card. */
@RunWith(RobolectricTestRunner.class)
public class PointCardTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    private static List<String> shown(RecyclerView list, int count) {
        RouteHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return RouteOfTheDayTest.names(list);
    }

    /** Every text shown under a view. */
    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            g.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            g.layout(0, 0, 480, 4000);
            for (int i = 0; i < g.getChildCount(); i++) {
                all.append(texts(g.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The card shows the point's counterparty, contract, licence, contacts and files; a one-off order needs the order visit type set. */
    @Test
    public void theCardShowsInfoContactsAndFilesAndRefusesAnOrderWithoutTheOrderVisitType() {
        StartActivity main = (StartActivity) RouteHost.routeOfTheDay(backend);
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_tt));
        Activity points = AppStart.next(main);
        RecyclerView list = points.findViewById(R.id.all_tt_list);
        assertEquals("Market Kadriorg", shown(list, 3).get(0));
        list.getChildAt(0).findViewById(R.id.tt_layout_clicker).performClick();
        Activity card = AppStart.next(main);
        TabLayout tabs = card.findViewById(R.id.tabs_menu_info_t2);
        assertEquals(List.of(card.getString(R.string.info_about_tt_tab_title), card.getString(R.string.frag_contacts), card.getString(R.string.frag_files)),
                List.of(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));

        String info = texts(card.findViewById(R.id.lloContragentsList));
        assertTrue(info, info.contains("Kadri Foods O\u00dc") && info.contains("SC-2401") && info.contains("LC-01") && !info.contains("LC-02"));
        ViewPager pager = card.findViewById(R.id.container_menu_all_info);
        RecyclerView contacts = card.findViewById(R.id.list_contacts);
        RouteHost.runUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() > 0);
        String people = texts(contacts);
        assertTrue(people, people.contains("Kadri Tamm") && !people.contains("Jaan Saar"));
        pager.setCurrentItem(2);
        RouteHost.runUntil(() -> card.findViewById(R.id.files_list) != null);
        ListView folders = card.findViewById(R.id.files_list);
        assertTrue(texts(folders).startsWith("Promotions\n"));
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        String files = texts(folders);
        assertTrue(files, files.contains("kadriorg-planogram") && !files.contains("pirita-display"));

        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_make_order));
        com.afollestad.materialdialogs.MaterialDialog refused = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(card.getString(R.string.no_order_w_visit), refused.getContentView().getText().toString());
    }
}
