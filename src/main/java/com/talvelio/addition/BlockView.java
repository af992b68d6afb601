package com.talvelio.addition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Counting picture of an exercise, in rows of ROW_SIZE blocks. For a plus (OPERATION_ADD) the left
 * number's blocks are blue and the right number's follow in green. For a minus (OPERATION_SUB) only
 * the left number's blocks are drawn, and the last "right" of them are crossed out in red as
 * taken away.
 */
public class BlockView extends View
{
    static final int ROW_SIZE = 5;
    int blockSize;
    int left;
    int right;
    int operation;
    int blue, green, red;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF rect = new RectF();

    public BlockView(Context context, int blockSize)
    {
        super(context);
        this.blockSize = blockSize;
        blue = ContextCompat.getColor(context, R.color.blue);
        green = ContextCompat.getColor(context, R.color.green);
        red = ContextCompat.getColor(context, R.color.red);
    }

    public void changeBlocks(int left, int right, int operation)
    {
        this.left = left;
        this.right = right;
        this.operation = operation;
        requestLayout();
        invalidate();
    }

    int blockCount()
    {
        return operation == LevelButton.OPERATION_ADD ? left + right : left;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int count = blockCount();
        int columns = Math.min(count, ROW_SIZE);
        int rows = (count + ROW_SIZE - 1) / ROW_SIZE;
        setMeasuredDimension(resolveSize(columns * blockSize, widthMeasureSpec),
                resolveSize(rows * blockSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int count = blockCount();
        if (count <= 0)
            return;
        int columns = Math.min(count, ROW_SIZE);
        int rows = (count + ROW_SIZE - 1) / ROW_SIZE;
        // Blocks shrink when the view got less room than blockSize per block.
        int cell = Math.min(blockSize, Math.min(getWidth() / columns, getHeight() / rows));
        float gap = cell / 8f;
        float startX = (getWidth() - columns * cell) / 2f;
        float startY = (getHeight() - rows * cell) / 2f;
        paint.setStrokeWidth(gap / 2);

        for (int k = 0; k < count; k++)
        {
            float x = startX + (k % ROW_SIZE) * cell;
            float y = startY + (k / ROW_SIZE) * cell;
            rect.set(x + gap, y + gap, x + cell - gap, y + cell - gap);
            if (operation == LevelButton.OPERATION_ADD)
            {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(k < left ? blue : green);
                canvas.drawRoundRect(rect, gap, gap, paint);
            }
            else if (k < left - right)
            {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(blue);
                canvas.drawRoundRect(rect, gap, gap, paint);
            }
            else
            {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(red);
                canvas.drawRoundRect(rect, gap, gap, paint);
                canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                canvas.drawLine(rect.left, rect.bottom, rect.right, rect.top, paint);
            }
        }
    }
}
