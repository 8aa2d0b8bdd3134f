package renbevio.app.com.renbevio.quest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.activities.fragments.StepsFragment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test host for the questionnaires: a fresh process, then the program's own way to a visit (log
 * in, download the day, start the day, start a visit at the first point of the route) and to a
 * step of it; reads the database.
 */
final class QuestHost {

    static final String POINT = "TT-001";

    private QuestHost() {
    }

    static void freshProcess() {
        AppStart.freshProcess();
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    static void runUntil(BooleanSupplier done) {
        AppStart.runUntil(3 * AppStart.TIMEOUT_MS, done);
    }

    /** A camera app on the device (the photo key looks for one first), and the camera permission given. */
    static void cameraApp() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The selected photo question's photo key, the camera app shooting the picture; returns the intent the key started. */
    static Intent shoot(ReportingActivityGrid grid, BufferedImage picture) throws IOException {
        AppStart.forgetStarted(grid);
        grid.findViewById(R.id.buttonPhoto).performClick();
        Intent shot = shadowOf(grid).getNextStartedActivity();
        ImageIO.write(picture, "jpg", new File(grid.questionAdapter.getPhotoURI()));
        shadowOf(grid).receiveResult(shot, Activity.RESULT_OK, new Intent());
        runUntil(() -> true);
        return shot;
    }

    static Fragment body(Activity start) {
        return ((FragmentActivity) start).getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /**
     * Logs in, downloads the day on the load screen, starts the day and starts a visit at a
     * point of the day's route; returns the main screen showing the visit's steps.
     */
    static Activity visit(BackendRule backend) {
        AppStart.wifi();
        Activity start = AppStart.start(backend);
        Activity load = AppStart.next(start);
        runUntil(() -> load.getString(R.string.data_get_compl).contentEquals(((TextView) load.findViewById(R.id.textLoadInfo)).getText()));
        load.findViewById(R.id.btn_start_day).performClick();
        Activity main = AppStart.build(shadowOf(start).getNextStartedActivity());
        main.findViewById(R.id.buttonStartDay).performClick();
        runUntil(() -> body(main) != null && body(main).getClass().getSimpleName().equals("RouteFragment"));
        // The visit starts at a point of the day with the calls the route list makes once its
        // dialogs are answered.
        PointsOfSale pt = new PointsOfSale(POINT, 1);
        RenbevioContext.getInstance().setCurrentPointOfSale(pt);
        RenbevioContext.getInstance().moveToNextStage();
        Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps());
        assertTrue(RenbevioContext.getInstance().startVisit(pt, 1));
        RenbevioContext.getRenbevioFragmentManager().beginTransaction().replace(R.id.container_body, new StepsFragment(), "FRAGMENT_STEPS").commitAllowingStateLoss();
        RenbevioContext.getInstance().setPanelByStage();
        runUntil(() -> body(main).getClass().getSimpleName().equals("StepsFragment"));
        return main;
    }

    /** Presses the visit step named so and builds the screen it opens. */
    static Activity step(Activity main, String name) {
        StringBuilder names = new StringBuilder();
        List<StepDrawerItem> steps = RenbevioContext.getInstance().getStepsFragment().getAdapter().getStepList();
        for (int i = 0; i < steps.size(); i++) {
            StepDrawerItem item = steps.get(i);
            if (name.equals(item.getStepName())) {
                // what the steps list does when the step is pressed (showGoToStep)
                RenbevioContext.getInstance().saveCurrentStepView(i);
                StagesHelper.startStepByID(item);
                return AppStart.next(main);
            }
            names.append(item.getStepName()).append("; ");
        }
        throw new AssertionError("no step " + name + " in " + names);
    }

    /** Whether the visit step named so is marked done in the database. */
    static boolean done(String name) {
        return count("select count(*) from Steps where Done = 1 and Name = ? and StageID = 8", name) == 1;
    }

    /** The row showing that text in the list, laid out as on a screen. */
    static View row(Activity a, int listId, String name) {
        RecyclerView list = a.findViewById(listId);
        runUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            return findText(list, name) != null;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), name) != null) return list.getChildAt(i);
        }
        throw new AssertionError(name);
    }

    /** A row of a seed table with some fields changed (pairs of name and value). */
    static ObjectNode seedRow(BackendRule backend, String table, String key, String id, Object... changes) {
        ObjectNode row = null;
        for (ObjectNode r : backend.rows(table)) {
            if (id.equals(r.path(key).asText())) row = r.deepCopy();
        }
        for (int i = 0; i < changes.length; i += 2) {
            row.putPOJO((String) changes[i], changes[i + 1]);
        }
        return row;
    }

    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    static String value(String sql, String... args) {
        Cursor c = Db.getInstance().getReadableDatabase().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    static int count(String sql, String... args) {
        Cursor c = Db.getInstance().getReadableDatabase().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            c.close();
        }
    }
}
