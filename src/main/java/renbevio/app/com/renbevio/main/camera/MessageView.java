package renbevio.app.com.renbevio.main.camera;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A caption over the preview: a bold title and its message on one line (e.g. the capture
 * resolution).
 */
public class MessageView extends LinearLayout {

    private final TextView title;
    private final TextView message;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        message = new TextView(context);
        message.setPadding(8, 0, 0, 0);
        addView(title);
        addView(message);
    }

    public void setTitleAndMessage(String title, String message) {
        this.title.setText(title);
        this.message.setText(message);
    }
}
