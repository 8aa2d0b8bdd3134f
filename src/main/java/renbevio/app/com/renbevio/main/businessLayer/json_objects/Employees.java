/*
 * Plain Jackson-bound record for an employee, holding name, email, org-structure name and external
 * id, read from capitalised JSON keys with unknown keys ignored; EmployeesList lets a JSON array
 * bind to a list of them.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Employees {

    @SuppressWarnings("serial")
    public static class EmployeesList extends ArrayList<Employees> {}

    @JsonProperty("Name")
    private String name;
    @JsonProperty("Email")
    private String email;
    @JsonProperty("OrgStructName")
    private String orgStructName;
    @JsonProperty("ExtID")
    private String extID;



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * getParentID and setParentID read and write the field bound to the "OrgStructName" key.
     */
    public String getParentID() {
        return orgStructName;
    }

    public void setParentID(String parent) {
        this.orgStructName = parent;
    }

    public String getExtID() {
        return extID;
    }

    public void setExtID(String extID) {
        this.extID = extID;
    }



}
