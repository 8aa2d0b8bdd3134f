package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The action grid's rules: target colouring, one answer for whole categories, filters switched by swipe. */
@RunWith(RobolectricTestRunner.class)
public class GridRulesTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
    }

    static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.answer).getBackground()).getColor();
    }

    static void fling(View list, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
        QuestHost.runUntil(() -> true);
    }

    @Test
    public void targetsCategoriesAndFilters() {
        Activity main = QuestHost.visit(backend);
        Activity grid = QuestHost.step(main, "Shelf audit");

        // An answer under the target (4) is marked red, one reaching it green.
        KeyboardsTest.select(grid, "Facings of Nordic Cola");
        grid.findViewById(R.id.buttonTre).performClick();
        assertEquals(0xFFEF5350, background(QuestHost.row(grid, R.id.quest_recycler_view, "Facings of Nordic Cola")));
        grid.findViewById(R.id.buttonClear).performClick();
        grid.findViewById(R.id.buttonFive).performClick();
        assertEquals(0xFF00E676, background(QuestHost.row(grid, R.id.quest_recycler_view, "Facings of Nordic Cola")));

        // One yes for every yes/no question of the ticked categories; no answer picked: refused.
        KeyboardsTest.select(grid, "Shelf (2)");
        ((View) grid.findViewById(R.id.qname).getParent()).performClick();
        MaterialDialog categories = KeyboardsTest.dialog();
        categories.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("", KeyboardsTest.answer("QI-10", "Answer"));
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView list = categories.getCustomView().findViewById(R.id.categories_listView);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 1200);
        View promotion = (View) QuestHost.findText(list, "Promotion").getParent();
        ((CheckBox) promotion.findViewById(R.id.categoryCheck)).performClick();
        categories.getCustomView().findViewById(R.id.buttonYes).performClick();
        categories.getActionButton(DialogAction.POSITIVE).performClick();
        QuestHost.runUntil(() -> true);
        assertEquals(RenbevioContext.YES, KeyboardsTest.answer("QI-10", "Answer"));
        assertEquals(RenbevioContext.YES, KeyboardsTest.answer("QI-13", "Answer"));
        assertEquals("5", KeyboardsTest.answer("QI-11", "Answer"));
        assertEquals("", KeyboardsTest.answer("QI-12", "Answer"));

        // Swipe left: obligatory questions only; swipe right: all again.
        View questions = grid.findViewById(R.id.quest_recycler_view);
        TextView filter = grid.findViewById(R.id.title_filter);
        fling(questions, 900, 100);
        assertTrue(filter.getText().toString(), filter.getText().toString().startsWith(grid.getString(R.string.obligatory)));
        assertNotNull(QuestHost.row(grid, R.id.quest_recycler_view, "Nordic Cola 0.5 on the shelf"));
        assertNull(QuestHost.findText(questions, "Facings of Nordic Cola"));
        fling(questions, 100, 900);
        assertTrue(filter.getText().toString().startsWith(grid.getString(R.string.all_q)));
        assertNotNull(QuestHost.row(grid, R.id.quest_recycler_view, "Facings of Nordic Cola"));
    }
}
