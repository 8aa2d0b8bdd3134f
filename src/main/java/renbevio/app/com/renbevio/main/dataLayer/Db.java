/*
 * Wraps one SQLite database behind SQLiteOpenHelper, with a lazily built shared instance and
 * version hooks that hand all schema changes to MigrateLogic. Reads go through the private
 * selectSQL, which runs a raw query, moves to the first row and returns null instead of throwing
 * on SQLException. Typed readers copy values out of that cursor and close it. Writes run in their
 * own transaction unless beginTransaction has opened an outer one, tracked by haveOpenTransaction,
 * so the order is begin, statements, commitTransaction, endTransaction, and ending without commit
 * rolls everything back. It also attaches and detaches other database files and reads table and
 * column names.
 */
package renbevio.app.com.renbevio.main.dataLayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 ********************************************************
 Db.java
 Stores Db functions
 ********************************************************
 */

public class Db extends SQLiteOpenHelper {

    /**
     * Created by getInstance on the first call that finds a context. Helpers built directly
     * through a constructor are separate objects with their own transaction and attach flags.
     */
    private static Db _instance;
    public static final String DATABASE_NAME = "renbevio.db";

    /**
     * Whether there is a DB currently attached or not
     */
    private boolean isOtherDbAttached = false;

    /**
     * Set only by beginTransaction and cleared only by endTransaction; while true, execSQL joins
     * the outer transaction instead of opening its own. execMultipleSQL does not read it and
     * always begins its own transaction, which nests inside an open outer one.
     */
    private boolean haveOpenTransaction = false;

    /**
     * Db Constructor
     *
     * @param context
     * @param databaseName
     */
    public Db(Context context, String databaseName) {
        // 905 is the schema version; when the file is first opened, SQLiteOpenHelper compares it
        // with the version stored in the file and calls onUpgrade or onDowngrade when they differ.
        super(context, databaseName, null, 905);
    }

    /**
     * Db Constructor
     *
     * @param context
     */
    public Db(Context context) {
        // Uses the same version as the other constructor; if the two differed, one file opened
        // through both would be migrated up and then down again.
        super(context, DATABASE_NAME, null, 905);
    }

    /**
     * Db instance getter, uses {@link Context} from {@link RenbevioContext}
     *
     * @return {@link Db}
     */
    public static Db getInstance() {
        // Returns null until RenbevioContext holds a context, so callers must check.
        if (_instance == null && RenbevioContext.getInstance().getContext() != null) {
            // Only the no-argument constructor is used here, so the shared instance always opens
            // DATABASE_NAME.
            _instance = new Db(RenbevioContext.getInstance().getContext());
        }
        return _instance;
    }

    /**
     * A brand-new file is only stamped with the current version, and onUpgrade is not called for
     * it, so MigrateLogic never runs on a freshly created database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper runs this inside its own transaction and records newVersion only if it
        // returns normally, so an exception from MigrateLogic leaves the stored version unchanged.
        MigrateLogic.onUpgradeLogic(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override SQLiteOpenHelper's default onDowngrade throws, which would make a
        // file with a higher stored version impossible to open.
        Log.d("onDowngrade", "new version");

        // MigrateLogic therefore also receives calls where oldVersion is greater than newVersion
        // and has to handle that direction.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Checks if a table exists in the Db.
     * @param db
     * @param tableName
     * @return
     */
    public static boolean doesTableExist(SQLiteDatabase db, String tableName) {
        // The name is bound as a parameter; any sqlite_master row with that tbl_name counts, so a
        // view with that name also returns true.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Checks if a column exists within a table in the Db.
     * @param table
     * @param columnToCheck
     * @param sqLiteDb
     * @return
     */
    public static boolean isColumnExists(String table, String columnToCheck, SQLiteDatabase sqLiteDb) {
        boolean isExist = false;
        Cursor cursorCheck = sqLiteDb.rawQuery("PRAGMA table_info(" + table + ")", null);
        if (cursorCheck != null) {
            while (cursorCheck.moveToNext()) {
                String name = cursorCheck.getString(cursorCheck.getColumnIndex("name"));
                // The loop keeps scanning after a match; the comparison ignores case, as SQLite
                // does for column names.
                if (name.equalsIgnoreCase(columnToCheck)) {
                    isExist = true;
                }
            }
            cursorCheck.close();
        }
        return isExist;
    }

    /**
     * Ensures the database exists, creating an empty one if it cannot be opened.
     *
     * @return true if the database could already be opened
     * @throws IOException
     */
    public boolean createDataBase() throws IOException {
        // The check runs before getReadableDatabase, so a false return means the file was absent
        // or unopenable before this call and the helper has now created or opened it.
        boolean dbExist = canOpenDatabase();
        if (!dbExist) {
            //By calling this method an empty database will be created into the default system path
            //of your application
            this.getReadableDatabase();
        }
        return dbExist;
    }

    /**
     * Check if the database is openable.
     *
     * @return true if the database is openable.
     */
    boolean canOpenDatabase() {
        // Checks the file of the name this instance was built with.
        String path = RenbevioContext.getInstance().getContext().getDatabasePath(getDatabaseName()).getPath();

        // check if exists
        File database = new File(path);
        // A missing path returns false at once instead of relying on the read-only open to fail.
        if (!database.exists()) {
            return false;
        }

        // check if openable
        SQLiteDatabase db = null;
        try {
            // A read-only open needs no write access; a corrupt or unreadable file throws
            // SQLiteException, which is caught so that db stays null and the result is false.
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        boolean result = (db != null);
        if (db != null) {
            // Closes only this probe connection; the helper's own connection is not touched.
            db.close();
        }
        return result;
    }

    /**
     * Callers get a cursor already on row 0, or past the end when there are no rows, and null when
     * rawQuery throws SQLException. The caller owns and must close a non-null cursor.
     */
    private Cursor selectSQL(SQLiteDatabase db, String query) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            cursor.moveToFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("Db.selectSQL", e.toString() + " Query:" + (query == null ? "" : query));
        }
        return cursor;
    }

