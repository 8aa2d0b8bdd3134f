/*
 * Base activity for the app's screens. onCreate applies the saved locale and registers the
 * activity with the end-of-work handler and the update-install task; onDestroy unregisters it with
 * the same dialog objects. Screens that call setUrgentContentView with a layout ID get that layout
 * wrapped in a base layout holding an urgent-activity panel. For those screens, onStart starts a
 * one-thread scheduler that polls for a running urgent activity every five seconds and slides the
 * panel in or out on the UI thread. onStop shuts the scheduler down.
 */
package renbevio.app.com.renbevio.main.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.urgent.UrgentActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentActivities;
import renbevio.app.com.renbevio.main.communication.updateVersion.LoadUpdateIntentService;
import renbevio.app.com.renbevio.main.communication.updateVersion.UpdateApkTask;
import renbevio.app.com.renbevio.main.forcedendwork.BroadcastDialog;
import renbevio.app.com.renbevio.main.forcedendwork.EndWorkHandler;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.LangSetter;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RenbevioActivity extends AppCompatActivity {

	/**
	 * Kept as fields so that onDestroy hands back the same instances the handlers received in
	 * onCreate.
	 */
	private BroadcastDialog broadcastDialog;

	private LoadUpdateIntentService.BroadcastUpdateInstallDialog broadcastUpdateInstallDialog;
	private LoadUpdateIntentService.BroadcastUpdateResultLoadDialog broadcastUpdateResultLoadDialog;

	private ConstraintLayout fullView, laytexUrgent;

	private TextView laytexUrgentTimeTex;
	private ScheduledExecutorService urg_worker;
	/**
	 * True only after setUrgentContentView(int) has built the panel. onStart starts polling only
	 * in that case, because the poller touches the panel views.
	 */
	private boolean isInitUrgent;

	public RenbevioActivity() {
		isInitUrgent = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The locale is applied before the subclass inflates its views, so their strings use it.
		LangSetter.setLocale(this);

		broadcastDialog = new BroadcastDialog(this);

		EndWorkHandler.getInstance().onCreate(this, broadcastDialog);

		broadcastUpdateInstallDialog = new LoadUpdateIntentService.BroadcastUpdateInstallDialog(this);
		broadcastUpdateResultLoadDialog = new LoadUpdateIntentService.BroadcastUpdateResultLoadDialog(this);

		UpdateApkTask.getInstance().onCreateActivity(this, broadcastUpdateInstallDialog, broadcastUpdateResultLoadDialog);
	}

	/**
	 * Sets the view directly with no urgent panel, so isInitUrgent stays false and no polling
	 * starts.
	 */
	public void setUrgentContentView(ViewGroup view)
	{
		setContentView(view);
	}

	public void setUrgentContentView(int layoutResID) {
		// activity_base is the outer layout; the screen's own layout is inflated into and attached
		// to its container_urgent frame.
		fullView = (ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_base, null);
		FrameLayout actiing = (FrameLayout) fullView.findViewById(R.id.container_urgent);

		getLayoutInflater().inflate(layoutResID, actiing, true);

		super.setContentView(fullView);

		laytexUrgent = fullView.findViewById(R.id.laytexUrgent);
		laytexUrgent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), UrgentActivity.class));
			}
		});

		laytexUrgentTimeTex = fullView.findViewById(R.id.laytexUrgentTimeTex);

		isInitUrgent = true;
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (isInitUrgent) {
			// A fresh executor is made on each start because onStop shuts the previous one down,
			// and a shut-down executor accepts no new tasks.
			urg_worker = Executors.newScheduledThreadPool(1);

			cheUrgRun();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		if ((isInitUrgent) || (urg_worker != null)) {
			// Shutting down stops further runs. The field is cleared so the next onStart builds a
			// new executor.
			if (urg_worker != null) urg_worker.shutdown();

			urg_worker = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EndWorkHandler.getInstance().onDestroy(this, broadcastDialog);
		UpdateApkTask.getInstance().onDestroyActivity(this, broadcastUpdateInstallDialog, broadcastUpdateResultLoadDialog);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The locale is reapplied first, so it is in place when the superclass handles the change.
		LangSetter.setLocale(this);

		super.onConfigurationChanged(newConfig);
	}

	// Every 5 seconds shows or hides the urgent activity panel with the elapsed time
	private void cheUrgRun() {
		// The first check runs after 1 s and each later one 5 s after the previous finishes. The
		// query runs on the worker thread, and only view changes are posted to the UI thread.
		urg_worker.scheduleWithFixedDelay(() -> {
			try {
				// A positive value means an urgent activity is running and holds the elapsed time
				// to display; zero or less hides the panel.
				long max = UrgentActivities.isAnyUrgStart();

				runOnUiThread(() -> {
					try {
						if (max > 0) {
							SimpleDateFormat simpleDateFormat = Constants.TIME_FORMAT;
							// Formatting the value as a time in GMT shows a millisecond duration
							// as clock time with no local offset. For example, 90000 comes out as
							// 1 minute 30 seconds in the format's fields.
							simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

							laytexUrgentTimeTex.setText(simpleDateFormat.format(max));

							// The visibility check makes the animation run only when the state
							// changes, not on every five-second tick.
							if (laytexUrgent.getVisibility() != View.VISIBLE) {
								ConstraintSet constraintSet = new ConstraintSet();
								constraintSet.clone(fullView);

								// To show the panel, its top anchor is cleared and its bottom is
								// pinned to the parent's bottom. The delayed transition then
								// animates it up into view.
								constraintSet.clear(R.id.laytexUrgent, ConstraintSet.TOP);
								constraintSet.connect(R.id.laytexUrgent, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

								TransitionManager.beginDelayedTransition(fullView);

								constraintSet.applyTo(fullView);

								laytexUrgent.setVisibility(View.VISIBLE);
							}
						} else {
							if (laytexUrgent.getVisibility() == View.VISIBLE) {
								ConstraintSet constraintSet = new ConstraintSet();
								constraintSet.clone(fullView);

								// To hide the panel, its top is pinned to the parent's bottom,
								// which places it just below the visible area before it is marked
								// GONE.
								constraintSet.clear(R.id.laytexUrgent, ConstraintSet.BOTTOM);
								constraintSet.connect(R.id.laytexUrgent, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

								TransitionManager.beginDelayedTransition(fullView);

								constraintSet.applyTo(fullView);

								laytexUrgent.setVisibility(View.GONE);
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}, 1, 5, TimeUnit.SECONDS);
	}
}
