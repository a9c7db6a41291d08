/*
 * Annotation that attaches a column name to the element it marks.
 */
package cn.belrovio.database;

public @interface Column {
    String name();
}
