/*
 * Stand-in for LitePal's LitePalSupport (not served by any reachable registry): stores the
 * entity's fields in a SQLite table named after its class, in the database litepal.db.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Saves an entity's own non-static fields into a table named after its class.
 */
public class LitePalSupport {

    public boolean save() {
        return database().insert(table(), null, values()) != -1;
    }

    /**
     * conditions[0] is the where clause, the rest are its arguments.
     */
    public int updateAll(String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        // Every field is written, nulls and zeros included; LitePal itself updates only fields
        // that differ from their defaults, unless setToDefault names them.
        return database().update(table(), values(), where, args);
    }

    private String table() {
        return getClass().getSimpleName().toLowerCase(Locale.ROOT);
    }

    private List<Field> fields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) fields.add(field);
        }
        return fields;
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields()) {
                field.setAccessible(true);
                Object value = field.get(this);
                String column = field.getName().toLowerCase(Locale.ROOT);
                if (value == null) values.putNull(column);
                else if (value instanceof Number) values.put(column, ((Number) value).longValue());
                else if (value instanceof Boolean) values.put(column, (Boolean) value);
                else values.put(column, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private SQLiteDatabase database() {
        SQLiteDatabase db = LitePalApplication.getContext()
                .openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("create table if not exists \"" + table()
                + "\" (id integer primary key autoincrement");
        for (Field field : fields()) {
            Class<?> type = field.getType();
            boolean number = type.isPrimitive() || Number.class.isAssignableFrom(type);
            sql.append(", \"").append(field.getName().toLowerCase(Locale.ROOT))
                    .append(number ? "\" integer" : "\" text");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }
}
