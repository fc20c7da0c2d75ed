/*
 * Draws a day grid for the month in the month field, which is kept at local midnight on day 1.
 * fillCells recomputes the 42 cell dates whenever the month changes. onDraw and onTouchEvent both
 * map between cells and pixels using square cells of width/7 below a header row half a cell high.
 * Receivable days and the selected day are compared as yyyyMMdd strings, so the time of day never
 * matters.
 */
package com.cydalio.ui.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydalio.base.entity.Receivables;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A month grid of six weeks, Sunday first. Days with a receivable are marked; a tapped day goes to
 * the {@link DateSelectListener} with the first and last day shown.
 */
public class CalendarView extends View {

	public interface DateSelectListener {
		void onDateSelected(Date startDate, Date endDate, Date selectedDate);
	}

	private static final String[] WEEK_DAYS = { "日", "一", "二", "三", "四", "五", "六" };

	private final Calendar month = Calendar.getInstance();
	/**
	 * cells[0] is the Sunday on or before the 1st. Six weeks always fit, even for a 31-day month
	 * that starts on Saturday.
	 */
	private final Date[] cells = new Date[42];
	/**
	 * A day is marked only if a getReceiveDate string equals the yyyyMMdd text that dayFormat
	 * produces for that day.
	 */
	private final Set<String> receiveDays = new HashSet<String>();
	private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean selectable = true;
	private Date selectedDate;
	private DateSelectListener dateSelectListener;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Keeping day 1 means that adding a month never overflows, as a start on the 31st could.
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.set(Calendar.HOUR_OF_DAY, 0);
		month.set(Calendar.MINUTE, 0);
		month.set(Calendar.SECOND, 0);
		month.set(Calendar.MILLISECOND, 0);
		fillCells();
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setOnDateClickListener(DateSelectListener listener) {
		dateSelectListener = listener;
	}

	/**
	 * @return the month shown, as "yyyy-MM"
	 */
	public String getYearAndMonth() {
		return new SimpleDateFormat("yyyy-MM").format(month.getTime());
	}

	public String lastMonth() {
		month.add(Calendar.MONTH, -1);
		fillCells();
		return getYearAndMonth();
	}

	public String nextMonth() {
		month.add(Calendar.MONTH, 1);
		fillCells();
		return getYearAndMonth();
	}

	/**
	 * @return the first day of the month shown
	 */
	public Date getCalendarDate() {
		return month.getTime();
	}

	public void setReceivables(List<Receivables> receivables) {
		receiveDays.clear();
		for (Receivables item : receivables) {
			receiveDays.add(item.getReceiveDate());
		}
		invalidate();
	}

	private void fillCells() {
		Calendar day = (Calendar) month.clone();
		// For example, if the 1st is a Wednesday (DAY_OF_WEEK 4), the offset is 1 - 4, so the grid
		// starts 3 days earlier. A Sunday gives 0.
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		for (int i = 0; i < cells.length; i++) {
			cells[i] = day.getTime();
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit, each column gets 44dp.
			width = (int) (7 * 44 * getResources().getDisplayMetrics().density);
		}
		// one short row of week day names, then six square-ish rows of days
		setMeasuredDimension(width, width / 7 * 6 + width / 14);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Consuming the down event is what makes the view receive the matching up event.
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float cellSize = getWidth() / 7f;
			int column = (int) (event.getX() / cellSize);
			// The header's half cell is subtracted first. With width 700, a tap at x 250, y 180
			// gives column 2, row (180 - 50) / 100 = 1, so cell 9.
			int row = (int) ((event.getY() - cellSize / 2) / cellSize);
			// The y test is needed because the int cast truncates toward zero, so a tap in the
			// header would otherwise become row 0.
			if (event.getY() >= cellSize / 2 && column >= 0 && column < 7 && row >= 0 && row < 6) {
				Date date = cells[row * 7 + column];
				// When not selectable, no highlight is drawn but the listener still hears the tap.
				if (selectable) {
					selectedDate = date;
					invalidate();
				}
				if (dateSelectListener != null) {
					// The first and last cells are passed, and these may belong to the
					// neighbouring months.
					dateSelectListener.onDateSelected(cells[0], cells[41], date);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellSize = getWidth() / 7f;
		// This offset moves the baseline so that the text is centred vertically on a given y.
		float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2;
		textPaint.setColor(0xff999999);
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK_DAYS[i], (i + 0.5f) * cellSize, cellSize / 4 + textOffset, textPaint);
		}
		String today = dayFormat.format(new Date());
		String selected = selectedDate == null ? null : dayFormat.format(selectedDate);
		Calendar day = Calendar.getInstance();
		for (int i = 0; i < cells.length; i++) {
			day.setTime(cells[i]);
			String key = dayFormat.format(cells[i]);
			float cx = (i % 7 + 0.5f) * cellSize;
			// Cell centres sit half a cell lower than the grid would put them, to leave room for
			// the header row.
			float cy = cellSize / 2 + (i / 7 + 0.5f) * cellSize;
			if (key.equals(selected)) {
				markPaint.setColor(0xff2f9bf2);
				canvas.drawCircle(cx, cy, cellSize * 0.4f, markPaint);
			}
			if (receiveDays.contains(key)) {
				markPaint.setColor(0xffff7e00);
				canvas.drawCircle(cx, cy + cellSize * 0.3f, cellSize * 0.06f, markPaint);
			}
			// Colour precedence is selected (white over the blue circle), then another month's day
			// (grey), then today (orange), then the default.
			if (key.equals(selected)) {
				textPaint.setColor(0xffffffff);
			} else if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
				textPaint.setColor(0xffcccccc);
			} else if (key.equals(today)) {
				textPaint.setColor(0xffff7e00);
			} else {
				textPaint.setColor(0xff333333);
			}
			canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, cy + textOffset, textPaint);
		}
	}
}
