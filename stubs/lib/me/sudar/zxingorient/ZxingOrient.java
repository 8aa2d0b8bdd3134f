// Stand-in for the ZxingOrient library (me.sudar.zxingorient), which no registry here serves.
// Written from the app's calls (controlls/keyboards/ScanerKey, activities/urgent/ReportingActivityUrgent).
// initiateScan asks, for a result, any installed scanner that answers the open zxing SCAN intent,
// and when none does, lets the user pick a picture of the code. parseActivityResult reads the
// scanner's SCAN_RESULT, or decodes the picked picture (or a returned bitmap) with zxing core.
// The look settings go to the scanner as extras; the scanner screen itself is not part of it.
package me.sudar.zxingorient;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class ZxingOrient {

    public static final int REQUEST_CODE = 0x0000c0de;

    private static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";

    private static Context appContext;

    private final Activity activity;
    private String toolbarColor;
    private String infoBoxColor;
    private String info;
    private int icon;
    private int width;
    private int height;

    public ZxingOrient(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public ZxingOrient setToolbarColor(String toolbarColor) {
        this.toolbarColor = toolbarColor;
        return this;
    }

    public ZxingOrient setInfoBoxColor(String infoBoxColor) {
        this.infoBoxColor = infoBoxColor;
        return this;
    }

    public ZxingOrient setInfo(String info) {
        this.info = info;
        return this;
    }

    public ZxingOrient setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    /** Sizes of 0 or less leave the scanner's own size. */
    public ZxingOrient setSizeScanner(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void initiateScan(Collection<String> codeTypes) {
        Intent scan = new Intent(SCAN_ACTION);
        scan.addCategory(Intent.CATEGORY_DEFAULT);
        if (codeTypes != null)
            scan.putExtra("SCAN_FORMATS", String.join(",", codeTypes));
        if (info != null)
            scan.putExtra("PROMPT_MESSAGE", info);
        if (width > 0 && height > 0) {
            scan.putExtra("SCAN_WIDTH", width);
            scan.putExtra("SCAN_HEIGHT", height);
        }
        scan.putExtra("TOOLBAR_COLOR", toolbarColor);
        scan.putExtra("INFO_BOX_COLOR", infoBoxColor);
        scan.putExtra("ICON", icon);
        try {
            activity.startActivityForResult(scan, REQUEST_CODE);
        } catch (ActivityNotFoundException noScanner) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(Intent.createChooser(pick, info), REQUEST_CODE);
        }
    }

    /** Null unless this is a scan's result that holds a code. */
    public static ZxingOrientResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || intent == null)
            return null;
        String contents = intent.getStringExtra("SCAN_RESULT");
        if (contents != null)
            return new ZxingOrientResult(contents);
        Bitmap bitmap = null;
        try {
            Uri uri = intent.getData();
            if (uri != null && appContext != null) {
                try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                bitmap = intent.getParcelableExtra("data");
            }
        } catch (Exception e) {
            return null;
        }
        contents = bitmap == null ? null : decode(bitmap);
        return contents == null ? null : new ZxingOrientResult(contents);
    }

    private static String decode(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
