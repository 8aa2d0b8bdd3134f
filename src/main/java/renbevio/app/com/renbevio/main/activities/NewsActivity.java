/*
 * Shows a fixed list of three news items built in code, full screen, and opens NewsInfoActivity
 * for a tapped item. setView builds the NewsAdapter from getData and attaches
 * RecyclerTouchListener, whose gesture detector turns single taps on a row into
 * ClickListener.onClick calls with that row's position. onClick first calls newsListener, which is
 * this activity with an empty handler, then redraws the row and starts the detail screen with the
 * item as the "NewsItem" extra.
 */
package renbevio.app.com.renbevio.main.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.NewsAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.NewsItem;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.LinkedList;

public class NewsActivity extends RenbevioActivity implements NewsAdapter.NewsListener {

    private NewsAdapter adapter;
    private RecyclerView recyclerViewNews;

    /**
     * newsListener is assigned just after setView attaches the touch listener. The click handler
     * reads it only when a tap arrives, so it is set by then.
     */
    private void setNewsListener(NewsAdapter.NewsListener newsListener) {
        this.newsListener = newsListener;
    }

    private NewsAdapter.NewsListener newsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recyclerViewNews = (RecyclerView) findViewById(R.id.news_list);
        // Set the adapter
        setView();
        setNewsListener(this);
        // Marks the current step done in RenbevioContext every time this screen is created.
        RenbevioContext.getInstance().setCurrentStepDone();

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // above.
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(this.getString(R.string.news));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu;
        // this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.news_menu, menu);
        return true;
    }

    @Override
    public void onNewsItemSelected(View v, int position, NewsItem newsItem) {

    }

    /**
     * Reports taps and long presses on rows to a ClickListener without consuming the touch events.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetector gestureDetector;
        private final ClickListener clickListener;

        RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true marks a completed single tap, which is what lets
                    // onInterceptTouchEvent fire onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The child is null when the press lands outside any row, and no callback is
                    // made then.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The && order means the detector sees events only while a row is under the finger and
            // a listener exists. Long presses depend on this too. onClick fires once per tap, on
            // the up event.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always returns false, so the RecyclerView keeps its scrolling and this listener's
            // onTouchEvent is never called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Builds a new list on every call, holding three hard-coded items with "dd.MM.yy" date
     * strings.
     */
    private static LinkedList<NewsItem> getData() {
        LinkedList<NewsItem> data = new LinkedList<>();
        NewsItem news1 = new NewsItem("Автоматизация расчётов заработной платы торговых команд",
                "Расчет заработной платы сотрудников зачастую занимает много времени и ресурсов, особенно, если зарплата сотрудника зависит от выполнения поставленных целей и задач.",
                "20.12.15");
        data.add(news1);
        NewsItem news2 = new NewsItem("Мотивация в режиме on-line",
                "В любой момент времени начальникам доступен просмотр данных о выполнении целей и задач своих подчиненных. Это позволяет всегда быть в курсе событий и своевременно применять управляющие воздействия.",
                "19.12.15");
        data.add(news2);
        NewsItem news3 = new NewsItem("Форум сайта Эффи",
                "В Секретном разделе сайта Вы найдете тренинги по продажам крупнейших компаний, а так же статьи администратора данного сайта",
                "14.12.15");
        // Only the third item is marked read; the other two keep NewsItem's default state.
        news3.setRead(true);
        data.add(news3);
        return data;
    }

    /**
     * Callback that RecyclerTouchListener uses to report the tapped or long-pressed row and its
     * position.
     */
    interface ClickListener {

        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes this screen directly, and the event is still passed to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setView() {
        // The adapter and layout manager are set before the touch listener is added, so taps
        // always map to adapter rows.
        adapter = new NewsAdapter(this, getData());
        recyclerViewNews.setAdapter(adapter);
        recyclerViewNews.setLayoutManager(new LinearLayoutManager(this));
        // Add item touch listener
        recyclerViewNews.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerViewNews, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                newsListener.onNewsItemSelected(view, position,
                        adapter.getNew(position));
                // Redraws the tapped row so any change made through the listener to that item
                // shows up.
                adapter.notifyItemChanged(position);
                Intent intent = new Intent(NewsActivity.this, NewsInfoActivity.class);
                // The key must match the one NewsInfoActivity reads with getParcelableExtra, or
                // the detail screen gets null.
                intent.putExtra("NewsItem", adapter.getNew(position));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }
}
