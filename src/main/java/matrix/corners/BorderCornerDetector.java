package matrix.corners;

import com.google.zxing.common.detector.MathUtils;

import jc.ResultPoint2;
import jc.k_2;

import bits.BitGrid;

/**
 * Finds the four corners of a black shape. A box grows outward from a start point until every side
 * lies on a white line. Then each box corner is scanned diagonally inward for the first black
 * pixel.
 */
public final class BorderCornerDetector {

    public final BitGrid matrix;

    public final int height;

    public final int width;

    public final int left;

    public final int right;

    public final int top;

    public final int bottom;

    /**
     * floor is the x and roof the y of the box centre. Example: quietZoneSize 10, floor 50, roof
     * 40 gives x 45..55 and y 35..45. An odd size loses one, since 9/2 is 4. A box touching or
     * crossing the grid edge is rejected at once.
     */
    public BorderCornerDetector(BitGrid matrix, int quietZoneSize, int floor, int roof) throws k_2 {
        this.matrix = matrix;
        height = matrix.height;
        width = matrix.width;
        int hW = quietZoneSize / 2;
        left = floor - hW;
        right = floor + hW;
        top = roof - hW;
        bottom = roof + hW;
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw k_2.n;
        }
    }

    public ResultPoint2[] detectCorners() throws k_2 {
        int leftB = left;
        int rightB = right;
        int topB = top;
        int bottomB = bottom;
        boolean leftBlackFlag = false;
        boolean rightBlackFlag = false;
        boolean topBlackFlag = false;
        boolean bottomBlackFlag = false;
        boolean updated = true;
        boolean isZoneTooSmall = false;
        boolean isReachedExtremum = false;
        // Push each side of the box outward until it lies on a line without black pixels.
        while (updated && !isReachedExtremum) {
            updated = false;
            boolean rightBorderNotWhite = true;
            // A side stops only after it has seen black at least once and then lands on a white
            // line. Until then it keeps moving out even over white.
            while ((rightBorderNotWhite || !rightBlackFlag) && rightB < width) {
                rightBorderNotWhite = hasBlackAlongLine(topB, bottomB, rightB, false);
                if (rightBorderNotWhite) {
                    ++rightB;
                    rightBlackFlag = true;
                    updated = true;
                } else if (!rightBlackFlag) {
                    ++rightB;
                }
            }
            // Reaching the grid edge means the shape is not enclosed. Each later side is skipped
            // and detection fails below.
            if (rightB >= width) {
                isReachedExtremum = true;
            }
            else {
                boolean bottomBorderNotWhite = true;
                while ((bottomBorderNotWhite || !bottomBlackFlag) && bottomB < height) {
                    bottomBorderNotWhite = hasBlackAlongLine(leftB, rightB, bottomB, true);
                    if (bottomBorderNotWhite) {
                        ++bottomB;
                        bottomBlackFlag = true;
                        updated = true;
                    } else if (!bottomBlackFlag) {
                        ++bottomB;
                    }
                }

                if (bottomB >= height) {
                    isReachedExtremum = true;
                }
                else {
                    boolean leftBorderNotWhite = true;
                    while ((leftBorderNotWhite || !leftBlackFlag) && leftB >= 0) {
                        leftBorderNotWhite = hasBlackAlongLine(topB, bottomB, leftB, false);
                        if (leftBorderNotWhite) {
                            --leftB;
                            leftBlackFlag = true;
                            updated = true;
                        } else if (!leftBlackFlag) {
                            --leftB;
                        }
                    }

                    if (leftB < 0) {
                        isReachedExtremum = true;
                    }
                    else {
                        boolean topBorderNotWhite = true;
                        while ((topBorderNotWhite || !topBlackFlag) && topB >= 0) {
                            topBorderNotWhite = hasBlackAlongLine(leftB, rightB, topB, true);
                            if (topBorderNotWhite) {
                                --topB;
                                updated = true;
                                topBlackFlag = true;
                            } else if (!topBlackFlag) {
                                --topB;
                            }
                        }

                        if (topB < 0) {
                            isReachedExtremum = true;
                        } else if (updated) {
                            // Set after any pass in which a side grew. The outer loop ends on the
                            // first pass with no growth.
                            isZoneTooSmall = true;
                        }
                    }
                }
            }
        }

        // Corners are searched only when the box never touched an edge and grew in at least one
        // pass.
        if (!isReachedExtremum && isZoneTooSmall) {
            // The box width caps the diagonal length for all four corners.
            int maxWidth = rightB - leftB;
            ResultPoint2 leftBottomCorner = null;

            // Diagonals grow by one pixel per try, so the black pixel nearest the box corner wins.
            // Example: i=1 runs from (leftB, bottomB-1) toward (leftB+1, bottomB).
            for(int i = 1; leftBottomCorner == null && i < maxWidth; ++i) {
                leftBottomCorner = findBlackPoint(leftB, bottomB - i, leftB + i, bottomB);
            }

            // No black pixel within maxWidth of any box corner means no shape.
            if (leftBottomCorner == null) {
                throw k_2.n;
            }
            else {
                ResultPoint2 leftTopCorner = null;

                for(int i = 1; leftTopCorner == null && i < maxWidth; ++i) {
                    leftTopCorner = findBlackPoint(leftB, topB + i, leftB + i, topB);
                }

                if (leftTopCorner == null) {
                    throw k_2.n;
                }
                else {
                    ResultPoint2 rightTopCorner = null;

                    for(int i = 1; rightTopCorner == null && i < maxWidth; ++i) {
                        rightTopCorner = findBlackPoint(rightB, topB + i, rightB - i, topB);
                    }

                    if (rightTopCorner == null) {
                        throw k_2.n;
                    }
                    else {
                        ResultPoint2 rightBottomCorner = null;

                        for(int i = 1; rightBottomCorner == null && i < maxWidth; ++i) {
                            rightBottomCorner = findBlackPoint(rightB, bottomB - i, rightB - i, bottomB);
                        }

                        if (rightBottomCorner == null) {
                            throw k_2.n;
                        }
                        else {
                            float rbCornerX = rightBottomCorner.x;
                            float rbCornerY = rightBottomCorner.y;
                            float lbCornerX = leftBottomCorner.x;
                            float lbCornerY = leftBottomCorner.y;
                            float rtCornerX = rightTopCorner.x;
                            float rtCornerY = rightTopCorner.y;
                            float ltCornerX = leftTopCorner.x;
                            float ltCornerY = leftTopCorner.y;
                            // Shift each corner by one pixel; the direction depends on which half the bottom-right corner lies in.
                            if (rbCornerX < width / 2.0F) {
                                return new ResultPoint2[]{new ResultPoint2(ltCornerX - 1.0F, ltCornerY + 1.0F), new ResultPoint2(lbCornerX + 1.0F, lbCornerY + 1.0F), new ResultPoint2(rtCornerX - 1.0F, rtCornerY - 1.0F), new ResultPoint2(rbCornerX + 1.0F, rbCornerY - 1.0F)};
                            }
                            return new ResultPoint2[]{new ResultPoint2(ltCornerX + 1.0F, ltCornerY + 1.0F), new ResultPoint2(lbCornerX + 1.0F, lbCornerY - 1.0F), new ResultPoint2(rtCornerX - 1.0F, rtCornerY + 1.0F), new ResultPoint2(rbCornerX - 1.0F, rbCornerY - 1.0F)};
                        }
                    }
                }
            }
        }
        else {
            throw k_2.n;
        }

    }

    /**
     * Checks rowStart..rowEnd inclusive at the fixed coordinate column. Horizontal lines vary x
     * and use column as y. Vertical lines vary y and use column as x.
     */
    public final boolean hasBlackAlongLine(int rowStart, int rowEnd, int column, boolean horizontal) {
        int rowOrColumn;
        if (horizontal) {
            for(rowOrColumn = rowStart; rowOrColumn <= rowEnd; ++rowOrColumn) {
                if (matrix.get(rowOrColumn, column)) {
                    return true;
                }
            }
        } else {
            for(rowOrColumn = rowStart; rowOrColumn <= rowEnd; ++rowOrColumn) {
                if (matrix.get(column, rowOrColumn)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The first pair is the start x, y and the second the end x, y. num points are sampled from
     * the start toward the end, with the end itself excluded. The first black point is returned,
     * or null. If num is zero, nothing is sampled and null is returned.
     */
    public final ResultPoint2 findBlackPoint(float startRow, float startColumn, float rowStep, float columnStep) {
        float distance = MathUtils.distance(startRow, startColumn, rowStep, columnStep);
        int num = MathUtils.round(distance);
        float xStep = (rowStep - startRow) / (float)num;
        float yStep = (columnStep - startColumn) / (float)num;

        for(int i = 0; i < num; ++i) {
            int x = MathUtils.round(startRow + (float)i * xStep);
            int y = MathUtils.round(startColumn + (float)i * yStep);
            if (matrix.get(x, y)) {
                return new ResultPoint2(x, y);
            }
        }

        return null;
    }

}
