package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the work report, read by Gson. A plan row has a name and a quantity; a fact row has
 * a name, the plan for the week and the fact of each week of the month so far.
 */
public class WorkReportItem {

    private String name;
    private int quantity;
    private int planForTheWeek;
    private List<Integer> factByWeek = new ArrayList<>();

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getPlanForTheWeek() {
        return planForTheWeek;
    }

    public List<Integer> getFactByWeek() {
        return factByWeek;
    }
}
