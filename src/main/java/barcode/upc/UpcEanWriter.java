/*
 * Sets the default quiet zone for every UPC/EAN writer that extends this class; subclasses still
 * supply the encoding.
 */
package barcode.upc;

import com.google.zxing.oned.OneDimensionalCodeWriter;

/**
 * Gives OneDimensionalCodeWriter the quiet zone of 9 modules that UPC/EAN codes take.
 */
public abstract class UpcEanWriter extends OneDimensionalCodeWriter {
    @Override
    public int getDefaultMargin() {
        return 9;
    }
}
