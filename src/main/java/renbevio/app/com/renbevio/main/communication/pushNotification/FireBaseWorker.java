/*
 * A WorkManager worker whose doWork only writes a debug log line and reports success every time it
 * runs; it does no other work and reads no input data from its parameters.
 */
package renbevio.app.com.renbevio.main.communication.pushNotification;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class FireBaseWorker extends Worker {

    private static final String TAG = "MyWorker";

    public FireBaseWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {

        // The log text is fixed and nothing else happens before returning, so WorkManager never
        // retries this worker or sees it fail.
        Log.d(TAG, "Performing long running task in scheduled job");

        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }
}
