package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.List;

/**
 * The reporting-status reply, read by Gson, plus the state the load screen shows it in: 0
 * loading, 1 skip the report (nothing to show, or an error with its message), 2 show it.
 */
public class WorkReportResponse {

    private transient int status;
    private transient String message;

    private List<WorkReportItem> plans;
    private List<WorkReportItem> facts;
    private String lastVisitDate;
    private boolean questionnairesCompleted;

    public WorkReportResponse(int status) {
        this.status = status;
    }

    public WorkReportResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<WorkReportItem> getPlans() {
        return plans;
    }

    public List<WorkReportItem> getFacts() {
        return facts;
    }

    public String getLastVisitDate() {
        return lastVisitDate;
    }

    public boolean isQuestionnairesCompleted() {
        return questionnairesCompleted;
    }
}
