/*
 * Nested types name a crash report, its payload and one payload entry; none of them holds any
 * fields.
 */
package report;

/**
 * A crash report as it is sent: its payload is a list of named files.
 */
public final class Report {

    public static final class Payload {

        /** One file of a report payload (nothing here reads its parts). */
        public static final class Entry {
        }
    }
}
