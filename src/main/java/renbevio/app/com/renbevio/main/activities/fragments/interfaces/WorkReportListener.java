package renbevio.app.com.renbevio.main.activities.fragments.interfaces;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.WorkReportResponse;

/**
 * A fragment of the load screen that shows the work report. LoadActivity hands it every report
 * state: loading, skip, or the loaded report.
 */
public interface WorkReportListener {

    void onResult(WorkReportResponse response);
}
