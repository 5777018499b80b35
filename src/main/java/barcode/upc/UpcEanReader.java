/*
 * Decodes one scanned row of a UPC/EAN-style one-dimensional barcode on top of ZXing's OneDReader.
 * decodeRow first finds a start guard with white space before it. A subclass's decodeMiddle then
 * reads the digits into a reused StringBuilder, and the trailing guard and its quiet zone are
 * checked. After that the length and check digit are validated, and any extension and country
 * metadata are attached. Digits are decoded by matching measured bar and space widths against the
 * L patterns and their reversed forms. Because resultBuilder is a per-instance field reused on
 * every call, one instance is not suited to decoding rows concurrently.
 */
package barcode.upc;

import java.util.Arrays;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.ReaderException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.OneDReader;

public abstract class UpcEanReader extends OneDReader {

  /**
   * Guard run widths in modules: three for the start and end guard, five for the middle guard.
   */
  static final int[] startEndPattern = {1, 1, 1};
  static final int[] middlePattern = {1, 1, 1, 1, 1};
  static final int[] extensionStartPattern = {1, 1, 1, 1, 1, 1};

    /**
     * Widths, in modules, of the four alternating runs that encode each digit, indexed by digit;
     * every row sums to 7.
     */
    static final int[][] lPatterns = {
            {3, 2, 1, 1}, // 0
            {2, 2, 2, 1}, // 1
            {2, 1, 2, 2}, // 2
            {1, 4, 1, 1}, // 3
            {1, 1, 3, 2}, // 4
            {1, 2, 3, 1}, // 5
            {1, 1, 1, 4}, // 6
            {1, 3, 1, 2}, // 7
            {1, 2, 1, 3}, // 8
            {3, 1, 1, 2}  // 9
    };

  /**
   * Indices 0 to 9 hold the lPatterns rows and 10 to 19 their reversed forms, so index i stands
   * for digit i mod 10; for example index 13 is {1, 4, 1, 1} reversed, which is {1, 1, 4, 1}.
   */
  static final int[][] lAndGPatterns;

  static {
    lAndGPatterns = new int[20][];
    // Copies references to the ten inner arrays, so the first half shares its arrays with
    // lPatterns.
    System.arraycopy(lPatterns, 0, lAndGPatterns, 0, 10);
    for (int i = 10; i < 20; i++) {
      int[] widths = lPatterns[i - 10];
      int[] reversedWidths = new int[widths.length];
      for (int j = 0; j < widths.length; j++) {
        reversedWidths[j] = widths[widths.length - j - 1];
      }
      lAndGPatterns[i] = reversedWidths;
    }
  }

  /**
   * Reused for every decode on this instance and cleared at the start of decodeRowFromStart.
   */
  private final StringBuilder resultBuilder = new StringBuilder(20);

  private final ExtensionReader extensionReader = new ExtensionReader();
  private final CountryLookup countryLookup = new CountryLookup();

  protected UpcEanReader() {
  }

  /**
   * The last character is the check digit and is compared with computeChecksum of everything
   * before it. An empty code returns false. A non-digit last character gives -1 from
   * Character.digit, which no checksum equals, while a non-digit elsewhere throws FormatException.
   */
  static boolean isValidChecksum(CharSequence code) throws FormatException {
    int length = code.length();
    if (length == 0) {
      return false;
    }

    int lastCharIndex = length - 1;
    int characterValue = Character.digit(code.charAt(lastCharIndex), 10);
    return computeChecksum(code.subSequence(0, lastCharIndex)) == characterValue;
  }

