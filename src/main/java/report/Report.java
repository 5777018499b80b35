package report;

/**
 * A crash report as it is sent: its payload is a list of named files.
 */
public final class Report {

    public static final class Payload {

        /**
         * One file of a report payload: its name and its bytes.
         */
        public static final class Entry {
            private final String fileName;
            private final byte[] contents;

            public Entry(String fileName, byte[] contents) {
                this.fileName = fileName;
                this.contents = contents;
            }

            public String getFileName() {
                return fileName;
            }

            public byte[] getContents() {
                return contents;
            }
        }
    }
}
