/*
 * Hosts a ResultOfWorkFragment in the flContent container under a toolbar with an up arrow. It
 * passes along the document id and form it was started with. The two values are read from the
 * launching intent and handed to the fragment constructor together with true. Any failure during
 * setup goes to ErrorHandler, so a broken layout or fragment does not crash the screen.
 */
package renbevio.app.com.renbevio.main.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.fragments.ResultOfWorkFragment;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

public class ResultOfWorkActivity extends RenbevioActivity {

    private Toolbar toolbar;
    /**
     * Intent extra keys that launchers must use; when either extra is absent the matching field
     * stays null and the fragment receives null.
     */
    public static final String CURRENT_DOC_FORM = "current_doc_form";
    public static final String CURRENT_DOC_ID = "current_doc_id";
    public static final String FRAGMENT_TAG_CONTENT = "fragment_tag_content";
    private String currentDocId;
    private String currentDocForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setUrgentContentView(R.layout.activity_result_of_work_activity);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            setTitle(getString(R.string.result_of_work_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            if (getIntent() != null) {
                currentDocId = getIntent().getStringExtra(CURRENT_DOC_ID);
                currentDocForm = getIntent().getStringExtra(CURRENT_DOC_FORM);
            }

            // replace swaps out any fragment already in flContent, such as one restored after
            // recreation; commitNow attaches it synchronously so it exists before onCreate
            // returns, tagged so it can be found by FRAGMENT_TAG_CONTENT.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.flContent, new ResultOfWorkFragment(currentDocId, currentDocForm, true), FRAGMENT_TAG_CONTENT)
                    .commitNow();

        }catch (Exception e){
            ErrorHandler.catchError("Exception in my docs",e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