  /**
   * Measures as many runs as counters holds, starting at rowOffset, and returns the index of the
   * closest pattern whose variance is below 0.48, with a per-run limit of 0.7; with lAndGPatterns
   * the index runs from 0 to 19. On equal variance the earlier index wins, and counters is left
   * holding the measured widths.
   */
  static int decodeDigit(BitArray row, int[] counters, int rowOffset, int[][] patterns) throws NotFoundException {
    recordPattern(row, rowOffset, counters);
    float bestVariance = 0.48F; // worst variance we'll accept
    int bestMatch = -1;
    int max = patterns.length;
    for (int i = 0; i < max; i++) {
      int[] pattern = patterns[i];
      float variance = patternMatchVariance(counters, pattern, 0.7F);
      if (variance < bestVariance) {
        bestVariance = variance;
        bestMatch = i;
      }
    }
    if (bestMatch >= 0) {
      return bestMatch;
    } else {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  /**
   * Allocates fresh counters and returns {start, end}, where end is the first pixel after the
   * match.
   */
  static int[] findGuardPattern(BitArray row, int rowOffset, boolean whiteFirst, int[] pattern) throws NotFoundException {
    return searchGuardPattern(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
  }

  /**
   * Walks the row from the first pixel of the expected colour, counting run lengths. When all runs
   * are filled and the next colour change arrives, the window is tested; on failure the first bar
   * and space pair is dropped and the window slides two runs, so colours stay aligned. Example
   * with pattern {1, 1, 1}: counters {2, 3, 2} fail, patternStart advances by 5 and counting
   * resumes with {2, 1, 0}. A pattern whose last run touches the row's end is never tested.
   */
  private static int[] searchGuardPattern(BitArray row,
                                          int rowOffset,
                                          boolean whiteFirst,
                                          int[] pattern,
                                          int[] counters) throws NotFoundException {
    int patternLength = pattern.length;
    int width = row.getSize();
    boolean isWhite = whiteFirst;
    rowOffset = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
    int counterPosition = 0;
    int patternStart = rowOffset;
    for (int x = rowOffset; x < width; x++) {
      if (row.get(x) != isWhite) {
        counters[counterPosition]++;
      } else {
        if (counterPosition == patternLength - 1) {
          if (patternMatchVariance(counters, pattern, 0.7F) < 0.48F) {
            return new int[]{patternStart, x};
          }
          patternStart += counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
          counters[counterPosition - 1] = 0;
          counters[counterPosition] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        counters[counterPosition] = 1;
        isWhite = !isWhite;
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  /**
   * Repeats the guard search, each time from where the previous candidate ended, until a candidate
   * has white space before it at least as wide as the guard. Example: a guard at {40, 43} needs
   * pixels 37 to 39 unset, and a guard too close to the left edge for that is skipped. The loop
   * ends by returning or by the NotFoundException from searchGuardPattern.
   */
  static int[] findStartGuardPattern(BitArray row) throws NotFoundException {
    int[] counters = new int[startEndPattern.length];
    int[] guardRange = null;
    boolean patternFound = false;
    int rowOffset = 0;
    while (!patternFound) {
      // searchGuardPattern only increments counters, so they are cleared before each attempt.
      Arrays.fill(counters, 0, startEndPattern.length, 0);
      guardRange = searchGuardPattern(row, rowOffset, false, startEndPattern, counters);
      int rangeStart = guardRange[0];
      rowOffset = guardRange[1];
      // the guard must be preceded by a quiet zone at least as wide as itself
      int quietStart = rangeStart - (rowOffset - rangeStart);
      if (quietStart >= 0) {
        patternFound = row.isRange(quietStart, rangeStart, false);
      }
    }
    return guardRange;
  }

  /**
   * The rightmost digit and every second digit to its left get weight 3, the rest weight 1, and
   * the result is the amount that lifts the total to a multiple of 10. Example for 03600029145: 3
   * x 14 + 16 = 58, so (1000 - 58) % 10 = 2. Any non-digit throws FormatException. The result
   * stays non-negative only while the sum is at most 1000, which holds for inputs of up to 55
   * digits.
   */
  static int computeChecksum(CharSequence s) throws FormatException {
    int length = s.length();
    int sum = 0;
    for (int i = length - 1; i >= 0; i -= 2) {
      int digit = s.charAt(i) - '0';
      if (digit < 0 || digit > 9) {
        throw FormatException.getFormatInstance();
      }
      sum += digit;
    }
    sum *= 3;
    for (int i = length - 2; i >= 0; i -= 2) {
      int digit = s.charAt(i) - '0';
      if (digit < 0 || digit > 9) {
        throw FormatException.getFormatInstance();
      }
      sum += digit;
    }
    return (1000 - sum) % 10;
  }

    @Override
    public Result decodeRow(int rowNumber,
                            BitArray row,
                            Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        // Finds the start guard first, then hands its range to decodeRowFromStart.
        return decodeRowFromStart(rowNumber, row, findStartGuardPattern(row), hints);
    }

  /**
   * Hook that lets subclasses change validation; here it is the check-digit test.
   */
  boolean isValidCode(String code) throws FormatException {
    return isValidChecksum(code);
  }

    /**
     * Looks for a bar-first three-run guard starting at rowOffset; subclasses can override it to
     * use a different end guard.
     */
    int[] findTrailingGuardPattern(BitArray row,
                                   int rowOffset) throws NotFoundException {
        return findGuardPattern(row, rowOffset, false, startEndPattern);
    }

  /**
   * Subclasses append the decoded digits to resultString and return the row position where the end
   * guard search begins.
   */
  protected abstract int decodeMiddle(BitArray row,
                                      int[] startRange,
                                      StringBuilder resultString) throws NotFoundException;

  abstract BarcodeFormat getBarcodeFormat();

    /**
     * Runs the decode steps in order, and any failure throws and stops the rest. When the
     * NEED_RESULT_POINT_CALLBACK hint is set, the callback receives the start guard centre, the
     * end of the middle section and the end guard centre.
     */
    public Result decodeRowFromStart(int rowNumber,
                                       BitArray row,
                                       int[] startGuardRange,
                                       Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {


    ResultPointCallback resultPointCallback = hints == null ? null :
        (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
    if (resultPointCallback != null) {
      resultPointCallback.foundPossibleResultPoint(new ResultPoint((startGuardRange[0] + startGuardRange[1]) / 2.0f, rowNumber));
    }

    StringBuilder resultString = resultBuilder;
    // resultBuilder is shared, so it is emptied before decodeMiddle appends to it.
    resultString.setLength(0);
    int endStart = decodeMiddle(row, startGuardRange, resultString);
    if (resultPointCallback != null) {
      resultPointCallback.foundPossibleResultPoint(new ResultPoint(endStart, rowNumber));
    }

    int[] endRange = findTrailingGuardPattern(row, endStart);
    if (resultPointCallback != null) {
      resultPointCallback.foundPossibleResultPoint(new ResultPoint((endRange[0] + endRange[1]) / 2.0f, rowNumber));
    }

      // The trailing quiet zone must be as wide as the end guard and lie inside the row: for an
      // end guard at {180, 183}, end is 186, which must be below the row size, and pixels 183 to
      // 185 must be unset.
      int end = endRange[1] + (endRange[1] - endRange[0]);
      if (end >= row.getSize() || !row.isRange(endRange[1], end, false)) {
      throw NotFoundException.getNotFoundInstance();
    }

    String result = resultString.toString();
    // A result shorter than 8 characters is a format error, 8 being the shortest length accepted.
    if (result.length() < 8) {
      throw FormatException.getFormatInstance();
    }
    if (!isValidCode(result)) {
      throw ChecksumException.getChecksumInstance();
    }

    float left = (startGuardRange[1] + startGuardRange[0]) / 2.0f;
    float right = (endRange[1] + endRange[0]) / 2.0f;
    BarcodeFormat format = getBarcodeFormat();
    Result decodeResult = new Result(result,
                                     null,
        new ResultPoint[]{
                                         new ResultPoint(left, rowNumber),
                                         new ResultPoint(right, rowNumber)},
                                     format);

    // A ReaderException means there is no extension. extensionLength then stays 0 and the
    // main result is returned without extension metadata.
    int extensionLength = 0;
    try {
      Result extensionResult = extensionReader.decodeExtension(rowNumber, row, endRange[1]);
      decodeResult.putMetadata(ResultMetadataType.UPC_EAN_EXTENSION, extensionResult.getText());
      decodeResult.putAllMetadata(extensionResult.getResultMetadata());
      decodeResult.addResultPoints(extensionResult.getResultPoints());
      extensionLength = extensionResult.getText().length();
    } catch (ReaderException ignored) {
      // continue
    }

      // When ALLOWED_EAN_EXTENSIONS is given, the extension length must appear in it; since 0
      // means no extension, a hint of {2, 5} rejects a code that has none.
      int[] allowedExtensions = hints == null ? null : (int[]) hints.get(DecodeHintType.ALLOWED_EAN_EXTENSIONS);
      if (allowedExtensions != null) {
      boolean valid = false;
      for (int length : allowedExtensions) {
        if (extensionLength == length) {
          valid = true;
          break;
        }
      }
      if (!valid) {
        throw NotFoundException.getNotFoundInstance();
      }
    }

    // The country lookup uses the result text and runs only for EAN-13 and UPC-A.
    if (format == BarcodeFormat.EAN_13 || format == BarcodeFormat.UPC_A) {
      String countryID = countryLookup.lookup(result);
      if (countryID != null) {
        decodeResult.putMetadata(ResultMetadataType.POSSIBLE_COUNTRY, countryID);
      }
    }

    // The symbology identifier is ]E4 for EAN-8 and ]E0 for every other format.
    int symbologyModifier = format == BarcodeFormat.EAN_8 ? 4 : 0;
    decodeResult.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]E" + symbologyModifier);

    return decodeResult;
  }

}
