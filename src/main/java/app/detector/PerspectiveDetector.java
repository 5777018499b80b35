/*
 * Locates a rectangular grid of black and white modules in a BitMatrix and resamples it into one
 * bit per module. detect runs a fixed chain on one corner array: WhiteRectangleDetector finds four
 * points, orderCorners rotates them by edge transition counts, reorderByDistance picks one of two
 * orders, refineCorner replaces corners[3], and estimateCorners moves all four. Grid size then
 * comes from transition counts along two edges, and GridSampler does the perspective mapping. Each
 * measurement goes through countTransitions on the same image, so every stage depends on the point
 * order the stage before it leaves.
 */
package app.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.WhiteRectangleDetector;

/**
 * Finds the four corners of a grid in an image whose pixels are read as booleans through image.get.
 * It corrects the corner at index 3 and samples the grid with an even cell count on each side.
 */
public final class PerspectiveDetector
{
    private final BitMatrix image;
    private final WhiteRectangleDetector finder;

    /**
     * The WhiteRectangleDetector constructor can throw NotFoundException, which propagates out of
     * this constructor.
     */
    public PerspectiveDetector(final BitMatrix inputImage) throws NotFoundException {
        this.image = inputImage;
        this.finder = new WhiteRectangleDetector(inputImage);
    }

