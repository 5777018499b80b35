/*
 * Two choices of list layout: one column or two columns.
 */
package app.common;

public enum ColumnLayout {
    ONE_COLUMN, TWO_COLUMN;
}
