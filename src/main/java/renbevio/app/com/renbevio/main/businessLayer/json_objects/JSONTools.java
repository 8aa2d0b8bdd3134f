/*
 * Small helpers over org.json: two check whether text parses as a JSON object, one answering true
 * or false and the other returning the parsed object or null, and a third walks an object's keys
 * into a string map and prints both to standard output.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONTools {
    public static boolean isJSONValid(String testJSON) {
        try {
            new JSONObject(testJSON);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

    public static JSONObject getJSONObjectIfValid(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static void jsonToMap(String t) throws JSONException {

        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jObject = new JSONObject(t);
        Iterator<?> keys = jObject.keys();

        while( keys.hasNext() ){
            String key = (String)keys.next();
            String value = jObject.getString(key);
            map.put(key, value);

        }

        System.out.println("json : "+jObject);
        System.out.println("map : "+map);
    }

}
