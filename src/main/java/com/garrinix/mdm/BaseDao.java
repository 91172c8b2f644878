/*
 * Abstract data-access base for one model type: subclasses implement create, query, delete and
 * refresh, reading rows through helpers that look up columns by name on the cursor's current row.
 */
package com.garrinix.mdm;

import android.database.Cursor;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;

/**
 * Base Dao class. All the Dao Classes are going to extend this.
 *
 */
public abstract class BaseDao<T> {
    protected int getIntFromColumnName(Cursor results, String colName) {
        return results.getInt(results.getColumnIndex(colName));
    }

    protected long getLongFromColumnName(Cursor results, String colName) {
        return results.getLong(results.getColumnIndex(colName));
    }

    protected double getDoubleFromColumnName(Cursor results, String colName) {
        return results.getDouble(results.getColumnIndex(colName));
    }

    /**
     * Any stored value above zero is true; zero and negative values are false.
     */
    protected boolean getBooleanFromColumnName(Cursor results, String colName) {
        return getIntFromColumnName(results, colName) > 0;
    }

    protected String getStringFromColumnName(Cursor results, String colName) {
        return results.getString(results.getColumnIndex(colName));
    }

    /**
     * The column holds epoch milliseconds as text, so "1000" becomes one second past the epoch;
     * NULL gives null, and non-numeric text makes Long.valueOf throw.
     */
    protected Date getDateFromColumnName(Cursor results, String colName) {
        String value = results.getString(results.getColumnIndex(colName));
        if (value != null) {
            return new Date(Long.valueOf(value));
        }
        return null;
    }

    /**
     * NULL is checked first so it maps to null instead of a number; other values pass through a
     * double, so they carry only double precision.
     */
    protected BigDecimal getBigDecimalFromColumnName(Cursor results, String colName) {
        if (results.isNull(results.getColumnIndex(colName))) {
            return null;
        }
        double d = getDoubleFromColumnName(results, colName);
        return BigDecimal.valueOf(d);
    }

    protected BigInteger getBigIntFromColumnName(Cursor results, String colName) {
        if (results.isNull(results.getColumnIndex(colName))) {
            return null;
        }
        return BigInteger.valueOf(results.getLong(results.getColumnIndex(colName)));
    }

    public abstract void createOrUpdate(T bean);

    public abstract List<T> queryForAll();

    public abstract T queryForId(int id);

    public abstract T queryForId(String id);

    public abstract int delete(T bean);

    public abstract int refresh(T bean);
}
