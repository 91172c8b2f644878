/*
 * Holds a slider thumb's centre, size and hit rectangle. The setters only change fields, and
 * bounds is recomputed only by updateBounds, so callers must call it after moving the thumb or
 * changing its height. originX and originY keep the starting centre.
 */
package com.garrinix.util;

import android.graphics.RectF;

public class SliderThumb
{
    private int height;
    private final int width;
    private final int originX;
    private final int originY;

    public int getHeight()
    {
        return height;
    }

    private int halfWidth;
    private int centerX;
    private int centerY;
    /**
     * A single RectF, returned by getBounds and updated in place.
     */
    private final RectF bounds;


    public SliderThumb(int leftX, int centerY, int height, int width, int halfWidth)
    {
        // leftX is stored as the centre; the rectangle reaches halfWidth on either side of it.
        this.centerX = leftX;
        this.centerY = centerY;
        // halfWidth is passed in rather than taken from width, so the rectangle is 2 * halfWidth
        // wide.
        this.halfWidth = halfWidth;
        this.originX = centerX;
        this.originY = centerY;
        this.height = height;
        this.width = width;
        // Integer halving: a height of 25 gives 12, so the rectangle is 24 tall.
        int halfHeight = height / 2;
        this.bounds = new RectF(leftX - halfWidth, centerY - halfHeight, leftX + halfWidth, centerY + halfHeight);
    }

    public void setCenterX(int leftX)
    {
        this.centerX = leftX;
    }

    public void setCenterY(int centerY)
    {
        this.centerY = centerY;

    }

    public RectF getBounds()
    {
        return bounds;
    }

    public int getOriginX()
    {
        return originX;
    }

    public int getOriginY()
    {
        return originY;
    }

    public void updateBounds()
    {
        bounds.set(centerX - halfWidth, centerY - height / 2, centerX + halfWidth, centerY + height / 2);
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHalfWidth()
    {
        return halfWidth;
    }

    public int getCenterX()
    {
        return centerX;
    }

    public int getCenterY()
    {
        return centerY;
    }
}
