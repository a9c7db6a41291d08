package cn.belrovio.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Collection;
import java.util.List;

/**
 * Database access contract. Table-level calls take ContentValues, selections or raw SQL and return
 * row ids, counts or Cursors. Object-level calls take entity instances or classes. A Cursor
 * returned here holds resources until the caller closes it.
 */
public interface IOpenHelper {

    /**
     * Interface fields are implicitly public static final, so every implementation shares this one
     * name. Changing it makes them open a different database, and data written under the old name
     * is no longer seen.
     */
    String DATABASE_NAME = "welfare";

    /**
     * 插入
     * @param table
     * @param values
     * @return
     */
    long insert(String table, ContentValues values);

    /**
     * 修改
     * @param table
     * @param values
     * @return
     */
    int update(String table, ContentValues values);

    /**
     * 修改
     * @param table
     * @param values
     * @return
     */
    int update(String table, ContentValues values, String whereArgs, String[] whereClauses);

    /**
     * 删除
     * @param table
     * @param id
     * @return
     */
    int del(String table, int id);

    /**
     * 删除
     * @param table
     * @param whereArgs
     * @param whereClause
     * @return
     */
    int delete(String table, String whereArgs,
            String[] whereClause);

    /**
     * 查询
     * @param table
     * @param columns
     * @return
     */
    Cursor query(String table, String[] columns);

    /**
     * 查询
     * @param table
     * @param selection
     * @param selectionArgs
     * @param limit
     * @return
     */
    Cursor query(String table, String selection, String[] selectionArgs,
            int limit);

    /**
     * 查询
     * @param table
     * @param columns
     * @param selection
     * @param selectionArgs
     * @param groupBy
     * @param having
     * @param orderBy
     * @return
     */
    Cursor query(String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having,
            String orderBy);

    /**
     * 原生的 SQL 查询
     * @param sql
     * @return
     */
    Cursor rawQuery(String sql);

    /**
     * 原生的 SQL 查询
     * @param sql
     * @param selectArgs
     * @return
     */
    Cursor rawQueryArgs(String sql, String[] selectArgs);

    /**
     * 保存
     * @param t
     */
    @Deprecated
    void save(Object t);

    /**
     * 删除
     * @param t
     */
    void delete(Object t);

    /**
     * 清空
     * @param clazz
     */
    void clear(Class clazz);

    /**
     * 保存多个
     * @param list
     */
    @Deprecated
    void saveAll(Collection<?> list);

    /**
     * 删除多个
     * @param list
     */
    void deleteAll(Collection<?> list);

    /**
     * 查询全部
     * @param <T>
     * @param className
     * @return
     */
    <T> List<T> queryAll(Class<T> className);

    /**
     * 查询全部 条件
     * @param <T>
     * @param className
     * @param strWhere
     * @return
     */
    <T> List<T> queryAll(Class<T> className, String strWhere);

    /**
     * 查询全部 条件
     * @param <T>
     * @param className
     * @param strOrderBy
     * @return
     */
    <T> List<T> queryAll(Class<T> className, String strOrderBy, int limit);

    /**
     * 通过主键查询对象
     * @param <T>
     * @param className
     * @param primKey
     * @return
     */
    <T> T queryById(Class<T> className, Object primKey);
}
