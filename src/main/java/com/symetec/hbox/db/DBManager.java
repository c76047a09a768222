/*
 * Wraps one writable SQLite connection and reads and writes measurement rows in a table whose name
 * each caller passes in. Each row has an id, a datetime, a status and five values: temperature,
 * BG, TG, CH and UA. Every query builds its SQL by concatenating the table name, binds dates and
 * ids as arguments, and copies each cursor row into a new ProjectTestData by column name. The id
 * "temp" matches only itself, while any other id also matches the same id with "temp" appended, so
 * rows stored under both forms are read together. Except for deleteById, the write methods run in
 * a transaction, look for an existing row with the same calendar day and status, and then either
 * update that row or insert a new one.
 */
package com.symetec.hbox.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.DateUtils;
import com.symetec.hbox.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance owns one open connection that all its methods share, so close() has to be the last
 * call made on the instance.
 */
public class DBManager {
    private SQLiteDatabase database;
    /**
     * Kept only to open the connection in the constructor; no other method here reads it.
     */
    private DBHelper dbHelper;

    /**
     * Opens the writable connection at once, so the open work runs on the calling thread and every
     * method can use database without a null check.
     */
    public DBManager(Context context) {
        dbHelper = new DBHelper(context);
        database = dbHelper.getWritableDatabase();
    }


    /**
     * 查询最近n天的数据
     *
     * @param day 天数n（正整数）
     */
    public List<ProjectTestData> queryRecentDays(int day, String tableName, String id) {
        // Returns the rows of the last day days for the id, oldest first, or an empty list when
        // nothing matches.
        List<ProjectTestData> list = new ArrayList<ProjectTestData>();
        L.log("n天前的日期" + DateUtils.getDateAfterDays(-day));
        Cursor c;
        // id must be non-null because equals is called on it. "temp" matches only rows whose id is
        // exactly "temp"; any other id, such as "A1", matches rows stored under "A1temp" and under
        // "A1".
        if (id.equals("temp")) {
            // The lower bound getDateAfterDays(-day) is excluded and the upper bound
            // getDateAfterDays(1) is included. Both are bound as text, so this works as a time
            // range only if the stored datetime text sorts in the same order as time.
            c = database.rawQuery("select * from " + tableName + " where datetime > ? and datetime<= ?  and id = ? ORDER BY datetime", new String[]{DateUtils.getDateAfterDays(-day), DateUtils.getDateAfterDays(1), id});
        } else {
            c = database.rawQuery("select * from " + tableName + " where datetime > ? and datetime<= ?  and (id = ? or id = ?) ORDER BY datetime", new String[]{DateUtils.getDateAfterDays(-day), DateUtils.getDateAfterDays(1), id + "temp", id});
        }
        // Columns are looked up by name on every row, so this mapping does not depend on the
        // table's column order, unlike the positional INSERT statements in the write methods.
        while (c.moveToNext()) {
            ProjectTestData data = new ProjectTestData();
            data._id = c.getInt(c.getColumnIndex("_id"));
            data.id = c.getString(c.getColumnIndex("id"));
            data.datetime = c.getString(c.getColumnIndex("datetime"));
            data.status = c.getInt(c.getColumnIndex("status"));
            data.temperature = c.getDouble(c.getColumnIndex("temperature"));
            data.BG = c.getDouble(c.getColumnIndex("BG"));
            data.TG = c.getDouble(c.getColumnIndex("TG"));
            data.CH = c.getDouble(c.getColumnIndex("CH"));
            data.UA = c.getDouble(c.getColumnIndex("UA"));
            list.add(data);
        }
        c.close();
        return list;
    }


    /**
     * 查询表中全部数据
     *
     * @param tableName 数据表名
     */
    public List<ProjectTestData> queryAll(String tableName) {
        // Returns every row of the table whatever its id, ordered by datetime.
        List<ProjectTestData> list = new ArrayList<ProjectTestData>();
        Cursor c;
        // tableName is concatenated into the SQL unquoted, so it must be a plain table name; the
        // empty argument array matches the absence of ? placeholders.
        c = database.rawQuery("SELECT * FROM " + tableName + " ORDER BY datetime", new String[]{});
        while (c.moveToNext()) {
            ProjectTestData data = new ProjectTestData();
            data._id = c.getInt(c.getColumnIndex("_id"));
            data.id = c.getString(c.getColumnIndex("id"));
            data.datetime = c.getString(c.getColumnIndex("datetime"));
            data.status = c.getInt(c.getColumnIndex("status"));
            data.temperature = c.getDouble(c.getColumnIndex("temperature"));
            data.BG = c.getDouble(c.getColumnIndex("BG"));
            data.TG = c.getDouble(c.getColumnIndex("TG"));
            data.CH = c.getDouble(c.getColumnIndex("CH"));
            data.UA = c.getDouble(c.getColumnIndex("UA"));
            list.add(data);
        }
        c.close();
        return list;
    }

