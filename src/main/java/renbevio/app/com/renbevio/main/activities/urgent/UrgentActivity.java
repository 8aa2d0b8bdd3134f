/*
 * Screen that hosts the list of urgent activities. It sets up the toolbar with an up button and
 * places UrgentFragment into the container. Its menu lets the user start a sync, which shows a
 * progress dialog that can't be cancelled and calls UrgSyncGet, whose results arrive later through
 * callbacks. getPd returns that dialog, and nothing in this class dismisses it.
 */
package renbevio.app.com.renbevio.main.activities.urgent;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.urgent.sync.UrgSyncGet;
import renbevio.app.com.renbevio.main.activities.urgent.ui.urgent.UrgentFragment;

public class UrgentActivity extends AppCompatActivity {

    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urgent_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        // Only on first creation; after a recreate the fragment manager restores the existing
        // fragment, and replacing here would swap it for a fresh one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, UrgentFragment.newInstance())
                    .commitNow();
        }
        // Runs after the fragment transaction, so it sets the title on every creation, restored or
        // not.
        setTitle(getString(R.string.urgs_acts));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_urg_act, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sync_ur:
                showPD();
                Toast.makeText(this, getString(R.string.get_urg_acts), Toast.LENGTH_LONG).show();
                // Returns at once; the network work finishes later, so the dialog stays on screen
                // after this handler returns.
                UrgSyncGet.getObjectsUrgAndInsertInDb();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showPD() {
        // A new dialog is made on each call, and pd then refers only to the latest one.
        pd = new ProgressDialog(this);
        pd.setTitle(getString(R.string.sync_urg_acts));
        pd.setCancelable(false);
        pd.setMessage(getString(R.string.sync_body_urgs));
        pd.show();
    }

    /**
     * Returns null until a sync has been started from the menu.
     */
    public ProgressDialog getPd() {
        return pd;
    }
}
