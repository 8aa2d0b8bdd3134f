package renbevio.app.com.renbevio.misc;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.MyTeamRaActivity;
import renbevio.app.com.renbevio.main.activities.NewsInfoActivity;
import renbevio.app.com.renbevio.main.activities.PlansActivity;
import renbevio.app.com.renbevio.main.activities.RatingActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plans, news and the merch rating, each opened as the program opens it after
 * logging in against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class InfoScreensTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private StartActivity start;

    @Before
    public void setUp() {
        start = (StartActivity) AppStart.start(backend);
        // Stage 1 opens the load screen first; the jobs here are opened from the main screen.
        shadowOf(start).clearNextStartedActivities();
    }

    private Activity openDrawerItem(int id) {
        NavigationView nav = start.findViewById(R.id.nav_view);
        start.onNavigationItemSelected(nav.getMenu().findItem(id));
        return AppStart.next(start);
    }

    private static ObjectNode rating(int id, LocalDate month, String name, int rating) {
        ObjectNode row = JsonNodeFactory.instance.objectNode();
        row.put("id", id).put("year", month.getYear()).put("month", month.getMonthValue())
                .put("fullName", name).put("route", "Route " + id).put("rating", rating)
                .put("recTrainingPlanCount", 2).put("recTrainingDoneCount", 1).put("recTrainingRemainCount", 1)
                .put("recTrainingRemainSubject", "Promo").put("_employeeId", "E-100");
        return row;
    }

    private static StepDrawerItem step(String id) {
        StepDrawerItem item = new StepDrawerItem();
        item.setStepId(id);
        item.setQuestHeaderID("");
        return item;
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
    }

    /** The row a list shows at a position, built and bound by its adapter. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static void tap(View parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    void myRatingIsFetchedStoredAndShownAsStars() {
        backend.put("FEMerchRating", rating(1, LocalDate.now(), "Anna Petrova", 1), "id");
        backend.put("FEMerchRating", rating(2, LocalDate.now().minusMonths(1), "Anna Petrova", 2), "id");

        Activity screen = openDrawerItem(R.id.nav_rating_my);

        assertTrue(screen.getClass().getName(), screen instanceof RatingActivity);
        assertEquals(3f, ((RatingBar) screen.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals(screen.getString(R.string.rating_text_h), ((TextView) screen.findViewById(R.id.textInfo)).getText().toString());
        assertEquals("1", Db.getInstance().selectValue("SELECT rating FROM FEMerchRating WHERE id = 1"));
        assertEquals("1", Db.getInstance().selectValue("SELECT count(*) FROM FEMerchRating"));
    }

    void noRatingForThisMonthOpensNothing() {
        // Only last month's rows: the stand-in sends none for this month, so nothing is stored.
        for (ObjectNode row : backend.rows("FEMerchRating")) {
            row.put("year", LocalDate.now().minusMonths(2).getYear()).put("month", LocalDate.now().minusMonths(2).getMonthValue());
            backend.put("FEMerchRating", row, "id");
        }
        NavigationView nav = start.findViewById(R.id.nav_view);
        start.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_rating_my));
        AppStart.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(start.getString(R.string.rating_nodata), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    void teamRatingListsEveryStoredRecordUnderAHeader() {
        Db.getInstance().execSQL("DELETE FROM FEMerchRating");
        Db.getInstance().execSQL("INSERT INTO FEMerchRating (year, month, fullName, route, rating, recTrainingPlanCount, recTrainingDoneCount, recTrainingRemainCount, recTrainingRemainSubject) VALUES (2024, 5, 'Boris Ivanov', 'North 2', 2, 3, 1, 2, 'Shelf'), (2024, 5, 'Carla Mets', 'South 1', 3, 1, 0, 1, 'Promo')");

        Activity screen = openDrawerItem(R.id.nav_rating_team);
        AppStart.idleUntil(() -> ((RecyclerView) screen.findViewById(R.id.quest_supervizer_view)).getAdapter() != null);
        RecyclerView list = screen.findViewById(R.id.quest_supervizer_view);
        layout(list);

        assertTrue(screen instanceof MyTeamRaActivity);
        assertEquals(3, list.getAdapter().getItemCount());
        // the header and both records show at once
        assertEquals(3, list.getChildCount());
        assertEquals("Boris Ivanov", ((TextView) row(list, 1).findViewById(R.id.fio)).getText().toString());
        assertEquals("3", ((TextView) row(list, 1).findViewById(R.id.plant)).getText().toString());
    }

    void newsListOpensTheTappedItem() {
        StagesHelper.startStepByID(step(StagesHelper.STEP_NEWS));
        Activity news = AppStart.next(start);
        RecyclerView list = news.findViewById(R.id.news_list);
        layout(list);

        assertEquals(3, list.getAdapter().getItemCount());
        // every news row shows at once, none fills the list
        assertEquals(3, list.getChildCount());
        tap(list, list.getLayoutManager().findViewByPosition(1));
        Activity info = AppStart.next(news);

        assertTrue(info instanceof NewsInfoActivity);
        assertEquals("Мотивация в режиме on-line", info.getTitle().toString());
    }

    void plansStepListsThePlansWithTheirPeriod() {
        Db.getInstance().execSQL("DELETE FROM Plans");
        Db.getInstance().execSQL("INSERT INTO Plans (ExtID, Name, EmployeeExtID, BegDate, EndDate, WorkDays, PlanUnitID, Amount, FactAmount, ProductExtID, TTExtID) VALUES ('P1', 'Juice sales', 'E-100', '2024-05-01', '2024-05-31', 21, '1', 5000, 1200, '', ''), ('P2', 'Water sales', 'E-100', '2024-06-01', '2024-06-30', 20, '1', 3000, 0, '', '')");

        StagesHelper.startStepByID(step(StagesHelper.STEP_PLANS));
        Activity plans = AppStart.next(start);
        RecyclerView list = plans.findViewById(R.id.list_chart);
        layout(list);

        assertTrue(plans instanceof PlansActivity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Water sales", ((TextView) row(list, 1).findViewById(R.id.plans_text)).getText().toString());
        assertEquals("(2024-06-01 По 2024-06-30)", ((TextView) row(list, 1).findViewById(R.id.plans_text2)).getText().toString());
    }
}