    /**
     * 查询Config.twentyDaysBefore到Config.twentyDaysAfter之间的数据（含结束时间）
     */
    public List<ProjectTestData> queryByDateRange(String tableName, int year, int month, int day, String id) {
        // The end bound is included here, unlike in queryByDateRangeExclusive. queryByDateRangeAlt
        // starts at the same Config.twentyDaysAfter value inclusively, so for the same date a row
        // timed exactly there appears in both results.
        List<ProjectTestData> list = new ArrayList<ProjectTestData>();
        Cursor c;
        if (id.equals("temp")) {
            c = database.rawQuery("select * from " + tableName + " where datetime >= ? and datetime<= ?  and id = ? ORDER BY datetime", new String[]{Config.twentyDaysBefore(year, month, day), Config.twentyDaysAfter(year, month, day), id});
        } else {
            c = database.rawQuery("select * from " + tableName + " where datetime >= ? and datetime<= ?  and (id = ? or id = ?) ORDER BY datetime", new String[]{Config.twentyDaysBefore(year, month, day), Config.twentyDaysAfter(year, month, day), id + "temp", id});
        }

        while (c.moveToNext()) {
            ProjectTestData data = new ProjectTestData();
            data._id = c.getInt(c.getColumnIndex("_id"));
            data.id = c.getString(c.getColumnIndex("id"));
            data.datetime = c.getString(c.getColumnIndex("datetime"));
            data.status = c.getInt(c.getColumnIndex("status"));
            data.temperature = c.getDouble(c.getColumnIndex("temperature"));
            data.BG = c.getDouble(c.getColumnIndex("BG"));
            data.TG = c.getDouble(c.getColumnIndex("TG"));
            data.CH = c.getDouble(c.getColumnIndex("CH"));
            data.UA = c.getDouble(c.getColumnIndex("UA"));
            list.add(data);
        }
        c.close();
        return list;
    }

    public List<ProjectTestData> queryPositiveRecentDays(String column, int n, String tableName, String id) {
        // Returns rows from the last n days for the id whose value in the named column is above
        // zero.
        List<ProjectTestData> list = new ArrayList<ProjectTestData>();
        L.log("n天前的日期" + DateUtils.getDateAfterDays(-n));
        Cursor c;
        if (id.equals("temp")) {
            // column is written into the SQL as a name and cannot be bound with ?, so it must be
            // one of the numeric value columns. Unlike queryRecentDays, the upper bound here is
            // strict, and rows with the same datetime are ordered by status.
            c = database.rawQuery("select * from " + tableName + " where datetime > ? and datetime< ?  and " + column + " > 0.0 and id = ? ORDER BY datetime,status", new String[]{DateUtils.getDateAfterDays(-n), DateUtils.getDateAfterDays(1), id});
        } else {
            // column > 0.0 drops rows whose value is zero, negative or SQL NULL, because a
            // comparison with NULL is never true.
            c = database.rawQuery("select * from " + tableName + " where datetime > ? and datetime< ?  and " + column + " > 0.0 and (id = ? or id = ?) ORDER BY datetime,status", new String[]{DateUtils.getDateAfterDays(-n), DateUtils.getDateAfterDays(1), id + "temp", id});
        }
        while (c.moveToNext()) {
            ProjectTestData data = new ProjectTestData();
            data._id = c.getInt(c.getColumnIndex("_id"));
            data.id = c.getString(c.getColumnIndex("id"));
            data.datetime = c.getString(c.getColumnIndex("datetime"));
            data.status = c.getInt(c.getColumnIndex("status"));
            data.temperature = c.getDouble(c.getColumnIndex("temperature"));
            data.BG = c.getDouble(c.getColumnIndex("BG"));
            data.TG = c.getDouble(c.getColumnIndex("TG"));
            data.CH = c.getDouble(c.getColumnIndex("CH"));
            data.UA = c.getDouble(c.getColumnIndex("UA"));
            list.add(data);
        }
        c.close();
        return list;
    }

    public List<ProjectTestData> queryById(String tableName, String id) {
        // Returns all rows for the id with no date filter, ordered by datetime.
        List<ProjectTestData> list = new ArrayList<ProjectTestData>();
        Cursor c;
        if (id.equals("temp")) {
            c = database.rawQuery("SELECT * FROM " + tableName + " where id = ? ORDER BY datetime", new String[]{id});
        } else {
            c = database.rawQuery("SELECT * FROM " + tableName + " where id = ? or id = ? ORDER BY datetime", new String[]{id + "temp", id});
        }
        while (c.moveToNext()) {
            ProjectTestData data = new ProjectTestData();
            data._id = c.getInt(c.getColumnIndex("_id"));
            data.id = c.getString(c.getColumnIndex("id"));
            data.datetime = c.getString(c.getColumnIndex("datetime"));
            data.status = c.getInt(c.getColumnIndex("status"));
            data.temperature = c.getDouble(c.getColumnIndex("temperature"));
            data.BG = c.getDouble(c.getColumnIndex("BG"));
            data.TG = c.getDouble(c.getColumnIndex("TG"));
            data.CH = c.getDouble(c.getColumnIndex("CH"));
            data.UA = c.getDouble(c.getColumnIndex("UA"));
            list.add(data);
        }
        c.close();
        return list;
    }

