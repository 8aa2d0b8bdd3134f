package renbevio.app.com.renbevio.main.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import renbevio.app.com.renbevio.R;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen, zoomable view of one photo: "photo_url" is a file path or a web address.
 */
public class PictureActivity extends RenbevioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUrgentContentView(R.layout.activity_picture);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String url = getIntent().getStringExtra("photo_url");
        PhotoView photoView = findViewById(R.id.photo_view);
        if (TextUtils.isEmpty(url))
            return;
        setTitle(url.substring(url.lastIndexOf("/") + 1));
        if (url.startsWith("http")) {
            Picasso.get().load(url).into(photoView);
        } else {
            Picasso.get().load(new File(url)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(photoView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
