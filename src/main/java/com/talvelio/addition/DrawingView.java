/*
 * Keeps finished strokes in an offscreen bitmap and draws the stroke in progress as a separate
 * path on top of it. Callers pass touch coordinates to touchStart, touchMove and touchUp, in that
 * order. The path grows as a smooth curve, and on touchUp it is painted into the bitmap and
 * emptied. onSizeChanged allocates the bitmap at the view's size, and clearDrawing reuses it to
 * start from a blank bitmap.
 */
package com.talvelio.addition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.core.content.ContextCompat;

public class DrawingView extends View {
    int green, red, blue;
    Context context;
    public int width;
    public int height;

    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath;
    private Paint mBitmapPaint;
    private Paint mPaint;

    public DrawingView(Context c) {
        super(c);
        green = ContextCompat.getColor(c, R.color.green);
        red = ContextCompat.getColor(c, R.color.red);
        blue = ContextCompat.getColor(c, R.color.blue);
        context = c;
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mPaint.setColor(blue);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.size_4));
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap( mBitmap, 0, 0, mBitmapPaint);
        canvas.drawPath(mPath, mPaint);
    }
    private float mX, mY;
    private static final float TOUCH_TOLERANCE = 4;

    public void touchStart(float x, float y) {
        // Each new stroke starts blue, so a color from setColor holds only until the next
        // touchStart.
        mPaint.setColor(blue);
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x ;
        mY = y;
    }
    public void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Moves under 4 px on both axes are dropped: from (10,10), a move to (12,13) is ignored,
        // while (10,15) passes.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The curve uses the last point as control and ends at the midpoint, so the move to
            // (10,15) ends the segment at (10,12.5).
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
        }
    }
    public void touchUp() {
        // Draws the last stretch, from the last midpoint to the last accepted point, which quadTo
        // left undrawn.
        mPath.lineTo(mX, mY);
        // commit the path to our offscreen
        mCanvas.drawPath(mPath, mPaint);
        // kill this so we don't double draw
        mPath.reset();
    }

    //set the color
    public void setColor(int color){
        mPaint.setColor(color);
    }
    public void clearDrawing() {
        // Replaying the current size makes onSizeChanged allocate a fresh transparent bitmap,
        // which drops all committed strokes.
        onSizeChanged(width, height, width, height);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Bitmap.createBitmap rejects a zero width or height, so in that case the old bitmap is
        // kept.
        if(w > 0 && h > 0) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
    }
}
