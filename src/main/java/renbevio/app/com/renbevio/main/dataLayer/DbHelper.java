/*
 * Checks or opens the app database at start-up and reports progress as a list of localized
 * messages, running the creation script when the check fails. A separate exit hook closes the
 * shared Db instance.
 */
package renbevio.app.com.renbevio.main.dataLayer;

import android.content.Context;
import android.util.Log;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.dataLayer.createScripts.CreateDatabaseScript;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DbHelper {

     public DbHelper() {

    }

    public static List<String> onAppStart(Context context){
        return DbHelper.checkORCreate(context);
    }

    /**
     * Closes the singleton from Db.getInstance(), not a helper created in this class.
     */
    public static void onAppExit(){
        // close database
        Db.getInstance().close();
    }

    /**
     * Returns the result of createDataBase(); an IOException is logged and yields false. The
     * helper is closed in every case.
     */
    public static boolean checkIfExists(Context context){

        Db myDbHelper = new Db(context);
        boolean dbExists = false;
        try {
            dbExists = myDbHelper.createDataBase();
        } catch (IOException e) {
            ErrorHandler.catchError("Renbevio database: Error initializing database", e);
        } finally {
            myDbHelper.close();
        }

        return dbExists;
    }


    /**
     * Example: if createDataBase() throws, the list holds db_initialization_error then
     * db_creating, and the creation script runs. If it returns true, the list holds only
     * db_check_ok.
     */
    private static List<String> checkORCreate(Context context){

        List<String> list = new ArrayList<>();
        Db myDbHelper = new Db(context);
        boolean databaseIsOpened;
        try {
            databaseIsOpened = myDbHelper.createDataBase();
        } catch (IOException e) {
            ErrorHandler.catchError("Renbevio database: Error initializing database", e);
            list.add(context.getResources().getString(R.string.db_initialization_error));
            databaseIsOpened = false;
        } finally {
            myDbHelper.close();
        }

        if (databaseIsOpened) {
            list.add(context.getResources().getString(R.string.db_check_ok));
        } else {
            Log.e("DB ERROR", "db does not exists");
            list.add(context.getResources().getString(R.string.db_creating));

            CreateDatabaseScript.createRenbevioDatabase();
        }

        return list;
    }




}
