/*
 * Shows one news item's caption, text and date, taken from the "NewsItem" Parcelable extra. Setup
 * failures after the views are bound go to ErrorHandler and leave the screen partly filled.
 */
package renbevio.app.com.renbevio.main.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.NewsItem;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

public class NewsInfoActivity extends RenbevioActivity {

    private TextView newTex, news_caption;
    private NewsItem newsItem = null;
    private TextView newsDate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        newTex = (TextView) findViewById(R.id.text_news_details);
        news_caption = (TextView) findViewById(R.id.caption_news_detail);
        newsDate = (TextView) findViewById(R.id.text_news_date);
        // When the extra is missing, newsItem is null and fillData throws. The title and
        // full-screen flags are then skipped, and the error is reported.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            newsItem = (NewsItem) getIntent().getParcelableExtra("NewsItem");
            fillData();
            setTitle(newsItem.getName());
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } catch (Exception e) {
            ErrorHandler.catchError("Exception in news info.onCreate", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu;
        // this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes this screen and returns to the list.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requires newsItem to be non-null. getName fills both the caption view and, in onCreate, the
     * title.
     */
    private void fillData() {
        newTex.setText(newsItem.getTextnew());
        news_caption.setText(newsItem.getName());
        newsDate.setText(newsItem.getDate());
    }
}
