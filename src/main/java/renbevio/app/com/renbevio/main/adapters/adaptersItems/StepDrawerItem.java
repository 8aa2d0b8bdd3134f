/*
 * A mutable bean for one step in a drawer list. It holds the step's id and name, its colour, its
 * done, final, enabled and check flags, and the questionnaire header, questionnaire type and visit
 * type it belongs to. Values are stored as given and are not checked.
 */
package renbevio.app.com.renbevio.main.adapters.adaptersItems;

import android.graphics.Color;

public class StepDrawerItem {
    private String stepId;
    private String stepName;
    /**
     * The default colour until setColor is called.
     */
    private int color = Color.parseColor("#abbfff");
    /**
     * done, isFinal, isCheck and enabled all start as false.
     */
    private boolean done = false;
    private boolean isFinal = false;
    private String questHeaderID;
    /**
     * Boxed Integer fields, so questType and visitType stay null until set.
     */
    private Integer questType;
    private Integer visitType;
    private boolean isCheck = false;
    private int picResourceId;

    public int getPicResourceId() {
        return picResourceId;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public void setIsFinal(boolean bool) {
        isFinal = bool;
    }

    public void setIsObligatory(boolean obligatory) {
    }

    public void setSortId(int sortId) {
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    /**
     * Steps start disabled until setEnabled(true) is called.
     */
    private boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getQuestHeaderID() {
        return questHeaderID;
    }

    public void setQuestHeaderID(String questHeaderID) {
        this.questHeaderID = questHeaderID;
    }

    public Integer getQuestType() {
        return questType;
    }

    public Integer getVisitType(){
        return visitType;
    }

    public void setVisitType(Integer visitType) {
        this.visitType = visitType;
    }

    public void setQuestType(Integer questType) {
        this.questType = questType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

}
