package renbevio.app.com.renbevio.main.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.otaliastudios.cameraview.size.Size;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.camera.EditablePhotoView;

import java.util.HashMap;

/**
 * A taken photo ("photo_url", a file path) with the object corners marked when it was taken
 * ("points_coordinates", "x;y,x;y,..." in picture pixels, as the preview stores them).
 */
public class PhotoEditActivity extends RenbevioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUrgentContentView(R.layout.activity_photo_edit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String path = getIntent().getStringExtra("photo_url");
        EditablePhotoView photoView = findViewById(R.id.photo_view);
        if (TextUtils.isEmpty(path))
            return;
        setTitle(path.substring(path.lastIndexOf("/") + 1));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Large photos are shown at a reduced size; the corners stay in full-size pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / 2000);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null)
            return;
        photoView.setImageBitmap(bitmap);
        photoView.setSizeBitmap(new Size(bounds.outWidth, bounds.outHeight));
        photoView.setCornersList(parseCorners(getIntent().getStringExtra("points_coordinates")));
    }

    static HashMap<Integer, Integer> parseCorners(String coordinates) {
        HashMap<Integer, Integer> corners = new HashMap<>();
        if (TextUtils.isEmpty(coordinates))
            return corners;
        for (String point : coordinates.split(",")) {
            String[] xy = point.split(";");
            if (xy.length == 2) {
                try {
                    corners.put(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return corners;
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