    public Cursor selectSQL(String query) {
        Cursor cursor = null;
        try {
            // Any failure while opening the database is caught and logged here, and the caller
            // receives a null cursor.
            SQLiteDatabase db = getWritableDatabase();
            if (db != null) {
                cursor = selectSQL(db, query);
            } else {
                Log.e("Db.selectSQL", "getWritableDatabase() returned null. Query:" + (query == null ? "" : query));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Db.selectSQL", e.toString() + " Query:" + (query == null ? "" : query));
        }
        return cursor;
    }

    private void execScript(SQLiteDatabase db, String sqlScript) {
        try {
            // Splits on every semicolon with no parsing, so a semicolon inside a string literal or
            // trigger body also splits there. No transaction is used: the first failure stops the
            // remaining pieces, is only printed, and earlier pieces stay applied.
            String[] queries = sqlScript.split(";");
            for (String sqlQuery : queries) {
                db.execSQL(sqlQuery);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String selectValue(SQLiteDatabase db, String query) {
        String value = null;
        Cursor cursor = null;
        try {
            cursor = selectSQL(db, query);
            // Returns column 0 of the first row as text; null when there are no rows, the query
            // fails, or the cell is SQL NULL.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                value = cursor.getString(0);
            }
        } catch (SQLException e) {
            Log.e("Db.selectValue", e.toString() + " Query:" + (query == null ? "" : query));
        } finally {
            try {
                if(cursor!=null) cursor.close();
            } catch (Exception e) {
                Log.e("Db.selectValue",e.toString());
            }
        }
        return value;
    }

    private String[] selectRowValues(SQLiteDatabase db, String query) {

        Cursor cursor = null;
        String[] arr = null;
        try {
            cursor = selectSQL(db, query);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The array length equals the result's column count, and each cell is read with
                // getString, so numbers come back as text; for example, select 1, 'a' gives {"1",
                // "a"}.
                int count = cursor.getColumnCount();
                arr = new String[count];
                for (int i = 0; i < count; i++) {
                    arr[i] = cursor.getString(i);
                }
            }
        } catch (SQLException e) {
            Log.e("Db.selectRowValues",e.toString());
        } finally {
            try {
                if(cursor!=null) cursor.close();
            } catch (Exception e) {
                Log.e("Db.selectRowValues",e.toString());
            }
        }
        return arr;
    }

    private <T> List<T> selectColumnValues(SQLiteDatabase db, String query, Class<T> type) {
        List<T> listOfValues = new ArrayList<>();
        Cursor cursor = null;

        try {

            cursor = selectSQL(db, query);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int rows = cursor.getCount();
                for (int i = 0; i < rows; i++) {
                    // Each row's column 0 is parsed as the requested type; for example, rows "5"
                    // and "7" with Long.class give [5L, 7L]. Any other type is cast from String. A
                    // NULL cell or non-numeric text throws NumberFormatException, which is not
                    // caught here; the cursor is still closed in finally.
                    if (type == Long.class) {
                        listOfValues.add(type.cast(Long.valueOf(cursor.getString(0))));
                    } else if (type == Integer.class) {
                        listOfValues.add(type.cast(Integer.valueOf(cursor.getString(0))));
                    } else if (type == Double.class) {
                        listOfValues.add(type.cast(Double.parseDouble(cursor.getString(0))));
                    } else {
                        listOfValues.add(type.cast(cursor.getString(0)));
                    }

                    cursor.moveToNext();
                }
            }
        } catch (SQLException e) {
            Log.e("Db.selectColumnValues", e.toString());
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                Log.e("Db.selectColumnValues", e.toString());
            }
        }

        return listOfValues;
    }

