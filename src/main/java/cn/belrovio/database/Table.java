/*
 * Annotation declaring a table name and an id value for a class.
 */
package cn.belrovio.database;

public @interface Table {
    String id();

    /**
     * 数据库表
     */
    String name();
}