    public List<ProjectTestData> queryByDate(String tableName, String date, String id) {
        // Returns the rows of one day, ordered by status rather than by time. date must be in
        // yyyy-MM-dd form, because it is parsed with that pattern and also has " 00:00:00"
        // appended to form the lower bound.
        List<ProjectTestData> list = new ArrayList<ProjectTestData>();
        Cursor c;
        if (id.equals("temp")) {
            // The lower bound, date + " 00:00:00", is included. The upper bound is whatever
            // DateUtils.getDateAfterDays returns for one day after the parsed date, and it is
            // included as well.
            c = database.rawQuery("select * from " + tableName + " where datetime >= ? and datetime<= ? and id = ? ORDER BY status", new String[]{date + " 00:00:00", DateUtils.getDateAfterDays(DateUtils.parse("yyyy-MM-dd", date), 1), id});
        } else {
            c = database.rawQuery("select * from " + tableName + " where datetime >= ? and datetime<= ? and (id = ? or id = ?) ORDER BY status", new String[]{date + " 00:00:00", DateUtils.getDateAfterDays(DateUtils.parse("yyyy-MM-dd", date), 1), id + "temp", id});
        }
        while (c.moveToNext()) {
            ProjectTestData data = new ProjectTestData();
            data._id = c.getInt(c.getColumnIndex("_id"));
            data.id = c.getString(c.getColumnIndex("id"));
            data.datetime = c.getString(c.getColumnIndex("datetime"));
            data.status = c.getInt(c.getColumnIndex("status"));
            data.temperature = c.getDouble(c.getColumnIndex("temperature"));
            data.BG = c.getDouble(c.getColumnIndex("BG"));
            data.TG = c.getDouble(c.getColumnIndex("TG"));
            data.CH = c.getDouble(c.getColumnIndex("CH"));
            data.UA = c.getDouble(c.getColumnIndex("UA"));
            list.add(data);
        }
        c.close();
        return list;
    }

    /**
     * 查询日期范围内某项数值大于0的数据
     *
     * @param column         列名
     * @param startDate      开始日期（yyyy-MM-dd）
     * @param endDate        结束日期（yyyy-MM-dd）
     * @param tableName      数据表名
     */
    public List<ProjectTestData> queryPositiveByDateRange(String column, String startDate, String endDate, String tableName, String id) {
        // Works like queryByDate, but the range runs from the start of startDate to one day after
        // endDate, and only rows with a positive value in column are kept. startDate is used only
        // as text; only endDate is parsed.
        L.log("xxqueryDataToData", startDate + "--->" + endDate);
        List<ProjectTestData> list = new ArrayList<ProjectTestData>();
        Cursor c;
        if (id.equals("temp")) {
            // When startDate equals endDate, the bounds are the same as in queryByDate for that
            // day, with the column filter added.
            c = database.rawQuery("select * from " + tableName + " where datetime >= ? and datetime<= ?  and " + column + " > 0.0 and id = ? ORDER BY status", new String[]{startDate + " 00:00:00", DateUtils.getDateAfterDays(DateUtils.parse("yyyy-MM-dd", endDate), 1), id});
        } else {
            c = database.rawQuery("select * from " + tableName + " where datetime >= ? and datetime<= ?  and " + column + " > 0.0 and (id = ? or id = ?) ORDER BY status", new String[]{startDate + " 00:00:00", DateUtils.getDateAfterDays(DateUtils.parse("yyyy-MM-dd", endDate), 1), id + "temp", id});
        }
        while (c.moveToNext()) {
            ProjectTestData data = new ProjectTestData();
            data._id = c.getInt(c.getColumnIndex("_id"));
            data.id = c.getString(c.getColumnIndex("id"));
            data.datetime = c.getString(c.getColumnIndex("datetime"));
            data.status = c.getInt(c.getColumnIndex("status"));
            data.temperature = c.getDouble(c.getColumnIndex("temperature"));
            data.BG = c.getDouble(c.getColumnIndex("BG"));
            data.TG = c.getDouble(c.getColumnIndex("TG"));
            data.CH = c.getDouble(c.getColumnIndex("CH"));
            data.UA = c.getDouble(c.getColumnIndex("UA"));
            list.add(data);
        }
        c.close();
        return list;
    }


    public void close() {
        // Closes the connection that every method shares, so all other calls on this instance must
        // come before this one.
        this.database.close();
    }

