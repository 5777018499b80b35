/*
 * Kinds of form input: text, switch, date, time, single or multiple selection.
 */
package app.common;

public enum FormFieldType {
    TEXT,
    SWITCH,
    DATE_PICKER,
    TIME_PICKER,
    MULTI_SELECT,
    SELECT
}
