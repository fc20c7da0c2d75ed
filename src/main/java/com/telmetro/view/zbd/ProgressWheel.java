/*
 * Draws a ring progress indicator on a canvas: a full grey circle, an orange arc starting at the
 * top, and a label centred in both directions. The setters store the value and invalidate, and
 * onDraw works the circle out again from the current size each time.
 */
package com.telmetro.view.zbd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress: a grey rim, an arc of {@link #setProgress(int)} degrees (0..360) from the
 * top, and a centred label.
 */
public class ProgressWheel extends View {

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private final float density;
	private int progress;
	private String text = "";

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(3 * density);
		rimPaint.setColor(0xffdddddd);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(3 * density);
		barPaint.setColor(0xffff7e00);
		textPaint.setColor(0xffff7e00);
		// scaledDensity makes the label follow the user's font size setting, while the strokes use
		// plain density.
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * @param progress the arc in degrees, 0..360
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for a 50 dp square; resolveSize keeps that size unless the parent's spec is EXACTLY
		// or an AT_MOST limit that is smaller.
		int size = (int) (50 * density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = barPaint.getStrokeWidth() / 2;
		// Insets by half the stroke so the stroke stays inside the view. For example, a 150 px
		// square with a 9 px stroke gives a 141 px circle starting at 4.5.
		float diameter = Math.min(getWidth(), getHeight()) - 2 * half;
		float left = (getWidth() - diameter) / 2;
		float top = (getHeight() - diameter) / 2;
		bounds.set(left, top, left + diameter, top + diameter);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// -90 degrees points to the top and the sweep equals progress, so 90 fills a quarter of
		// the ring clockwise.
		canvas.drawArc(bounds, -90, progress, false, barPaint);
		// Moving the baseline by half of ascent plus descent centres the glyphs vertically,
		// because ascent is negative.
		float y = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2;
		canvas.drawText(text, getWidth() / 2f, y, textPaint);
	}
}