    /**
     * 新增或更新数据（同步单个record）
     * 如果本地存在同一天、status相同且id匹配的记录则更新，否则新增
     *
     * @param record record
     */
    public boolean saveOrUpdate(ProjectTestData record, String tableName) {
        String datetime = record.datetime;
        // record.datetime must be non-null. It is split on a space to get its date part, and a
        // string without a space becomes day as a whole. The split runs before the transaction
        // begins, so a null datetime throws to the caller instead of returning false.
        String day = datetime.split(" ")[0];
        L.log("db", "day:" + day);
        // The lookup, the id rewrite and every value update below are committed together or not at
        // all.
        database.beginTransaction();
        // 开始事务
        try {
            String sql = "";
            String[] selectionArgs;
            if (record.getId().equals("temp")) {
                // status is concatenated into the SQL as a number, while day and id are bound as
                // arguments.
                sql = "datetime like ? and  status=" + record.status + " and id=?";
                selectionArgs = new String[]{day + " %", record.getId()};
                L.log("db", "sql语句==" + sql);
            } else {
                sql = "datetime like ? and  status=" + record.status + " and (id=?  or id=?)";
                // substring(0, 11) needs an id of at least 11 characters. A shorter id throws
                // inside the try, so the method logs, rolls back and returns false. For a
                // 15-character id, the lookup accepts rows whose id equals its first 11 characters
                // or the whole 15.
                selectionArgs = new String[]{day + " %", record.getId().substring(0, 11), record.getId()};
                L.log("db", "sql语句==" + sql);
            }
            // LIKE with day + " %" matches any stored datetime that begins with the day followed
            // by a space, so the time of day is ignored and a match means the same calendar day
            // and status.
            Cursor cursor = database.query(tableName, null, sql, selectionArgs, null, null, null);
            // Only the first matching row is read. When none matches, the record is inserted as a
            // new row with its own id and all its values, nulls included.
            if (cursor.moveToNext()) {
                // 数据存在就更新
                L.log("xxdb数据存在");
                // The updates below filter by this exact datetime. When several rows share the day
                // and status, only those with the same timestamp as the first match are changed.
                String storedDatetime = cursor.getString(cursor.getColumnIndex("datetime"));
                ContentValues values;
                if (!record.getId().equals("temp")) {
                    String[] whereArgs = new String[]{storedDatetime, record.getId().substring(0, 11), record.getId()};
                    values = new ContentValues();
                    values.put("id", record.getId());
                    // The id is rewritten first. whereArgs also accepts the full record id, so a
                    // row whose id was the 11-character prefix still matches the value updates
                    // that follow after its id has changed.
                    int idRows = database.update(tableName, values, "datetime  = ? and status=" + record.getStatus() + " and (id=?  or id=?)", whereArgs);
                    L.log("xxdb时间修改");
                    if (idRows != 0) {
                        L.log("xxdb时间：" + idRows);
                    }
                    // Each value is written only when the record holds a non-null value, so a null
                    // in the record keeps the stored value rather than erasing it.
                    if (record.getTemperature() != null) {
                        ContentValues v = new ContentValues();
                        v.put("temperature", record.getTemperature());
                        int rows = database.update(tableName, v, "datetime = ? and status=" + record.getStatus() + " and (id=?  or id=?)", whereArgs);
                        L.log("datetime = '" + storedDatetime + "' and status=" + record.getStatus());
                        L.log("xxdb温度修改");
                        if (rows != 0) {
                            L.log("xxdb温度" + rows);
                        }
                    }
                    if (record.getBG() != null) {
                        ContentValues v = new ContentValues();
                        v.put("BG", record.getBG());
                        int rows = database.update(tableName, v, "datetime = ? and status=" + record.getStatus() + " and (id=?  or id=?)", whereArgs);
                        L.log("datetime = '" + storedDatetime + "' and status=" + record.getStatus());
                        L.log("xxdb血糖修改");
                        if (rows != 0) {
                            L.log("xxdb血糖" + rows);
                        }
                    }
                    if (record.getCH() != null) {
                        ContentValues v = new ContentValues();
                        v.put("CH", record.getCH());
                        int rows = database.update(tableName, v, "datetime = ? and status=" + record.getStatus() + " and (id=?  or id=?)", whereArgs);
                        L.log("xxdb胆固醇修改");
                        if (rows != 0) {
                            L.log("xxdb胆固醇" + rows);
                        }
                    }
                    if (record.getTG() != null) {
                        ContentValues v = new ContentValues();
                        v.put("TG", record.getTG());
                        int rows = database.update(tableName, v, "datetime = ? and status=" + record.getStatus() + " and (id=?  or id=?)", whereArgs);
                        L.log("xxdb甘油三酯修改");
                        if (rows != 0) {
                            L.log("xxdb甘油三酯" + rows);
                        }
                    }
                    if (record.getUA() != null) {
                        ContentValues v = new ContentValues();
                        v.put("UA", record.getUA());
                        int rows = database.update(tableName, v, "datetime  = ? and status=" + record.getStatus() + " and (id=?  or id=?)", whereArgs);
                        L.log("xxdb尿酸修改");
                        if (rows != 0) {
                            L.log("xxdb尿酸" + rows);
                        }
                    }
                } else {
                    // For "temp", the same steps run with an exact id match; the id rewrite sets
                    // "temp" to "temp" and so leaves the id as it was.
                    String[] whereArgs = new String[]{storedDatetime, record.getId()};
                    values = new ContentValues();
                    values.put("id", record.getId());
                    int idRows = database.update(tableName, values, "datetime  = ? and status=" + record.getStatus() + " and id=?", whereArgs);
                    L.log("xxdb时间修改");
                    if (idRows != 0) {
                        L.log("xxdb时间：" + idRows);
                    }
                    if (record.getTemperature() != null) {
                        ContentValues v = new ContentValues();
                        v.put("temperature", record.getTemperature());
                        int rows = database.update(tableName, v, "datetime = ? and status=" + record.getStatus() + " and id=?", whereArgs);
                        L.log("datetime = '" + storedDatetime + "' and status=" + record.getStatus());
                        L.log("xxdb温度修改");
                        if (rows != 0) {
                            L.log("xxdb温度" + rows);
                        }
                    }
                    if (record.getBG() != null) {
                        ContentValues v = new ContentValues();
                        v.put("BG", record.getBG());
                        int rows = database.update(tableName, v, "datetime = ? and status=" + record.getStatus() + " and id=?", whereArgs);
                        L.log("datetime = '" + storedDatetime + "' and status=" + record.getStatus());
                        L.log("xxdb血糖修改");
                        if (rows != 0) {
                            L.log("xxdb血糖" + rows);
                        }
                    }
                    if (record.getCH() != null) {
                        ContentValues v = new ContentValues();
                        v.put("CH", record.getCH());
                        int rows = database.update(tableName, v, "datetime = ? and status=" + record.getStatus() + " and id=?", whereArgs);
                        L.log("xxdb胆固醇修改");
                        if (rows != 0) {
                            L.log("xxdb胆固醇" + rows);
                        }
                    }
                    if (record.getTG() != null) {
                        ContentValues v = new ContentValues();
                        v.put("TG", record.getTG());
                        int rows = database.update(tableName, v, "datetime = ? and status=" + record.getStatus() + " and id=?", whereArgs);
                        L.log("xxdb甘油三酯修改");
                        if (rows != 0) {
                            L.log("xxdb甘油三酯" + rows);
                        }
                    }
                    if (record.getUA() != null) {
                        ContentValues v = new ContentValues();
                        v.put("UA", record.getUA());
                        int rows = database.update(tableName, v, "datetime  = ? and status=" + record.getStatus() + " and id=?", whereArgs);
                        L.log("xxdb尿酸修改");
                        if (rows != 0) {
                            L.log("xxdb尿酸" + rows);
                        }
                    }
                }
            } else {
                // 数据不存在就新增
                database.execSQL("INSERT INTO " + tableName + " VALUES(null,?,?,?,?,?,?,?,?)",
                        new Object[]{record.id, record.datetime, Integer.valueOf(record.status),
                                record.temperature, record.BG, record.TG, record.CH, record.UA});
            }
            cursor.close();
            database.setTransactionSuccessful();
            // 调用setTransactionSuccessful方法标记事务成功，这样在调用endTransaction方法时才会提交事务
        } catch (Exception e) {
            // Any exception from the lookup, an update or the insert lands here. Returning false
            // still runs the finally block, which ends the transaction without the success mark
            // and so rolls back every change made by this call.
            L.error("数据库执行异常");
            return false;
        } finally {
            database.endTransaction();
            // 结束事务
        }

        return true;
    }

