/*
 * Wraps an android Path and tracks the current pen position in a two-element array, so callers can
 * read where the last segment ended. Absolute calls store the end point they are given, and
 * relative calls add their end offset to the stored point, matching how Path's r-methods measure
 * from the last point. transform applies one matrix to both the path and the stored point so the
 * two stay in the same coordinates. reset returns both to an empty path at the origin.
 */
package com.drasalia.basecommonlib.widget.refreshload;

import android.graphics.Matrix;
import android.graphics.Path;

public class PathBuilder {
    private final Path path;
    private final float[] points;

    public PathBuilder() {
        this(new Path(), new float[]{0.0f, 0.0f});
    }

    /**
     * The array is used as given, not copied, and must hold at least two floats, x then y.
     */
    PathBuilder(Path path, float[] points) {
        this.path = path;
        this.points = points;
    }

    /**
     * Returns the live array, so edits by a caller change the tracked point that later relative
     * calls build on.
     */
    public float[] getPoints() {
        return points;
    }

    public void reset() {
        path.reset();
        setPoint(0.0f, 0.0f);
    }

    public void moveTo(float x, float y) {
        path.moveTo(x, y);
        setPoint(x, y);
    }

    public void relativeMoveTo(float x, float y) {
        path.rMoveTo(x, y);
        offsetPoint(x, y);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
        setPoint(x, y);
    }

    public void relativeLineTo(float x, float y) {
        path.rLineTo(x, y);
        offsetPoint(x, y);
    }

    public void quadTo(float controlX, float controlY, float endX, float endY) {
        path.quadTo(controlX, controlY, endX, endY);
        setPoint(endX, endY);
    }

    /**
     * Only the end offset moves the tracked point, since control offsets shape the curve alone.
     * For example, from (10,10), relativeQuadTo(5,0,20,4) leaves the point at (30,14).
     */
    public void relativeQuadTo(float controlX, float controlY, float endX, float endY) {
        path.rQuadTo(controlX, controlY, endX, endY);
        offsetPoint(endX, endY);
    }

    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        path.cubicTo(x1, y1, x2, y2, x3, y3);
        setPoint(x3, y3);
    }

    public void relativeCubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        path.rCubicTo(x1, y1, x2, y2, x3, y3);
        offsetPoint(x3, y3);
    }

    public void transform(Matrix transform) {
        path.transform(transform);
        final Matrix m = transform;
        // mapPoints rewrites the array in place, treating it as one (x, y) pair.
        m.mapPoints(this.points);
    }

    public boolean isEmpty() {
        return path.isEmpty();
    }

    protected Path getPath() {
        return this.path;
    }

    private void setPoint(float x, float y) {
        this.points[0] = x;
        this.points[1] = y;
    }

    private void offsetPoint(float x, float y) {
        this.points[0] = this.points[0] + x;
        this.points[1] = this.points[1] + y;
    }
}
