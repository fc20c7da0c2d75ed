/*
 * Turns touch strokes on a square 3x3 grid into an ordered list of shared PatternCell instances
 * and draws that list as connected circles. onTouchEvent resets on each down, passes every down
 * and move point to addCellAt, and on up hands a copy of the list to onPatternDetected. The
 * pattern list, the in-progress flag and the last touch point are shared with onDraw, which
 * redraws the trail after every event.
 */
package com.cydalio.ui.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture grid. A stroke collects the cells it passes through (a cell jumped over in a
 * straight line is added too) and reports them to the {@link PatternListener}. Input is ignored
 * while disabled, either by {@link #disableInput()} or by {@link #setEnabled(boolean)}.
 */
public class LockPatternView extends View {

	/**
	 * One cell of the grid. There is one instance per cell, so cells compare by identity.
	 */
	public static class PatternCell {
		/**
		 * Built once, so of() always returns the same object for a given row and column, and
		 * List.contains works by identity.
		 */
		private static final PatternCell[][] CELLS = new PatternCell[3][3];

		static {
			for (int row = 0; row < 3; row++) {
				for (int column = 0; column < 3; column++) {
					CELLS[row][column] = new PatternCell(row, column);
				}
			}
		}

		private final int row;
		private final int column;

		private PatternCell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		/**
		 * No bounds check here: a row or column outside 0..2 throws
		 * ArrayIndexOutOfBoundsException, so callers check the range first, as addCellAt does.
		 */
		public static PatternCell of(int row, int column) {
			return CELLS[row][column];
		}
	}

	public enum DisplayMode {
		Correct, Wrong
	}

	public interface PatternListener {
		void onPatternStart();

		default void onPatternCleared() {
		}

		default void onPatternCellAdded(List<PatternCell> pattern) {
		}

		void onPatternDetected(List<PatternCell> pattern);
	}

	private final List<PatternCell> pattern = new ArrayList<PatternCell>();
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private DisplayMode displayMode = DisplayMode.Correct;
	private PatternListener patternListener;
	private boolean inputEnabled = true;
	private boolean feedbackEnabled;
	/**
	 * Set when the first cell of a stroke is hit, not on finger down; a stroke that never reaches
	 * a cell leaves it false and reports nothing on up.
	 */
	private boolean patternInProgress;
	/**
	 * Last touch position, which onDraw uses for the line from the final cell to the finger.
	 */
	private float touchX;
	private float touchY;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		circlePaint.setStrokeWidth(2 * density);
		linePaint.setStrokeWidth(6 * density);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(PatternListener listener) {
		patternListener = listener;
	}

	public void setPatternListener(PatternListener listener) {
		setOnPatternListener(listener);
	}

	public void setFeedbackEnabled(boolean enabled) {
		feedbackEnabled = enabled;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	/**
	 * Empties the pattern and goes back to the Correct mode.
	 */
	public void clearPattern() {
		pattern.clear();
		patternInProgress = false;
		displayMode = DisplayMode.Correct;
		invalidate();
		if (patternListener != null) {
			patternListener.onPatternCleared();
		}
	}

	public void resetPattern() {
		clearPattern();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while disabled lets the touch reach the views beneath instead of being
		// consumed.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pattern.clear();
			patternInProgress = false;
			displayMode = DisplayMode.Correct;
			addCellAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			addCellAt(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			if (patternInProgress) {
				patternInProgress = false;
				if (patternListener != null) {
					// A copy, so later strokes cannot change the list the listener keeps.
					patternListener.onPatternDetected(new ArrayList<PatternCell>(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			break;
		}
		invalidate();
		return true;
	}

	private void addCellAt(float x, float y) {
		float cellWidth = getWidth() / 3f;
		float cellHeight = getHeight() / 3f;
		int column = (int) (x / cellWidth);
		int row = (int) (y / cellHeight);
		// Negative x and y are tested directly: a small negative value such as -10 over a
		// 100-pixel cell truncates to column 0, not -1.
		if (x < 0 || y < 0 || column > 2 || row > 2) {
			return;
		}
		float dx = x - (column + 0.5f) * cellWidth;
		float dy = y - (row + 0.5f) * cellHeight;
		// Only a circle of 35% of the smaller cell side counts. In a 300-pixel view each cell is
		// 100 wide and centred at 50, so on the centre row a touch at x 80 (dx 30) hits and one at
		// x 90 (dx 40) misses.
		float hitRadius = Math.min(cellWidth, cellHeight) * 0.35f;
		PatternCell cell = PatternCell.of(row, column);
		if (dx * dx + dy * dy > hitRadius * hitRadius || pattern.contains(cell)) {
			return;
		}
		if (!patternInProgress) {
			patternInProgress = true;
			if (patternListener != null) {
				patternListener.onPatternStart();
			}
		}
		if (!pattern.isEmpty()) {
			// a cell jumped over in a straight line (row, column or diagonal) is added first
			PatternCell last = pattern.get(pattern.size() - 1);
			int rowSum = last.row + row;
			int columnSum = last.column + column;
			// Both sums even means the cells are two steps apart on a line and their midpoint is a
			// grid cell. (0,0) to (2,2) gives 2 and 2, so (1,1) is added; (0,0) to (0,1) or (2,1)
			// gives an odd column sum and adds nothing.
			if (rowSum % 2 == 0 && columnSum % 2 == 0) {
				PatternCell middle = PatternCell.of(rowSum / 2, columnSum / 2);
				if (!pattern.contains(middle)) {
					pattern.add(middle);
				}
			}
		}
		pattern.add(cell);
		if (feedbackEnabled) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
		}
		if (patternListener != null) {
			patternListener.onPatternCellAdded(new ArrayList<PatternCell>(pattern));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// An unbounded side takes the other side's size so the view stays square; an exact width
		// of 360 with an unspecified height measures 360 by 360.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = height;
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			height = width;
		}
		int size = Math.min(width, height);
		// A zero size would leave no grid to touch or draw, so 300dp is used instead.
		if (size == 0) {
			size = (int) (300 * getResources().getDisplayMetrics().density);
		}
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 3f;
		float cellHeight = getHeight() / 3f;
		float radius = Math.min(cellWidth, cellHeight) * 0.3f;
		int color = displayMode == DisplayMode.Wrong ? 0xffff3b30 : 0xff2f9bf2;

		linePaint.setColor(color);
		// Alpha is set after setColor because setColor also replaces the alpha channel.
		linePaint.setAlpha(160);
		for (int i = 1; i < pattern.size(); i++) {
			PatternCell from = pattern.get(i - 1);
			PatternCell to = pattern.get(i);
			canvas.drawLine((from.column + 0.5f) * cellWidth, (from.row + 0.5f) * cellHeight,
					(to.column + 0.5f) * cellWidth, (to.row + 0.5f) * cellHeight, linePaint);
		}
		// Drawn only mid-stroke; after the finger lifts, the trail ends at the last cell.
		if (patternInProgress && !pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			canvas.drawLine((last.column + 0.5f) * cellWidth, (last.row + 0.5f) * cellHeight,
					touchX, touchY, linePaint);
		}

		// Circles are drawn after the lines, so the connecting strokes sit beneath the rings and
		// dots.
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float cx = (column + 0.5f) * cellWidth;
				float cy = (row + 0.5f) * cellHeight;
				boolean selected = pattern.contains(PatternCell.of(row, column));
				circlePaint.setStyle(Paint.Style.STROKE);
				circlePaint.setColor(selected ? color : 0xffcccccc);
				canvas.drawCircle(cx, cy, radius, circlePaint);
				if (selected) {
					circlePaint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(cx, cy, radius / 3, circlePaint);
				}
			}
		}
	}
}