    /**
     * 将temp数据写入本地数据库：
     * 同一天、status相同且id为（id+"temp"）或id的记录已存在则不修改，
     * 否则以id+"temp"为id新增
     *
     * @param dataList
     * @param tableName 数据表名
     * @param id
     */
    public boolean insertListFromTemp(List<ProjectTestData> dataList, String tableName, String id) {

        // The whole list is written in one transaction, so a failure on any element leaves none of
        // the list's rows inserted.
        database.beginTransaction();
        // 开始事务
        try {
            // dataList must be non-null, and so must the datetime of each element. Rows inserted
            // earlier in this loop are visible to later lookups in the same transaction, so two
            // entries with the same day and status produce only one new row.
            for (ProjectTestData data : dataList) {
                String datetime = data.datetime;
                String day = datetime.split(" ")[0];
                L.log("db", "day:" + day);
                // The lookup ignores each element's own id and uses the id parameter instead,
                // accepting rows stored under id + "temp" or under id.
                String sql = "datetime like ? and status=" + data.status + " and (id=?  or id=?)";
                L.log("db", "sql语句==" + sql);
                Cursor cursor = database.query(tableName, null, sql, new String[]{day + " %", id + "temp", id}, null, null, null);
                // An existing row is left untouched, so here the stored values win over the list's
                // values, which is the opposite of syncList. Otherwise the element is inserted
                // under id + "temp", whatever its own id is.
                if (cursor.moveToNext()) {
                    L.log("db", "~~~数据存在~不修改~insertListProjectDataFromTemp~接口");
                } else {
                    L.log("db", "~~~数据不存在~insertListProjectDataFromTemp~接口");
                    // 数据不存在就新增
                    database.execSQL("INSERT INTO " + tableName + " VALUES(null, ?,?, ?, ?, ?, ?, ?, ?)",
                            new Object[]{id + "temp", data.datetime, Integer.valueOf(data.status),
                                    data.temperature, data.BG, data.TG, data.CH, data.UA});
                }
                cursor.close();
            }
            database.setTransactionSuccessful();
            // 调用setTransactionSuccessful方法标记事务成功，这样在调用endTransaction方法时才会提交事务
        } catch (Exception e) {
            // Unlike saveOrUpdate, this path logs nothing; false is returned after the finally
            // block rolls the transaction back.
            return false;
        } finally {
            database.endTransaction();
            // 结束事务
        }
        return true;
    }


