/*
 * Holds the Macro PDF417 control-block fields of one decoded symbol, such as segment index and
 * count, sender, file name, size, checksum and timestamp. Instances come from the static of
 * method, which copies a ZXing PDF417ResultMetadata. Pdf417Reader attaches the result as extra
 * metadata on each decoded Result. Only text and lastSegment can be read back; the rest are
 * write-only setters.
 */
package barcode.pdf417;

import com.google.zxing.pdf417.PDF417ResultMetadata;

/**
 * Metadata
 */
public final class Pdf417Metadata {
    /**
     * The -1 defaults remain only for fields no setter touches; of never sets pageCount, so it
     * always stays -1 on instances built there.
     */
    private int segmentId = -1;
    private String fileName;
    private String sender;
    private long timestamp = -1;
    private int[] optionalData;
    private boolean lastSegment;
    private int segmentCount;
    private long fileSize = -1;
    private String checksum;
    private String text;
    private int pageCount = -1;

    /**
     * Copies what the decoder found in a Macro PDF417 control block; the file id becomes the text.
     */
    static Pdf417Metadata of(PDF417ResultMetadata found) {
        // A null input means the decoder found no macro block; Pdf417Reader then attaches no extra
        // metadata.
        if (found == null) {
            return null;
        }
        Pdf417Metadata m = new Pdf417Metadata();
        m.setSegmentId(found.getSegmentIndex());
        m.setText(found.getFileId());
        m.setOptionalData(found.getOptionalData());
        m.setLastSegment(found.isLastSegment());
        m.setSegmentCount(found.getSegmentCount());
        m.setSender(found.getSender());
        m.setFileName(found.getFileName());
        m.setFileSize(found.getFileSize());
        // A negative checksum is stored as null, and any other value as its decimal string, so
        // 4660 becomes "4660".
        m.setChecksum(found.getChecksum() < 0 ? null : String.valueOf(found.getChecksum()));
        m.setTimestamp(found.getTimestamp());
        return m;
    }

    public String getText() {
        return text;
    }

    public boolean isLastSegment() {
        return lastSegment;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLastSegment(boolean lastSegment) {
        this.lastSegment = lastSegment;
    }

    @Deprecated
    public void setOptionalData(int[] optionalData) {
        this.optionalData = optionalData;
    }

    public void setSegmentId(int segmentId) {
        this.segmentId = segmentId;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
