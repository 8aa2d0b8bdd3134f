package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Соответствие кодов категорий PG их названиям (таблица Catmatch: CodeBasic, NameRU)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Catmatch {
    @JsonProperty("CodeBasic")
    private String CodeBasic;
    @JsonProperty("NameRU")
    private String NameRU;

    private static Catmatch instance;
    private HashMap<String, String> pgCatmatch;

    public static class CatmatchList extends ArrayList<Catmatch> {
    }

    public static synchronized Catmatch getInstance() {
        if (instance == null)
            instance = new Catmatch();
        return instance;
    }

    /**
     * Код категории -> название. Читается из БД при первом обращении.
     */
    public HashMap<String, String> getPgCatmatch() {
        if (pgCatmatch == null) {
            HashMap<String, String> map = new HashMap<>();
            Cursor c = Db.getInstance().selectSQL("SELECT CodeBasic, NameRU FROM Catmatch");
            if (c != null) {
                while (c.moveToNext())
                    map.put(c.getString(0), c.getString(1));
                c.close();
            }
            pgCatmatch = map;
        }
        return pgCatmatch;
    }
}