    /**
     * 查询n天内status=1的数据
     *
     * @param n 天数n（正整数）
     */
    public List<ProjectTestData> queryActiveRecentDays(int n, String tableName, String id) {
        // Returns the rows of the last n days with status 1, using the same bounds as
        // queryRecentDays: getDateAfterDays(-n) excluded and getDateAfterDays(1) included.
        List<ProjectTestData> list = new ArrayList<ProjectTestData>();
        L.log("n天前的日期" + DateUtils.getDateAfterDays(-n));
        Cursor c;
        if (id.equals("temp")) {
            c = database.rawQuery("select * from " + tableName + " where datetime > ? and datetime<= ? and status=1 and id = ? ORDER BY datetime", new String[]{DateUtils.getDateAfterDays(-n), DateUtils.getDateAfterDays(1), id});
        } else {
            c = database.rawQuery("select * from " + tableName + " where datetime > ? and datetime<= ? and status=1 and (id = ? or id = ?) ORDER BY datetime", new String[]{DateUtils.getDateAfterDays(-n), DateUtils.getDateAfterDays(1), id + "temp", id});
        }
        while (c.moveToNext()) {
            ProjectTestData data = new ProjectTestData();
            data._id = c.getInt(c.getColumnIndex("_id"));
            data.id = c.getString(c.getColumnIndex("id"));
            data.datetime = c.getString(c.getColumnIndex("datetime"));
            data.status = c.getInt(c.getColumnIndex("status"));
            data.temperature = c.getDouble(c.getColumnIndex("temperature"));
            data.BG = c.getDouble(c.getColumnIndex("BG"));
            data.TG = c.getDouble(c.getColumnIndex("TG"));
            data.CH = c.getDouble(c.getColumnIndex("CH"));
            data.UA = c.getDouble(c.getColumnIndex("UA"));
            list.add(data);
        }
        c.close();
        return list;
    }


    /**
     * 查询Config.twentyDaysBefore到Config.twentyDaysAfter之间的数据（不含结束时间）
     *
     * @param tableName
     * @param year
     * @param month
     * @param day
     * @param id
     */
    public List<ProjectTestData> queryByDateRangeExclusive(String tableName, int year, int month, int day, String id) {
        List<ProjectTestData> list = new ArrayList<ProjectTestData>();
        Cursor c;
        if (id.equals("temp")) {
            // This range ends just before Config.twentyDaysAfter, and queryByDateRangeAlt starts
            // at Config.twentyDaysAfter. For the same arguments, the two results meet without sharing a row.
            c = database.rawQuery("select * from " + tableName + " where datetime >= ? and datetime< ?  and id = ? ORDER BY datetime", new String[]{Config.twentyDaysBefore(year, month, day), Config.twentyDaysAfter(year, month, day), id});
        } else {
            c = database.rawQuery("select * from " + tableName + " where datetime >= ? and datetime< ?  and (id = ? or id = ?) ORDER BY datetime", new String[]{Config.twentyDaysBefore(year, month, day), Config.twentyDaysAfter(year, month, day), id + "temp", id});
        }
        while (c.moveToNext()) {
            ProjectTestData data = new ProjectTestData();
            data._id = c.getInt(c.getColumnIndex("_id"));
            data.id = c.getString(c.getColumnIndex("id"));
            data.datetime = c.getString(c.getColumnIndex("datetime"));
            data.status = c.getInt(c.getColumnIndex("status"));
            data.temperature = c.getDouble(c.getColumnIndex("temperature"));
            data.BG = c.getDouble(c.getColumnIndex("BG"));
            data.TG = c.getDouble(c.getColumnIndex("TG"));
            data.CH = c.getDouble(c.getColumnIndex("CH"));
            data.UA = c.getDouble(c.getColumnIndex("UA"));
            list.add(data);
        }
        c.close();
        return list;
    }

    /**
     * 查询id为（id+"temp"）的全部数据；id为"temp"时查询id为"temp"的数据
     *
     * @param tableName
     * @param id
     */
    public List<ProjectTestData> queryRecordsById(String tableName, String id) {
        // Unlike queryById, an id other than "temp" is matched only in its "temp" form, so rows
        // stored under the bare id are left out. For "A1", only rows with id "A1temp" are
        // returned.
        List<ProjectTestData> list = new ArrayList<ProjectTestData>();
        Cursor c;
        if (id.equals("temp")) {
            c = database.rawQuery("SELECT * FROM " + tableName + " where id = ?  ORDER BY datetime", new String[]{id});
        } else {
            c = database.rawQuery("SELECT * FROM " + tableName + " where id = ?  ORDER BY datetime", new String[]{id + "temp"});
        }
        while (c.moveToNext()) {
            ProjectTestData data = new ProjectTestData();
            data._id = c.getInt(c.getColumnIndex("_id"));
            data.id = c.getString(c.getColumnIndex("id"));
            data.datetime = c.getString(c.getColumnIndex("datetime"));
            data.status = c.getInt(c.getColumnIndex("status"));
            data.temperature = c.getDouble(c.getColumnIndex("temperature"));
            data.BG = c.getDouble(c.getColumnIndex("BG"));
            data.TG = c.getDouble(c.getColumnIndex("TG"));
            data.CH = c.getDouble(c.getColumnIndex("CH"));
            data.UA = c.getDouble(c.getColumnIndex("UA"));
            list.add(data);
        }
        c.close();
        return list;
    }

