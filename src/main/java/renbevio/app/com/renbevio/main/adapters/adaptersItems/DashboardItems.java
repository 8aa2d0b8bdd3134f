/*
 * Builds the list of dashboard tiles from counts read from route, order, task and questionnaire
 * data. Each tile holds a title, two subtitles, two values shown as text and a colour. getItems
 * runs init, which appends the tiles to one shared list, and returns that list. The set of tiles
 * depends on LocalSettings.getTypeVersion().
 */
package renbevio.app.com.renbevio.main.adapters.adaptersItems;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.OrderHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.services.LocalSettings;

import java.util.ArrayList;
import java.util.List;

public class DashboardItems {

    /**
     * Only init adds to this list and nothing clears it, so each getItems call on the same
     * instance appends another full set of tiles.
     */
    private final List<DashboardItem> items = new ArrayList<DashboardItem>();

    private void init(Context context) {
        // Only indexes 0 and 1 are read: index 0 as the first tile's left value, and index 1 as
        // its right value and as tile 4's right value.
        int[] routeTTCount = SalerRoutes.getRouteTTCount();

        long numOfDocs = OrderHeaders.getDocsSaveCount();
        addItem(new DashboardItem("1",
                context.getString(R.string.dashboard_items_tt), context.getString(R.string.dashboard_items_visit), context.getString(R.string.dashboard_items_total), String.valueOf(routeTTCount[0]),
                String.valueOf(routeTTCount[1]), Color.parseColor("#5359b7")));

        // Tiles 2, 3 and 4 are added only when the type version is 1. In any other case the
        // dashboard holds the three tiles "1", "5" and "6".
        if (LocalSettings.getTypeVersion()==1) {
            addItem(new DashboardItem("2",
                    context.getString(R.string.dashboard_items_docs), context.getString(R.string.dashboard_items_new), context.getString(R.string.dashboard_items_total),
                    String.valueOf(numOfDocs), String.valueOf(numOfDocs), Color.parseColor("#1976D3")));
            // Both values of this tile are the fixed text "0".
            addItem(new DashboardItem("3",
                    context.getString(R.string.dashboard_items_act), context.getString(R.string.dashboard_items_done_act), context.getString(R.string.dashboard_items_total),
                    "0", "0",
                    Color.parseColor("#0288D1")));

            // The left value reuses the saved document count, and the right value reuses
            // routeTTCount[1].
            addItem(new DashboardItem("4",
                    context.getString(R.string.dashboard_items_p), context.getString(R.string.dashboard_items_p_correct), context.getString(R.string.dashboard_items_plan),
                    String.valueOf(numOfDocs), String.valueOf(routeTTCount[1]), Color.parseColor("#1976D3")));
        }

        // The stored "CountDoneP" preference (0 when absent) is added to the route's done count.
        // For example, 2 stored plus 3 in the route shows 5.
        int numberOfPA = PreferenceManager.getDefaultSharedPreferences(context).getInt("CountDoneP", 0) + PersonalAssignment.getCountPADoneinRoute();
        int numberOfPAtotal = PersonalAssignment.getCountPANewinRoute();
        addItem(new DashboardItem("5", context.getString(R.string.dashboard_items_tasks), context.getString(R.string.dashboard_items_tasks_done), context.getString(R.string.dashboard_items_open),
                String.valueOf(numberOfPA), String.valueOf(numberOfPAtotal), Color.parseColor("#1976D3")));

        // The left value is the number of answers and the right value is QuestItems.getCount().
        addItem(new DashboardItem("6",
                context.getString(R.string.dashboard_items_quest),
                context.getString(R.string.dashboard_items_answ), context.getString(R.string.dashboard_items_total),
                String.valueOf(QuestAnswers.getCountOfAnswers()), String.valueOf((QuestItems.getCount())),
                Color.parseColor("#1976D3")));
    }

    private long getCalculatedPAforRoute() {
        return QuestItems.getCountOfQ();
    }

    private void addItem(DashboardItem item) {
        items.add(item);
    }

    /**
     * Calls init on every call and returns the same list object, not a copy.
     */
    public List<DashboardItem> getItems(Context context) {
        init(context);
        return items;
    }

    /**
     * An immutable tile. Its constructor is private, so only DashboardItems can create tiles.
     */
    public static class DashboardItem {
        final String id;
        public final String title;
        public final String subTitleLeft;
        public final String subTitleRight;
        public final String valueLeft;
        public final String valueRight;
        public final Integer color;

        /**
         * The subTitlePlanLeft and subTitlePlanRight parameters fill subTitleLeft and
         * subTitleRight.
         */
        private DashboardItem(String id, String title, String subTitlePlanLeft, String subTitlePlanRight, String valueLeft, String valueRight, Integer color) {
            this.id = id;
            this.title = title;
            this.subTitleLeft = subTitlePlanLeft;
            this.subTitleRight = subTitlePlanRight;
            this.valueLeft = valueLeft;
            this.valueRight = valueRight;
            this.color = color;
        }

        /**
         * Returning only the title lets adapters that use toString show the tile name.
         */
        @Override
        public String toString() {
            return title;
        }
    }
}
