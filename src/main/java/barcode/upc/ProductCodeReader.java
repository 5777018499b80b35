package barcode.upc;

/**
 * Reports a fixed code length of 9 to VariableLengthReader.
 */
public abstract class ProductCodeReader extends VariableLengthReader {
    @Override
    public int getCodeLength() {
        return 9;
    }
}