    private Map<String, String> selectColumnValuesInMap(SQLiteDatabase db, String query, String column1, String column2) {

        Cursor cursor = null;
        Map<String, String> listOfValues = null;

        try {
            cursor = selectSQL(db, query);
            if (cursor != null && cursor.getCount() > 0) {

                // Both columns are looked up by name; if either is missing the method returns
                // null, and finally still closes the cursor.
                int index1 = cursor.getColumnIndex(column1);
                int index2 = cursor.getColumnIndex(column2);
                if (index1 < 0 || index2 < 0) {
                    return null;
                }

                // Rows whose key is NULL are skipped, and a repeated key keeps the later row's
                // value; for example, rows (a,1), (a,2) give {a=2}. No rows at all gives null, not
                // an empty map.
                cursor.moveToFirst();
                int rows = cursor.getCount();
                listOfValues = new HashMap<>();
                for (int i = 0; i < rows; i++) {
                    if (!cursor.isNull(index1)) {
                        listOfValues.put(cursor.getString(index1), cursor.getString(index2));
                    }
                    cursor.moveToNext();
                }
            }
        } catch (SQLException e) {
            Log.e("selectColumnValuesInMap", e.toString());
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                Log.e("selectColumnValuesInMap", e.toString());
            }
        }

        return listOfValues;
    }

    private Map<String, String> selectRowValuesInMap(SQLiteDatabase db, String query) {
        Cursor cursor = null;
        Map<String, String> listOfValues = null;
        try {
            cursor = selectSQL(db, query);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Only the first row is read, and it is keyed by column name, so when a join
                // returns two columns with the same name, the one further right wins.
                int count = cursor.getColumnCount();
                listOfValues = new HashMap<>();
                for (int i = 0; i < count; i++) {
                    listOfValues.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
        } catch (SQLException e) {
            Log.e("Db.selectRowValuesInMap",e.toString());
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                Log.e("Db.selectRowValuesInMap",e.toString());
            }
        }
        return listOfValues;
    }

    public String selectValue(String query) {
        // Only this wrapper checks for a null database; the other public read wrappers pass
        // getWritableDatabase straight through.
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            return selectValue(db, query);
        } else {
            Log.e("Db.selectValue", "getWritableDatabase() returned null. Query:" + (query == null ? "" : query));
        }
        return null;
    }

    public String[] selectRowValues(String query) {
        return selectRowValues(getWritableDatabase(), query);
    }

    public <T> List<T> selectColumnValues(String query, Class<T> type) {
        return selectColumnValues(getWritableDatabase(), query, type);
    }

    public Map<String, String> selectRowValuesInMap(String query) {
        return selectRowValuesInMap(getWritableDatabase(), query);
    }

    public Map<String, String> selectColumnValuesInMap(String query, String column1, String column2) {
        return selectColumnValuesInMap(getWritableDatabase(), query, column1, column2);
    }

    /**
     * The wrapper cursor is built from the query, and any exception from building or converting it
     * leaves the empty list. The cursor is closed in finally, so the converter must copy
     * everything it needs before returning.
     */
    public <T> List<T> select(String query, CursorConverterToList<T> cursorConverterToList) {
        List<T> list = new ArrayList<>();
        RenbevioCursorWrapper renbevioCursor = null;
        try {
            renbevioCursor = new RenbevioCursorWrapper(query);
            list = cursorConverterToList.convert(renbevioCursor);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Db.selectSQL", e.toString() + ", query:" + (query == null ? "" : query));
        } finally {
            if (renbevioCursor != null) {
                renbevioCursor.close();
            }
        }
        return list;
    }

    public void beginTransaction() {
        // Repeated begin calls are ignored rather than nested, so a single endTransaction closes
        // the whole outer transaction.
        if (this.haveOpenTransaction == false) {
            this.getWritableDatabase().beginTransaction();
            this.haveOpenTransaction = true;
        }
    }

    public void commitTransaction() {
        if (this.haveOpenTransaction) {
            // Only marks the outer transaction as successful, and does nothing without
            // beginTransaction; the commit happens in endTransaction, and the flag stays set until
            // then.
            this.getWritableDatabase().setTransactionSuccessful();
        }
    }

    public void endTransaction() {
        if (this.haveOpenTransaction) {
            // Commits if commitTransaction ran and rolls back otherwise, then clears the flag so
            // that execSQL opens its own transactions again.
            this.getWritableDatabase().endTransaction();
            this.haveOpenTransaction = false;
        }
    }

    private void execMultipleSQL(SQLiteDatabase db, List<String> statements) {

        // All statements run as one unit and blank entries are skipped. The first SQLException
        // rolls back every statement in the batch and is rethrown, and inside an outer transaction
        // the batch commits only with it.
        db.beginTransaction();
        try {
            for (String statement : statements) {
                if (statement.trim().length() > 0) {
                    db.execSQL(statement);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("Db.execMultipleSQL", e.toString());
            throw e;
        } finally {
            db.endTransaction();
            // The helper's shared database stays open for other cursors and transactions.
        }
    }

    private void execMultipleSQL(SQLiteDatabase db, String[] statements) {
        // Same rules as the List version: skip blanks, all or nothing, and rethrow.
        db.beginTransaction();
        try {
            for (String statement : statements) {
                if (statement.trim().length() > 0) {
                    db.execSQL(statement);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("Db.execMultipleSQL", e.toString());
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    public void execMultipleSQL(String[] statements) {
        this.execMultipleSQL(getWritableDatabase(), statements);
    }

    public void execMultipleSQL(List<String> statements) {
        this.execMultipleSQL(getWritableDatabase(), statements);
    }

    /**
     * When beginTransaction has opened an outer transaction, this joins it and neither marks
     * success nor ends it. The statement then commits only if commitTransaction runs before
     * endTransaction. SQLException is logged here and then rethrown to the caller.
     */
    private void execSQL(SQLiteDatabase db, String statement, Object[] bindArgs) {
        if (this.haveOpenTransaction == false) {
            db.beginTransaction();
        }
        try {
            // With no arguments the one-argument execSQL is used; otherwise each ? placeholder is
            // filled from bindArgs in order.
            if (bindArgs == null) {
                db.execSQL(statement);
            } else {
                db.execSQL(statement, bindArgs);
            }

            // Without an outer transaction each call is its own transaction, committed or rolled
            // back before it returns.
            if (this.haveOpenTransaction == false) {
                db.setTransactionSuccessful();
            }
        } catch (SQLException e) {
            Log.e("Db.execSQL", e.toString());
            e.printStackTrace();
            throw e;
        } finally {
            if (this.haveOpenTransaction == false) {
                db.endTransaction();
            }
        }
    }

    public void execSQL(String statement) throws SQLException {
        execSQL(getWritableDatabase(), statement, null);
    }

    public void execSQL(String statement, Object[] bindArgs) throws SQLException {
        execSQL(getWritableDatabase(), statement, bindArgs);
    }

    public void attathDb(String dbPath, String databaseAlias) throws SQLException {
        // The path goes inside quotes and the alias as a bare identifier. SQLite refuses ATTACH
        // inside an open transaction, so call this outside beginTransaction and endTransaction.
        this.getWritableDatabase().execSQL("attach '" + dbPath + "' as " + databaseAlias);

        this.isOtherDbAttached = true;
    }

    public void detachDb(String databaseAlias) throws SQLException {
        // DETACH is likewise refused while a transaction is open on this connection.
        this.getWritableDatabase().execSQL("detach database " + databaseAlias);

        // The flag is one boolean for all aliases, so any detach clears it even if another
        // database is still attached.
        this.isOtherDbAttached = false;
    }

    public boolean isOtherDbAttached() {
        return isOtherDbAttached;
    }

    /**
     * The default is returned only when the query fails or returns no rows. An aggregate such as
     * select count(*) always returns a row, so an empty table gives 0, not the default.
     */
    public long getDataLongValue(String sqlQuery, long nDefaultValue) {
        Cursor cursor = selectSQL(sqlQuery);

        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToPosition(0)) {
                long nRes = cursor.getLong(0);
                cursor.close();
                return nRes;
            }
        }

        if (cursor != null)
            cursor.close();

        return nDefaultValue;
    }

    /**
     * Same flow as getDataLongValue, but reads column 0 with getInt.
     */
    public int getDataIntValue(String sqlQuery, int nDefaultValue) {
        Cursor cursor = selectSQL(sqlQuery);

        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToPosition(0)) {
                int nRes = cursor.getInt(0);
                cursor.close();
                return nRes;
            }
        }

        if (cursor != null)
            cursor.close();

        return nDefaultValue;
    }

    /**
     * A row whose first cell is SQL NULL returns null, not sDefaultValue.
     */
    public String getDataStringValue(String sqlQuery, String sDefaultValue) {
        Cursor cursor = selectSQL(sqlQuery);

        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToPosition(0)) {
                String nRes = cursor.getString(0);
                cursor.close();
                return nRes;
            }
        }

        if (cursor != null)
            cursor.close();

        return sDefaultValue;
    }

    /**
     * Same flow as getDataLongValue; the default is used only when there is no row or the query
     * fails.
     */
    public double getDataDoubleValue(String sqlQuery, double dDefaultValue) {
        Cursor cursor = selectSQL(sqlQuery);

        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToPosition(0)) {
                double dRes = cursor.getDouble(0);
                cursor.close();
                return dRes;
            }
        }

        if (cursor != null)
            cursor.close();

        return dDefaultValue;
    }

    private String getParamValue(String sParamName, String sDefaultValue) {
        Cursor cursor = null;
        // A blank name returns the default without running any query.
        if (Convert.isNullOrBlank(sParamName))
            return sDefaultValue;

        try {
            // The name is concatenated inside single quotes, so it must not contain a quote
            // itself.
            cursor = selectSQL("select ParamValue from Params where ParamName = '" + sParamName + "'");
            if (cursor != null && cursor.getCount() != 0) {
                if (cursor.moveToPosition(0)) {
                    String nRes = cursor.getString(0);
                    cursor.close();
                    return nRes;
                }
            }
        } catch (Exception e) {
            Log.e("Db.getParamValue", e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }

        return sDefaultValue;
    }

    public String getDbVersion() {
        // Reads the db_version entry from Params and falls back to the app's version name from Api
        // when the row is missing or the read fails.
        return getParamValue("db_version", Api.getVersionName());
    }

    private String[] getTableColumnNamesArray(String tableName) {
        // WHERE 0 = 1 returns no rows but keeps the column metadata, so this yields the table's
        // column names in declared order, or null when the query fails.
        Cursor cursor = selectSQL(" SELECT * FROM " + tableName + " WHERE 0 = 1 ");
        String[] tableColumns = cursor != null ? cursor.getColumnNames() : null;
        if (cursor != null) cursor.close();
        return tableColumns;
    }

    /**
     * For example, columns id, name, ts with alias "t" and excluded {"ts"} give "t.id,t.name".
     * Exclusion uses the collection's contains, which must be non-null. A null or empty alias adds
     * no prefix, and a failed lookup gives "".
     */
    public String getTableColumnNames(String tableName, String alias, Collection<String> excludedColumns) {
        StringBuilder columnsString = new StringBuilder();
        String aliasStr = "";
        if (alias != null && alias.length() != 0) {
            aliasStr = alias + '.';
        }
        String[] columnsArr = getTableColumnNamesArray(tableName);
        if (columnsArr == null) {
            return "";
        }
        for (String col : columnsArr) {
            if (!excludedColumns.contains(col)) {
                columnsString.append(aliasStr);
                columnsString.append(col);
                columnsString.append(",");
            }
        }
        if (columnsString.length() > 0) {
            // Drops the comma appended after the last kept column; when every column is excluded,
            // the builder is empty and stays so.
            columnsString = new StringBuilder(columnsString.substring(0, columnsString.length() - 1));
        }
        return columnsString.toString();
    }

    /**
     * Matches on the class's toString, so only boxed Integer, String, Double, Float and Boolean
     * map; primitives such as int and every other type give null. SQLite gives FLOAT REAL affinity
     * and BOOLEAN NUMERIC affinity.
     */
    String getFieldAsType(Field field) {
        String type = null;
        switch (field.getType().toString()) {
            case "class java.lang.Integer":
                type = "INTEGER";
                break;
            case "class java.lang.String":
                type = "TEXT";
                break;
            case "class java.lang.Double":
                type = "REAL";
                break;
            case "class java.lang.Float":
                type = "FLOAT";
                break;
            case "class java.lang.Boolean":
                type = "BOOLEAN";
                break;
            default:
                new IllegalArgumentException();
        }
        return type;
    }

    /**
     * insert reports a failed row by returning -1 rather than throwing, and that result is
     * discarded here. The catch covers failures from getWritableDatabase, and inside an open outer
     * transaction the row commits only with it.
     */
    public void insertEntry(ContentValues contentValues, String table) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Inserting Row
            db.insert(table, null, contentValues);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("Db.Insert Error", e.toString() + table);
        }
    }
}
