package barcode.pdf417;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import n7.j_2;

import r6.e_2;
import r6.h_2;
import r6.m_2;
import r6.o_2;
import r6.q_2;
import r6.r_2;
import r6.s_2;

/**
 * This implementation can detect and decode PDF417 codes in an image.
 */
public final class Pdf417Reader implements o_2 {

  /**
   * Shared zero-length array passed to toArray, so no empty array is allocated per call; toArray
   * sizes its own result.
   */
  private static final q_2[] EMPTY_RESULTS = new q_2[0];

  /**
   * <p>Locates and decodes the PDF417 codes in an image.</p>
   *
   * @return the decoded results
   */
  private static q_2[] decodeAll(r6.c_2 image,
                                                       Map<e_2,?> hints,
                                                       boolean multiple)
      throws m_2, h_2, r6.d_2 {
    // Builds one result per point set the detector returns; multiple is passed through to the
    // detector unchanged.
    List<q_2> results = new ArrayList<>();
    p7.b_2 detectorResult = p7.a_2.d(image, hints, multiple);
    for (s_2[] points : detectorResult.b()) {
      z6.e_2 decoderResult = j_2.i(detectorResult.a(),
          points[4],
          points[5],
          points[6],
          points[7],
          minDistance(points),
          maxDistance(points));
      q_2 result = new q_2(decoderResult.i(),
          decoderResult.e(),
          points,
          r6.a_2.PDF_417);
      result.h(r_2.ERROR_CORRECTION_LEVEL, decoderResult.b());
      // Metadata is attached only when the decoder supplied it; a null value adds no
      // PDF417_EXTRA_METADATA entry.
      Pdf417Metadata fileIdMetadata = (Pdf417Metadata) decoderResult.d();
      if (fileIdMetadata != null) {
        result.h(r_2.PDF417_EXTRA_METADATA, fileIdMetadata);
      }
      result.h(r_2.ORIENTATION, detectorResult.c());
      // The identifier is "]L" followed by the decoder's h() value.
      result.h(r_2.SYMBOLOGY_IDENTIFIER, "]L" + decoderResult.h());
      results.add(result);
    }
    return results.toArray(EMPTY_RESULTS);
  }

  private static int maxDistance(s_2[] points) {
    // Largest of four c() gaps; the (6,2) and (7,3) gaps are scaled by 17/18 in integer math, e.g.
    // 180 becomes 170.
    return Math.max(Math.max(
            absoluteDistance(points[0], points[4]),
            absoluteDistance(points[6], points[2]) * 17 / 18),
        Math.max(
            absoluteDistance(points[1], points[5]),
            absoluteDistance(points[7], points[3]) * 17 / 18));
  }

  private static int absoluteDistance(s_2 p1, s_2 p2) {
    // A missing point contributes 0, so it cannot raise the maximum.
    return p1 == null || p2 == null ? 0 : (int) Math.abs(p1.c() - p2.c());
  }

  private static int minDistance(s_2[] points) {
    return Math.min(Math.min(
            distance(points[0], points[4]),
            distance(points[6], points[2]) * 17 / 18),
        Math.min(
            distance(points[1], points[5]),
            distance(points[7], points[3]) * 17 / 18));
  }

  private static int distance(s_2 p1, s_2 p2) {
    // A missing point contributes Integer.MAX_VALUE instead of a distance.
    return p1 == null || p2 == null ? Integer.MAX_VALUE : (int) Math.abs(p1.c() - p2.c());
  }


  @Override
  public q_2 a(r6.c_2 image) throws m_2, h_2, r6.d_2 {
    return b(image, null);
  }

  @Override
  public q_2 b(r6.c_2 image, Map<e_2,?> hints)
      throws m_2, h_2, r6.d_2 {
    q_2[] results = decodeAll(image, hints, false);
    // Single-result decoding: an empty or null first result is reported as m_2.a() rather than
    // returned.
    if (results.length == 0 || results[0] == null) {
      throw m_2.a();
    }
    return results[0];
  }

  @Override
  public void reset() {
    // do nothing
  }
}
