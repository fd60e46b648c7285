/*
 * Lays pieces out in as many fixed-size cells per row as the content width fits, with a height
 * that grows to the rows needed. setPieces swaps the array and asks for both a new layout and a
 * redraw, because the piece count drives the height. onMeasure and onDraw derive the same column
 * count from the width.
 */
package snappy.apps.movie.details.ui.detailtorrent.pages.pieces;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a torrent's pieces as a grid of squares, row by row: filled for a piece that is done,
 * pale for one that is not.
 */
public class PiecesView extends View {
    private static final int CELL_DP = 12;
    private static final int GAP_DP = 1;

    private final int cellSize;
    private final int gap;
    private final Paint donePaint = new Paint();
    private final Paint pendingPaint = new Paint();
    private boolean[] pieces = new boolean[0];

    public PiecesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // dp sizes are turned into pixels. The gap is kept to at least one pixel so that
        // neighbouring cells stay apart at low densities.
        cellSize = Math.round(CELL_DP * density);
        gap = Math.max(1, Math.round(GAP_DP * density));
        donePaint.setColor(Color.rgb(0x2e, 0x7d, 0x32));
        pendingPaint.setColor(Color.LTGRAY);
    }

    public void setPieces(boolean[] pieces) {
        // null is stored as an empty array, so measuring and drawing never check for null.
        this.pieces = pieces == null ? new boolean[0] : pieces;
        requestLayout();
        invalidate();
    }

    private int columns(int width) {
        // At least one column, so the divisions below never divide by zero, even when the padding
        // exceeds the width.
        return Math.max(1, (width - getPaddingLeft() - getPaddingRight()) / cellSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columns = columns(width);
        // Ceiling division: 25 pieces in 8 columns gives (25 + 7) / 8 = 4 rows.
        int rows = (pieces.length + columns - 1) / columns;
        int height = rows * cellSize + getPaddingTop() + getPaddingBottom();
        // resolveSize honours an exact or at-most height from the parent and otherwise uses the
        // height of the rows.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int columns = columns(getWidth());
        for (int i = 0; i < pieces.length; i++) {
            int left = getPaddingLeft() + (i % columns) * cellSize;
            int top = getPaddingTop() + (i / columns) * cellSize;
            // Each square stops gap pixels short of its cell, which leaves the gap on its right
            // and bottom.
            canvas.drawRect(left, top, left + cellSize - gap, top + cellSize - gap,
                    pieces[i] ? donePaint : pendingPaint);
        }
    }
}
