/*
 * Finds PDF417 symbols in a binarized image and decodes each one into a ZXing Result. The detector
 * returns eight corner points per symbol. Four of them frame the codeword area, and x-gaps between
 * paired points bound the codeword width that the scanning decoder accepts. Each Result carries
 * the error-correction level, orientation, symbology identifier and, when present, Macro PDF417
 * metadata. decode returns only the first result, while decodeMultiple returns all of them and
 * reports decoding errors as NotFoundException.
 */
package barcode.pdf417;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.multi.MultipleBarcodeReader;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

/**
 * This implementation can detect and decode PDF417 codes in an image.
 */
public final class Pdf417Reader implements Reader, MultipleBarcodeReader {

  /**
   * Passing a zero-length array to toArray makes the list allocate an array of exactly its own
   * size, so this shared instance is never written to.
   */
  private static final Result[] EMPTY_RESULTS = new Result[0];

  /**
   * <p>Locates and decodes the PDF417 codes in an image.</p>
   *
   * @return the decoded results
   */
  private static Result[] decodeAll(BinaryBitmap image,
                                                       Map<DecodeHintType,?> hints,
                                                       boolean multiple)
      throws NotFoundException, FormatException, ChecksumException {
    List<Result> results = new ArrayList<>();
    // The multiple flag tells the detector whether to keep searching after the first symbol; the
    // hints are forwarded unchanged.
    PDF417DetectorResult detectorResult = Detector.detect(image, hints, multiple);
    // A decoding exception from any symbol escapes this loop, so results already built for earlier
    // symbols are discarded.
    for (ResultPoint[] points : detectorResult.getPoints()) {
      // Points 4 to 7 are the codeword-area corners; the min and max distances become the
      // decoder's lower and upper codeword-width bounds.
      DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(),
          points[4],
          points[5],
          points[6],
          points[7],
          minDistance(points),
          maxDistance(points));
      Result result = new Result(decoderResult.getText(),
          decoderResult.getRawBytes(),
          points,
          BarcodeFormat.PDF_417);
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
      // getOther holds the decoder's macro block, if any; null yields null from of, so the
      // metadata key is left out.
      Pdf417Metadata fileIdMetadata = Pdf417Metadata.of((PDF417ResultMetadata) decoderResult.getOther());
      if (fileIdMetadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, fileIdMetadata);
      }
      // The rotation found by the detector is reported so callers know how the symbol was oriented
      // in the image.
      result.putMetadata(ResultMetadataType.ORIENTATION, detectorResult.getRotation());
      // The identifier is "]L" followed by the decoder's symbology modifier.
      result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]L" + decoderResult.getSymbologyModifier());
      results.add(result);
    }
    return results.toArray(EMPTY_RESULTS);
  }

  /**
   * A missing point contributes 0 through absoluteDistance, so it can never raise the maximum.
   */
  private static int maxDistance(ResultPoint[] points) {
    // Largest of four absoluteDistance gaps; the (6,2) and (7,3) gaps are scaled by 17/18 in integer math, e.g.
    // 180 becomes 170.
    return Math.max(Math.max(
            absoluteDistance(points[0], points[4]),
            absoluteDistance(points[6], points[2]) * 17 / 18),
        Math.max(
            absoluteDistance(points[1], points[5]),
            absoluteDistance(points[7], points[3]) * 17 / 18));
  }

  private static int absoluteDistance(ResultPoint p1, ResultPoint p2) {
    return p1 == null || p2 == null ? 0 : (int) Math.abs(p1.getX() - p2.getX());
  }

  /**
   * With gaps 100, 180, 90 and 150 the terms are 100, 170, 90 and 141, so the lower bound is 90.
   */
  private static int minDistance(ResultPoint[] points) {
    return Math.min(Math.min(
            distance(points[0], points[4]),
            distance(points[6], points[2]) * 17 / 18),
        Math.min(
            distance(points[1], points[5]),
            distance(points[7], points[3]) * 17 / 18));
  }

  private static int distance(ResultPoint p1, ResultPoint p2) {
    // A missing point yields Integer.MAX_VALUE, so for the unscaled pairs it can never win the
    // minimum.
    return p1 == null || p2 == null ? Integer.MAX_VALUE : (int) Math.abs(p1.getX() - p2.getX());
  }


  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
    // Decodes with no hints, so the detector falls back to its defaults.
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException, ChecksumException {
    // Searches for a single symbol only; an image with several symbols still yields at most the
    // first.
    Result[] results = decodeAll(image, hints, false);
    // Single-result decoding: an empty or null first result is reported as NotFoundException rather than
    // returned.
    if (results.length == 0 || results[0] == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    return results[0];
  }

  @Override
  public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException {
    return decodeMultiple(image, null);
  }

  @Override
  public Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException {
    // Format and checksum errors are turned into NotFoundException, so callers of this method
    // handle only one checked exception type.
    try {
      return decodeAll(image, hints, true);
    } catch (FormatException | ChecksumException e) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  /**
   * The reader keeps no state between calls, so there is nothing to reset.
   */
  @Override
  public void reset() {
    // do nothing
  }
}
