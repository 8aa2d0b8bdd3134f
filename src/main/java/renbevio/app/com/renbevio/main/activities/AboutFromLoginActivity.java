/*
 * Shows the about screen reached from login, with the version name in a label. It has a hidden tap
 * gesture on the content container that starts a GetVersionCode update check. Two fields
 * coordinate the gesture: a tap counter that each tap raises and a delayed task lowers two seconds
 * later, and a flag that stops repeat checks until the counter drains. The static justify helper
 * stretches the spaces of a TextView so that every line except the last fills the view width.
 */
package renbevio.app.com.renbevio.main.activities;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.communication.updateVersion.GetVersionCode;
import renbevio.app.com.renbevio.main.services.Api;

import java.util.concurrent.atomic.AtomicBoolean;

public class AboutFromLoginActivity extends RenbevioActivity{
    /**
     * Number of taps in the last two seconds. Each tap adds one, and a task posted by that tap
     * removes one two seconds later.
     */
    private int click_count = 0;
    /**
     * Set once the tap threshold is reached, so more taps while the count stays at five or above
     * only show "update already checked". It is cleared only when the count drains back to zero.
     */
    private boolean updaterun = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_from_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.login_about);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.textViewAboutVersion)).setText(Api.getVersionName(this));

        // Five taps within two seconds trigger a manual update check
        LinearLayout linearLayout = findViewById(R.id.context_container);
        linearLayout.setOnClickListener(v -> {
            click_count++;
            // Example: five quick taps make click_count 5 on the fifth and start the check if
            // online. A sixth tap within two seconds makes it 6 and only toasts. About two seconds
            // after the last tap the count reaches zero and the flag resets.
            if(click_count>=5){
                    if (!updaterun) {
                        Toast.makeText(this, "5 click - update check", Toast.LENGTH_SHORT).show();
                        if (Api.isOnline(this)) {
                            new GetVersionCode(this, false, false, true).execute();
                        }
                    } else {
                        Toast.makeText(this, "update already checked", Toast.LENGTH_SHORT).show();
                    }
                    updaterun = true;
            }
            // The Handler is created on the main thread inside the click listener, so the delayed
            // decrement also runs on the main thread and does not race with the increment.
            Handler h = new Handler();
            h.postDelayed(()->{
                click_count--;
                if(click_count==0){
                    updaterun = false;
                }
            },2000);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up behaves the same as the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts the work to the view so it runs after the current message, then reads line breaks from
     * textView.getLayout(). For each line except the last, it measures the text with spaces
     * removed and splits the leftover width equally among the spaces. Each space is then covered
     * with an invisible ImageSpan of that width. Example: width 300, non-space text 240 and 3
     * spaces give 20 pixels per space.
     */
    public static void justify(final TextView textView){
        final AtomicBoolean isJustify = new AtomicBoolean(false);

        final String textString = textView.getText().toString();

        final TextPaint textPaint = textView.getPaint();

        final SpannableStringBuilder builder = new SpannableStringBuilder();

        textView.post(() -> {

            if(!isJustify.get()){

                final int lineCount = textView.getLineCount();
                final int textViewWidth = textView.getWidth();

                for(int i = 0; i < lineCount; i++){

                    final int lineStart = textView.getLayout().getLineStart(i);
                    final int lineEnd = textView.getLayout().getLineEnd(i);
                    String lineString = textString.substring(lineStart, lineEnd);

                    // The last line is appended as-is, so a paragraph's final line keeps natural
                    // spacing.
                    if(i == lineCount - 1){
                        SpannableString lastLine = new SpannableString(lineString);
                        builder.append(lastLine);
                        break;
                    }

                    String trimSpaceText = lineString.trim();
                    String removeSpaceText = trimSpaceText.replaceAll(" ", "");

                    float removeSpaceWidth = textPaint.measureText(removeSpaceText);
                    float spaceCount = trimSpaceText.length() - removeSpaceText.length();
                    // For a line with no spaces this float division gives an infinite or NaN
                    // width. It is never applied, because the loop below finds no space to span.
                    float eachSpaceWidth = (textViewWidth - removeSpaceWidth) / spaceCount;

                    SpannableString spannableString = new SpannableString(lineString);
                    for(int j = 0; j < trimSpaceText.length(); j++){
                        char c = trimSpaceText.charAt(j);
                        if(c == ' '){
                            // Fully transparent white placeholder stretched to the computed space width
                            Drawable drawable = new ColorDrawable(0x00FFFFFF);
                            // Only the width matters. Height 0 and a transparent color make the
                            // span an empty gap as wide as the computed space.
                            drawable.setBounds(0, 0, (int)eachSpaceWidth, 0);
                            ImageSpan span = new ImageSpan(drawable);
                            spannableString.setSpan(span, j, j+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    builder.append(spannableString);
                }

                // The rebuilt text has the same characters as before, only with spans added, so
                // the line breaks it was measured against stay valid.
                textView.setText(builder);
                isJustify.set(true);
            }
        });

    }
}
