/*
 * Shows the team rating records in a vertical list, with the current month name and year in the
 * title. The year is formatted in the language saved in preferences, or in LangSetter.getLocaleApp
 * when none is saved, and the month name comes from the months_array resource. List setup is
 * posted to a Handler with a 10 ms delay, so the RecyclerView stays empty until that runnable runs
 * on the main thread.
 */
package renbevio.app.com.renbevio.main.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.RatingTeamAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FEMerchRating;
import renbevio.app.com.renbevio.main.utils.LangSetter;

import java.util.Locale;

import org.joda.time.LocalDateTime;
import org.joda.time.YearMonth;
import org.joda.time.format.DateTimeFormat;

public class MyTeamRaActivity extends RenbevioActivity {

    private RecyclerView quest_supervizer_view;
    private RatingTeamAdapter adapter_rec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setUrgentContentView(R.layout.activity_rating_team);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        quest_supervizer_view = (RecyclerView) findViewById(R.id.quest_supervizer_view);
        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The language preference falls back to the app locale when no value is stored under the
        // key.
        String lang = PreferenceManager.getDefaultSharedPreferences(this).getString(getResources().getString(R.string.preference_key_lang), LangSetter.getLocaleApp(this));
        Locale locale = new Locale(lang);
        try {
            final LocalDateTime dt = new LocalDateTime();
            final String currDate = DateTimeFormat.forPattern("yyyy").withLocale(locale).print(dt);
            final String[] monthList = this.getResources().getStringArray(R.array.months_array);
            // Joda months run from 1 to 12 while the array index runs from 0 to 11, so March reads
            // monthList[2]. If the array were shorter, the exception would be caught below.
            final int currMonth = (new YearMonth(dt)).getMonthOfYear();
            setTitle(this.getString(R.string.rating_title_text) + " (" + monthList[currMonth - 1] + " " + currDate + ")");
        } catch (Exception elf) {
            // On any failure the title falls back to the plain text, without the month and year.
            elf.printStackTrace();
            setTitle(this.getString(R.string.rating_title_text));
        }
        // The Handler is bound to the main looper, so the delayed setup may touch views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                quest_supervizer_view.setLayoutManager(new LinearLayoutManager(MyTeamRaActivity.this));
                quest_supervizer_view.setVerticalScrollbarPosition(RecyclerView.SCROLLBAR_POSITION_LEFT);
                RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(MyTeamRaActivity.this, DividerItemDecoration.VERTICAL);
                Drawable divider = ContextCompat.getDrawable(MyTeamRaActivity.this, R.drawable.quest_divider);
                // getDrawable can return null, and in that case the decoration keeps its default
                // divider.
                if (null != divider) {
                    ((DividerItemDecoration) itemDecoration).setDrawable(divider);
                }
                quest_supervizer_view.addItemDecoration(itemDecoration);
                quest_supervizer_view.setHasFixedSize(true);
                FEMerchRating.FEMerchRatingList merchRatingList = FEMerchRating.getAllRatingRecords();
                // The blank record takes position 0, so the loaded records start at position 1 in
                // the adapter.
                merchRatingList.add(0, new FEMerchRating());
                adapter_rec = new RatingTeamAdapter(merchRatingList);
                quest_supervizer_view.setAdapter(adapter_rec);
            }
        }, 10);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home triggers back navigation and still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu gets no items.
        return true;
    }
}
