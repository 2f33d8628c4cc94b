/*
 * Maps the row classes to SQLite tables by reflection: each class's public, non-static,
 * non-transient fields become columns of the same name. The tables are created once in onCreate,
 * with the keys given there. query builds rows through the no-argument constructor and fills every
 * column field from the cursor. save turns each row into ContentValues and inserts it in one
 * transaction, replacing on key conflict. delete removes rows using the same column-equals-value
 * filter. Every call goes through db().
 */
package com.yy.yyplaysdk.serversdk.module.db.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yy.yyplaysdk.SdkContext;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's SQLite file. Each row class has its own table, named after the class; its public,
 * non-static, non-transient fields (String, int, long) are the columns.
 */
final class TableStore extends SQLiteOpenHelper {
    /**
     * Shared by all callers; db() is synchronized so two threads cannot create it at once.
     */
    private static TableStore instance;
    private final Context context;

    private TableStore(Context context) {
        super(context, "yyplaysdk.db", null, 1);
        this.context = context;
    }

    private static synchronized SQLiteDatabase db() {
        // A changed SdkContext.context gets a new helper, so the database is always opened with
        // the context that is currently set.
        if (instance == null || instance.context != SdkContext.context) {
            instance = new TableStore(SdkContext.context);
        }
        // getWritableDatabase runs onCreate the first time the file is made, so the tables exist
        // before the first query or save.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The keys are one login row per uid and game, one credential row per uid and one app row
        // per appId; save's replace on conflict depends on these keys.
        createTable(db, JLoginHistoryItem.class, "uid, game");
        createTable(db, JOwnedItem.class, "uid");
        createTable(db, JAppData.class, "appId");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static void createTable(SQLiteDatabase db, Class<?> type, String key) {
        // For JOwnedItem this gives the columns uid INTEGER, account TEXT, cookie TEXT and mobile
        // TEXT with PRIMARY KEY (uid); long and int both map to INTEGER.
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(type.getSimpleName()).append(" (");
        for (Field field : columns(type)) {
            sql.append(field.getName()).append(field.getType() == String.class ? " TEXT, " : " INTEGER, ");
        }
        db.execSQL(sql.append("PRIMARY KEY (").append(key).append("))").toString());
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            int mod = field.getModifiers();
            // Transient fields such as JAppData.loginItem are left out, which keeps types other
            // than String, int and long out of the table.
            if (Modifier.isPublic(mod) && !Modifier.isStatic(mod) && !Modifier.isTransient(mod)) {
                fields.add(field);
            }
        }
        return fields;
    }

    /** "a = ? AND b = ?" for the given columns; the values go in as selection arguments. */
    private static String where(String[] columns) {
        StringBuilder where = new StringBuilder();
        for (String column : columns) {
            where.append(where.length() > 0 ? " AND " : "").append(column).append(" = ?");
        }
        // An empty array gives null, meaning no filter; queryLoginHistories relies on this.
        return where.length() > 0 ? where.toString() : null;
    }

    /** Rows whose columns equal the values, in the given order (null: unordered). */
    static <T> List<T> query(Class<T> type, String[] columns, String[] values, String orderBy) {
        List<T> rows = new ArrayList<>();
        // values must line up one-to-one with columns, since each ? takes the value at the same
        // index.
        Cursor cursor = db().query(type.getSimpleName(), null, where(columns), values, null, null, orderBy);
        try {
            List<Field> fields = columns(type);
            while (cursor.moveToNext()) {
                // Each row class needs a no-argument constructor. Field initializers such as
                // JAppData's MAX_VALUE positions run first and are then overwritten by the stored
                // values.
                T row = type.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (field.getType() == String.class) {
                        field.set(row, cursor.getString(i));
                    } else if (field.getType() == long.class) {
                        field.setLong(row, cursor.getLong(i));
                    } else {
                        // Any column type other than String and long is read as int.
                        field.setInt(row, cursor.getInt(i));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, and the finally block still closes the
            // cursor.
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** Inserts each row, replacing the stored row with the same key. */
    static void save(List<?> rows) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Object row : rows) {
                ContentValues values = new ContentValues();
                for (Field field : columns(row.getClass())) {
                    // field.get boxes int and long fields to Integer and Long; a null String
                    // matches no branch and is stored as NULL.
                    Object value = field.get(row);
                    if (value instanceof String) {
                        values.put(field.getName(), (String) value);
                    } else if (value instanceof Long) {
                        values.put(field.getName(), (Long) value);
                    } else if (value instanceof Integer) {
                        values.put(field.getName(), (Integer) value);
                    } else {
                        values.putNull(field.getName());
                    }
                }
                // CONFLICT_REPLACE deletes the stored row with the same key and inserts this one,
                // so a save always writes every column.
                db.insertWithOnConflict(row.getClass().getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            // If setTransactionSuccessful was not reached, for example because an exception left
            // the loop, endTransaction rolls back every row of this call.
            db.endTransaction();
        }
    }

    static void delete(Class<?> type, String[] columns, String[] values) {
        db().delete(type.getSimpleName(), where(columns), values);
    }
}