    /**
     * 同步ProjectData到数据库
     * 本地有同一天、状态一致且id为（id+"temp"）或id的记录：以云端为准修改id和各项数值
     * 否则新增
     *
     * @param list
     */
    public boolean syncList(List<ProjectTestData> list, String tableName, String id) {
        // All elements of list are applied in one transaction; if any lookup, update or insert
        // throws, every change from this call is rolled back and false is returned.
        database.beginTransaction();  // 开始事务
        try {
            // list must be non-null, and each element needs a non-null datetime for the split
            // below.
            for (ProjectTestData data : list) {
                String datetime = data.datetime;
                String day = datetime.split(" ")[0];
                L.log("day:" + day);
                // Matching uses the id parameter, not the element's id: a row on the same day with
                // the same status, stored under id + "temp" or under id, counts as the same
                // record.
                String sql = "datetime like ? and status=" + data.status + " and (id=? or id=?)";
                L.log("dbsql语句==" + sql);
                Cursor cursor = database.query(tableName, null, sql, new String[]{day + " %", id + "temp", id}, null, null, null);
                // Only the first match is used, and its exact datetime then limits the updates to
                // rows with that timestamp.
                if (cursor.moveToNext()) {
                    L.log("db", "本地有相同:ID=" + data.getId());
                    // 以云端为准来更新本地的所有数据值（id、温度值、血糖、甘油三酯、胆固醇、尿酸）
                    String storedDatetime = cursor.getString(cursor.getColumnIndex("datetime"));
                    String[] whereArgs = new String[]{storedDatetime, id + "temp", id};
                    ContentValues v = new ContentValues();
                    v.put("id", data.getId());
                    // The stored id is replaced with the element's id before any value is written.
                    database.update(tableName, v, "datetime  = ? and status=" + data.getStatus() + " and (id=? or id=?)", whereArgs);
                    // A null value in the element leaves the stored value as it is, while a
                    // non-null value overwrites it, so the incoming values take precedence over
                    // local ones.
                    if (data.getTemperature() != null) {
                        ContentValues value = new ContentValues();
                        value.put("temperature", data.getTemperature());
                        int rows = database.update(tableName, value, "datetime = ? and status=" + data.getStatus() + " and (id=? or id=?)", whereArgs);
                        L.log("datetime = '" + storedDatetime + "' and status=" + data.getStatus());
                        if (rows != 0) {
                            L.log("" + rows);
                        }
                    }
                    if (data.getBG() != null) {
                        ContentValues value = new ContentValues();
                        value.put("BG", data.getBG());
                        int rows = database.update(tableName, value, "datetime = ? and status=" + data.getStatus() + " and (id=? or id=?)", whereArgs);
                        L.log("datetime = '" + storedDatetime + "' and status=" + data.getStatus());
                        if (rows != 0) {
                            L.log("" + rows);
                        }
                    }

                    if (data.getCH() != null) {
                        ContentValues va = new ContentValues();
                        va.put("CH", data.getCH());
                        database.update(tableName, va, "datetime = ? and status=" + data.getStatus() + " and (id=? or id=?)", whereArgs);
                    }
                    if (data.getTG() != null) {
                        ContentValues va = new ContentValues();
                        va.put("TG", data.getTG());
                        database.update(tableName, va, "datetime = ? and status=" + data.getStatus() + " and (id=? or id=?)", whereArgs);
                    }
                    if (data.getUA() != null) {
                        ContentValues va = new ContentValues();
                        va.put("UA", data.getUA());
                        database.update(tableName, va, "datetime  = ? and status=" + data.getStatus() + " and (id=? or id=?)", whereArgs);
                    }
                } else {
                    // With no match, the element is inserted under its own id, not under id +
                    // "temp" as insertListFromTemp does.
                    L.log("db本地没有与云端相同:ID=" + data.getId());
                    database.execSQL("INSERT INTO " + tableName + " VALUES(null,?,?,?,?,?,?,?,?)",
                            new Object[]{data.id, data.datetime, Integer.valueOf(data.status),
                                    data.temperature, data.BG, data.TG, data.CH, data.UA});
                }
                cursor.close();
            }
            database.setTransactionSuccessful();
            // 调用setTransactionSuccessful方法标记事务成功，这样在调用endTransaction方法时才会提交事务
        } catch (Exception e) {
            // An exception skips the remaining elements; the finally block then rolls back the
            // elements already applied.
            return false;
        } finally {
            database.endTransaction();
            // 结束事务
        }
        return true;
    }