    /**
     * Shifts a[0] and a[2] a little toward a[1], then predicts a[3] two ways: a[3] plus (a[2] -
     * a[1]) / (t + 1), or a[3] plus (a[0] - a[1]) / (t2 + 1). Example: a[1] (0,0), a[2] (10,0),
     * a[3] (10,10) and t 4 give candidate1 (12,10). Returns null only when neither candidate
     * passes isInside.
     */
    private ResultPoint refineCorner(final ResultPoint[] a) {
        final ResultPoint a2 = a[0];
        final ResultPoint b2 = a[1];
        final ResultPoint c2 = a[2];
        final ResultPoint d2 = a[3];
        int transitions = this.countTransitions(a2, d2);
        int transitions2 = this.countTransitions(b2, d2);
        // The step toward a[1] is 1/((count + 1) * 4 + 1) of the edge. Example: 2 transitions give
        // 1/13.
        final ResultPoint shiftedA = extrapolatePoint(a2, b2, (transitions2 + 1) * 4);
        final ResultPoint shiftedC = extrapolatePoint(c2, b2, (transitions + 1) * 4);
        transitions = this.countTransitions(shiftedA, d2);
        transitions2 = this.countTransitions(shiftedC, d2);
        final ResultPoint candidate1 = new ResultPoint(d2.getX() + (c2.getX() - b2.getX()) / (transitions + 1), d2.getY() + (c2.getY() - b2.getY()) / (transitions + 1));
        final ResultPoint candidate2 = new ResultPoint(d2.getX() + (a2.getX() - b2.getX()) / (transitions2 + 1), d2.getY() + (a2.getY() - b2.getY()) / (transitions2 + 1));
        if (!isInside(candidate1)) {
            if (isInside(candidate2)) {
                return candidate2;
            }
            return null;
        }
        else {
            if (!isInside(candidate2)) {
                return candidate1;
            }
            // When both candidates are inside, the one crossed by more transitions from shiftedA and
            // shiftedC wins; a tie picks candidate2.
            return (this.countTransitions(shiftedA, candidate1) + this.countTransitions(shiftedC, candidate1) > this.countTransitions(shiftedA, candidate2) + this.countTransitions(shiftedC, candidate2)) ? candidate1 : candidate2;
        }
    }
    /**
     * Counts transitions on the four edges 0-1, 1-3, 3-2 and 2-0 and rotates the points so the
     * edge with the fewest transitions lies between ordered[1] and ordered[2]. Ties go to the edge
     * checked first, since each test uses a strict greater-than.
     */
    private ResultPoint[] orderCorners(final ResultPoint[] corners) {
        final ResultPoint topLeft = corners[0];
        final ResultPoint topRight = corners[1];
        final ResultPoint bottomRight = corners[3];
        final ResultPoint bottomLeft = corners[2];
        int transitionsA = this.countTransitions(topLeft, topRight);
        int transitionsB = this.countTransitions(topRight, bottomRight);
        int transitionsC = this.countTransitions(bottomRight, bottomLeft);
        int transitionsD = this.countTransitions(bottomLeft, topLeft);
        final ResultPoint[] ordered = { bottomLeft, topLeft, topRight, bottomRight };
        if (transitionsA > transitionsB) {
            ordered[0] = topLeft;
            ordered[1] = topRight;
            ordered[2] = bottomRight;
            ordered[3] = bottomLeft;
            // From here transitionsA holds the minimum of the first two edges, and after the next
            // step transitionsC holds the minimum of three.
            transitionsA = transitionsB;
        }
        if (transitionsA > transitionsC) {
            ordered[0] = topRight;
            ordered[1] = bottomRight;
            ordered[2] = bottomLeft;
            ordered[3] = topLeft;
        }
        else {
            transitionsC = transitionsA;
        }
        if (transitionsC > transitionsD) {
            ordered[0] = bottomRight;
            ordered[1] = bottomLeft;
            ordered[2] = topLeft;
            ordered[3] = topRight;
        }
        return ordered;
    }
    /**
     * Compares transitions from a point near a[1], taken toward a[2], to a[0], with transitions
     * from a point near a[2], taken toward a[1], to a[3]. If the first count is smaller, the array
     * keeps its order; otherwise it becomes a[1], a[2], a[3], a[0]. The input array is changed and
     * returned.
     */
    private ResultPoint[] reorderByDistance(final ResultPoint[] a) {
        final ResultPoint topLeft = a[0];
        final ResultPoint topRight = a[1];
        final ResultPoint bottomRight = a[3];
        final ResultPoint bottomLeft = a[2];
        final int transitions = this.countTransitions(topLeft, bottomRight);
        final ResultPoint fromTopRight = extrapolatePoint(topRight, bottomLeft, (transitions + 1) * 4);
        final ResultPoint fromBottomLeft = extrapolatePoint(bottomLeft, topRight, (transitions + 1) * 4);
        if (this.countTransitions(fromTopRight, topLeft) < this.countTransitions(fromBottomLeft, bottomRight)) {
            a[0] = topLeft;
            a[1] = topRight;
            a[2] = bottomLeft;
            a[3] = bottomRight;
        }
        else {
            a[0] = topRight;
            a[1] = bottomLeft;
            a[2] = bottomRight;
            a[3] = topLeft;
        }
        return a;
    }
    private boolean isInside(final ResultPoint point) {
        // x may equal 0, but y must be strictly greater than 0; both upper bounds are inclusive at
        // width - 1 and height - 1.
        return point.getX() >= 0.0f && point.getX() <= this.image.getWidth() - 1 && point.getY() > 0.0f && point.getY() <= this.image.getHeight() - 1;
    }
    /**
     * Moves the point one pixel away from the base on each axis. Example: (5,5) with base (10,10)
     * becomes (4,4). A coordinate equal to the base moves +1.
     */
    private static ResultPoint expandPoint(final ResultPoint point, final float baseX, final float baseY) {
        final float currentX = point.getX();
        final float currentY = point.getY();
        final float expandX = (currentX < baseX) ? (currentX - 1.0f) : (currentX + 1.0f);
        final float expandY = (currentY < baseY) ? (currentY - 1.0f) : (currentY + 1.0f);
        return new ResultPoint(expandX, expandY);
    }
    /**
     * Maps the image quad to a dimX by dimY grid, sampling at module centres (offset 0.5): topLeft
     * goes to (0.5,0.5), topRight to (dimX-0.5,0.5), bottomRight to both maxima and bottomLeft to
     * (0.5,dimY-0.5). GridSampler throws NotFoundException when the mapped points fall outside the
     * image.
     */
    private static BitMatrix sampleGrid(final BitMatrix img, final ResultPoint topLeft, final ResultPoint bottomLeft, final ResultPoint bottomRight, final ResultPoint topRight, final int dimX, final int dimY) throws NotFoundException {
        final GridSampler sampler = GridSampler.getInstance();
        return sampler.sampleGrid(img, dimX, dimY, 0.5f, 0.5f, dimX - 0.5f, 0.5f, dimX - 0.5f, dimY - 0.5f, 0.5f, dimY - 0.5f, topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY(), bottomRight.getX(), bottomRight.getY(), bottomLeft.getX(), bottomLeft.getY());
    }
    /**
     * Returns the point 1/(scale+1) of the way from start to end. Example: start (0,0), end (10,20) and
     * scale 4 give (2,4).
     */
    private static ResultPoint extrapolatePoint(final ResultPoint start, final ResultPoint end, final int scale) {
        final float dx = end.getX() - start.getX();
        final float dy = (end.getY() - start.getY()) / (scale + 1);
        final float xPos = start.getX() + dx / (scale + 1);
        final float yPos = start.getY() + dy;
        return new ResultPoint(xPos, yPos);
    }
    // Moves each corner one pixel away from the centre, then shifts it along the edges by the estimated module counts.
    private ResultPoint[] estimateCorners(final ResultPoint[] corners) {
        // This method reads index 2 as bottom right and index 3 as bottom left, which differs from
        // the naming in the other methods.
        final ResultPoint topLeft = corners[0];
        final ResultPoint topRight = corners[1];
        final ResultPoint bottomRight = corners[2];
        final ResultPoint bottomLeft = corners[3];
        final int dimLeft = this.countTransitions(topLeft, bottomLeft);
        final int dimRight = this.countTransitions(bottomRight, bottomLeft);
        final ResultPoint leftEdge = extrapolatePoint(topLeft, topRight, (dimRight + 1) * 4);
        final ResultPoint rightEdge = extrapolatePoint(bottomRight, topRight, (dimLeft + 1) * 4);
        final int scanLineLeft = this.countTransitions(leftEdge, bottomLeft);
        final int scanLineRight = this.countTransitions(rightEdge, bottomLeft);
        // One is added to each count, then the result is rounded up to even. Example: 6
        // transitions become 7, then 8.
        int scanLineLeftFinal = scanLineLeft + 1;
        int scanLineRightFinal = scanLineRight + 1;
        if ((scanLineLeftFinal & 0x1) == 0x1) {
            ++scanLineLeftFinal;
        }
        if ((scanLineRightFinal & 0x1) == 0x1) {
            ++scanLineRightFinal;
        }
        final float centerX = (topLeft.getX() + topRight.getX() + bottomRight.getX() + bottomLeft.getX()) / 4.0f;
        final float centerY = (topLeft.getY() + topRight.getY() + bottomRight.getY() + bottomLeft.getY()) / 4.0f;
        final ResultPoint newTopLeft = expandPoint(topLeft, centerX, centerY);
        final ResultPoint newTopRight = expandPoint(topRight, centerX, centerY);
        final ResultPoint newBottomRight = expandPoint(bottomRight, centerX, centerY);
        final ResultPoint newBottomLeft = expandPoint(bottomLeft, centerX, centerY);
        // With scanLineRightFinal 8, each shift is 1/33 of the edge, since 8 * 4 + 1 is 33. The
        // second shifts use scanLineLeftFinal the same way.
        final ResultPoint extRight = extrapolatePoint(newTopLeft, newTopRight, scanLineRightFinal * 4);
        final ResultPoint extLeft = extrapolatePoint(newTopRight, newTopLeft, scanLineRightFinal * 4);
        final ResultPoint extRight2 = extrapolatePoint(newBottomRight, newBottomLeft, scanLineRightFinal * 4);
        final ResultPoint extLeft2 = extrapolatePoint(newBottomLeft, newBottomRight, scanLineRightFinal * 4);
        final ResultPoint[] estimated = {
                extrapolatePoint(extRight, newBottomLeft, scanLineLeftFinal * 4),
                extrapolatePoint(extLeft, newBottomRight, scanLineLeftFinal * 4),
                extrapolatePoint(extRight2, newTopRight, scanLineLeftFinal * 4),
                extrapolatePoint(extLeft2, newTopLeft, scanLineLeftFinal * 4)
        };
        return estimated;
    }
    // Walks the line between the two points (Bresenham) and counts black/white transitions.
    private int countTransitions(final ResultPoint from, final ResultPoint to) {
        // Coordinates are cut to int. Only endY is clamped to the image height, so the caller must
        // keep the other coordinates inside the image.
        int startX = (int)from.getX();
        int startY = (int)from.getY();
        int endX = (int)to.getX();
        int endY = Math.min(this.image.getHeight() - 1, (int)to.getY());
        final boolean steep = Math.abs(endY - startY) > Math.abs(endX - startX);
        // Steep lines swap x and y so the loop always steps along the longer axis. Reads swap them
        // back before calling image.get.
        if (steep) {
            int temp = startX;
            startX = startY;
            startY = temp;
            temp = endX;
            endX = endY;
            endY = temp;
        }
        final int dx = Math.abs(endX - startX);
        final int dy = Math.abs(endY - startY);
        int error = -dx / 2;
        final int stepX = (startX < endX) ? 1 : -1;
        final int stepY = (startY < endY) ? 1 : -1;
        int transitions = 0;
        boolean lastPixel = this.image.get(steep ? startY : startX, steep ? startX : startY);
        // The end pixel is never read. Example: a horizontal run from x 0 to x 5 over pixels
        // white, white, black, black, white gives 2 transitions.
        for (int x = startX, y = startY; x != endX; x += stepX) {
            final boolean pixel = this.image.get(steep ? y : x, steep ? x : y);
            if (pixel != lastPixel) {
                ++transitions;
                lastPixel = pixel;
            }
            error += dy;
            if (error > 0) {
                // Stops once y would step past endY.
                if (y == endY) {
                    break;
                }
                y += stepY;
                error -= dx;
            }
        }
        return transitions;
    }
    /**
     * Throws NotFoundException when refineCorner finds no candidate inside the image.
     */
    public DetectorResult detect() throws NotFoundException {
        // WhiteRectangleDetector.detect throws NotFoundException when it finds no rectangle.
        ResultPoint[] corners = this.finder.detect();
        corners = this.orderCorners(corners);
        corners = this.reorderByDistance(corners);
        final ResultPoint correctEdge = this.refineCorner(corners);
        if (correctEdge == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        corners[3] = correctEdge;
        corners = this.estimateCorners(corners);
        final ResultPoint a2 = corners[0];
        final ResultPoint b2 = corners[1];
        final ResultPoint c2 = corners[2];
        final ResultPoint d2 = corners[3];
        // dimX counts transitions along corners 0 to 3 and dimY along corners 2 to 3. Each is then
        // raised by one and rounded up to even.
        int dimX = this.countTransitions(a2, d2);
        int dimY = this.countTransitions(c2, d2);
        ++dimX;
        ++dimY;
        if ((dimX & 0x1) == 0x1) {
            ++dimX;
        }
        if ((dimY & 0x1) == 0x1) {
            ++dimY;
        }
        // If the sides are within a 3:2 ratio, the grid is made square at the larger size.
        // Example: 16 and 20 give 64 < 120 and 80 < 96, so both become 20. With 12 and 20, 80 < 72
        // fails, so the grid stays 12 by 20.
        if (4 * dimX < 6 * dimY && 4 * dimY < 6 * dimX) {
            dimX = Math.max(dimX, dimY);
            dimY = dimX;
        }
        // Given the parameter order, corners[0] maps to grid top-left, corners[3] to top-right,
        // corners[2] to bottom-right and corners[1] to bottom-left.
        final BitMatrix bits = sampleGrid(this.image, a2, b2, c2, d2, dimX, dimY);
        return new DetectorResult(bits, new ResultPoint[] { a2, b2, c2, d2 });
    }
}
