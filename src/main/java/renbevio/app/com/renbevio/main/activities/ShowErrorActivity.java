/*
 * Shows an error screen whose title, message and error kind come from intent extras, and the kind
 * decides which of the exit, sync and feedback controls are visible. Exit moves work back to route
 * preparation and starts the app-exit flow. Sync starts LoadActivity for a hard load. A canceled
 * load, or a back press for either known kind, opens LoginActivity.
 */
package renbevio.app.com.renbevio.main.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import renbevio.app.com.renbevio.databinding.ActivityShowErrorBinding;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.clean.presentation.abstractions.InitBindings;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;

public class ShowErrorActivity extends RenbevioActivity implements InitBindings {

    ConstraintLayout container;
    TextView titleTV;
    TextView messageTV;
    Button btnExit;
    Button btnViewInfoWork;
    Button btnSync;
    TextView viewInfoWorkTV;

    public static final String SHOW_ERROR_ACTIVITY_TYPE_ERROR = "show_error_activity_type_error";
    public static final String SHOW_ERROR_ACTIVITY_TITLE = "show_error_activity_title";
    public static final String SHOW_ERROR_ACTIVITY_MESSAGE = "show_error_activity_message";

    /**
     * These are the values of the SHOW_ERROR_ACTIVITY_TYPE_ERROR extra. When extras exist but lack
     * that key, ERROR_NO_SALE_POINTS is used.
     */
    public static final int ERROR_NO_SALE_POINTS = 1;
    public static final int ERROR_MANY_SALE_POINTS = 2;

    private ActivityShowErrorBinding binding;

    /**
     * Stays 0 when the intent has no extras, which matches neither case. Visibilities then stay as
     * inflated and a back press does not open the login screen.
     */
    private int typeError;
    private String title;
    private String message;

    /**
     * Request code that onActivityResult uses to recognise the LoadActivity result.
     */
    private static final int REQUEST_LOAD_ACTIVITY = 997;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityShowErrorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run before initViews, which uses the fields this fills.
        initBindings();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            typeError = extras.getInt(SHOW_ERROR_ACTIVITY_TYPE_ERROR, ERROR_NO_SALE_POINTS);
            title = extras.getString(SHOW_ERROR_ACTIVITY_TITLE);
            message = extras.getString(SHOW_ERROR_ACTIVITY_MESSAGE);
        }

        initViews();
    }

    private void initViews() {
        switch (typeError) {
            case ERROR_MANY_SALE_POINTS:
                btnExit.setVisibility(View.GONE);
                viewInfoWorkTV.setVisibility(View.INVISIBLE);
                btnViewInfoWork.setVisibility(View.VISIBLE);
                btnSync.setVisibility(View.VISIBLE);
                break;
            case ERROR_NO_SALE_POINTS:
                btnExit.setVisibility(View.VISIBLE);
                viewInfoWorkTV.setVisibility(View.VISIBLE);
                btnViewInfoWork.setVisibility(View.GONE);
                btnSync.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // A null title or message shows empty text.
        titleTV.setText(title);
        messageTV.setText(message);

        btnExit.setOnClickListener(view -> {
            // Переходим на шаг подготовки маршрута
            RenbevioContext.getInstance().moveToPrepareRoute();
            Stages.markStageProgress(Constants.PREPARE_TO_ROUTE);
            DialogsFactory.onAppExit(ShowErrorActivity.this);
        });

        btnSync.setOnClickListener(view -> {
            Intent intent = new Intent(ShowErrorActivity.this.getApplicationContext(), LoadActivity.class);
            // The hard-load request is passed as a boolean extra, and the outcome comes back
            // through onActivityResult under REQUEST_LOAD_ACTIVITY.
            intent.putExtra("load_activity_start_hard_load", true);
            startActivityForResult(intent, REQUEST_LOAD_ACTIVITY);
        });

        // One listener serves both the button and the underlined text, so both open
        // FeedbackActivity. The error kind decides which of them is visible.
        View.OnClickListener onClickOpenFeedback = view -> startActivity(new Intent(ShowErrorActivity.this, FeedbackActivity.class));
        btnViewInfoWork.setOnClickListener(onClickOpenFeedback);
        viewInfoWorkTV.setPaintFlags(viewInfoWorkTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewInfoWorkTV.setOnClickListener(onClickOpenFeedback);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then LoginActivity is started for either known error
        // kind.
        super.onBackPressed();
        switch (typeError) {
            case ERROR_NO_SALE_POINTS:
            case ERROR_MANY_SALE_POINTS:
                startLoginActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a canceled load sends the user to login, and any other result leaves this screen as
        // it is.
        if (requestCode == REQUEST_LOAD_ACTIVITY && resultCode == RESULT_CANCELED) {
            startLoginActivity();
        }
    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void initBindings() {
        container = binding.container;
        titleTV = binding.title;
        messageTV = binding.message;
        btnExit = binding.btnExit;
        btnViewInfoWork = binding.btnViewInfoWork;
        btnSync = binding.btnSync;
        viewInfoWorkTV = binding.textViewInfoWork;
    }
}