    /**
     * Here day is a day of the current month, not a count of days back.
     */
    public List<ProjectTestData> queryCurrentMonth(int day, String tableName, String id) {
        List<ProjectTestData> list = new ArrayList<ProjectTestData>();
        // The code relies on the first 8 characters of the current datetime text being the
        // year-month prefix that ends just before the day digits; "01" is appended to that prefix.
        String startTime = DateUtils.getCurrentDateTime().substring(0, 8) + "01";
        // The day is padded to two digits: day 5 gives prefix + "06", day 8 gives "09", and day 9
        // gives "10" with no padding. day + 1 is not capped, so day 31 gives "32".
        String endTime = DateUtils.getCurrentDateTime().substring(0, 8) + (day < 9 ? "0" : "") + (day + 1);
        Cursor c;
        if (id.equals("temp")) {
            // Both bounds are a bare date with no time. Assume stored datetimes are a date
            // followed by a space and a time, as the LIKE lookups in the write methods expect.
            // Then a row on day 01 passes the exclusive start, because prefix + "01 08:00:00"
            // sorts after prefix + "01". A row on day + 1 fails the inclusive end for the same
            // reason, so for day 5 the rows of days 1 to 5 are returned.
            c = database.rawQuery("select * from " + tableName + " where datetime > ? and datetime<= ?  and id = ?  ORDER BY datetime", new String[]{startTime, endTime, id});
        } else {
            c = database.rawQuery("select * from " + tableName + " where datetime > ? and datetime<= ?  and (id = ? or id = ?) ORDER BY datetime", new String[]{startTime, endTime, id + "temp", id});
        }
        while (c.moveToNext()) {
            ProjectTestData data = new ProjectTestData();
            data._id = c.getInt(c.getColumnIndex("_id"));
            data.id = c.getString(c.getColumnIndex("id"));
            data.datetime = c.getString(c.getColumnIndex("datetime"));
            data.status = c.getInt(c.getColumnIndex("status"));
            data.temperature = c.getDouble(c.getColumnIndex("temperature"));
            data.BG = c.getDouble(c.getColumnIndex("BG"));
            data.TG = c.getDouble(c.getColumnIndex("TG"));
            data.CH = c.getDouble(c.getColumnIndex("CH"));
            data.UA = c.getDouble(c.getColumnIndex("UA"));
            list.add(data);
        }
        c.close();
        return list;
    }



    /**
     * 查询Config.twentyDaysAfter到Config.fortyDaysAfter之间的数据（不含结束时间）
     */
    public List<ProjectTestData> queryByDateRangeAlt(String tableName, int year, int month, int day, String id) {
        // Returns the window that follows queryByDateRangeExclusive's window for the same year,
        // month and day, so the two results can be joined without gaps or repeats.
        List<ProjectTestData> list = new ArrayList<ProjectTestData>();
        Cursor c;
        if (id.equals("temp")) {
            // The start is inclusive and the end exclusive, so a row timed exactly at Config.fortyDaysAfter is
            // left out.
            c = database.rawQuery("select * from " + tableName + " where datetime >= ? and datetime< ?  and id = ? ORDER BY datetime",
                    new String[]{Config.twentyDaysAfter(year, month, day),
                            Config.fortyDaysAfter(year, month, day), id});
        } else {
            c = database.rawQuery("select * from " + tableName + " where datetime >= ? and datetime< ?  and (id = ? or id = ?) ORDER BY datetime",
                    new String[]{Config.twentyDaysAfter(year, month, day), Config.fortyDaysAfter(year, month, day), id + "temp", id});
        }
        while (c.moveToNext()) {
            ProjectTestData data = new ProjectTestData();
            data._id = c.getInt(c.getColumnIndex("_id"));
            data.id = c.getString(c.getColumnIndex("id"));
            data.datetime = c.getString(c.getColumnIndex("datetime"));
            data.status = c.getInt(c.getColumnIndex("status"));
            data.temperature = c.getDouble(c.getColumnIndex("temperature"));
            data.BG = c.getDouble(c.getColumnIndex("BG"));
            data.TG = c.getDouble(c.getColumnIndex("TG"));
            data.CH = c.getDouble(c.getColumnIndex("CH"));
            data.UA = c.getDouble(c.getColumnIndex("UA"));
            list.add(data);
        }
        c.close();
        return list;
    }


    /**
     * 根据id删除全部数据
     *
     * @param tableName
     * @param id
     */
    public boolean deleteById(String tableName, String id) {
        // Deletes every row whose id equals id exactly. Rows stored under id + "temp" are kept,
        // although the read methods match both forms.
        database.beginTransaction();  // 开始事务
        try {
            database.execSQL("DELETE FROM " + tableName + " WHERE id=?", new String[]{id});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // An exception from the DELETE is reported as false instead of being thrown, and the
            // finally block then ends the transaction without committing it.
            return false;
        } finally {
            database.endTransaction();
            // 结束事务
        }
        return true;
    }

}
