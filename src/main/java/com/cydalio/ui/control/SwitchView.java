/*
 * Keeps one checked flag shared by drawing and clicks. onDraw paints a rounded track with a knob
 * at the left or right end. performClick flips the flag, notifies the listener and then lets View
 * run its normal click handling.
 */
package com.cydalio.ui.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An iOS-style on/off switch. A tap flips it and calls {@link SwitchListener#onOpen()} or
 * {@link SwitchListener#onClose()}; {@link #setChecked(boolean)} changes it without a call.
 */
public class SwitchView extends View {

	public interface SwitchListener {
		void onOpen();

		void onClose();
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private boolean checked;
	private SwitchListener listener;

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnSwitchChangeListener(SwitchListener listener) {
		this.listener = listener;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public boolean isChecked() {
		return checked;
	}

	@Override
	public boolean performClick() {
		// The flag is flipped before the callback, so onOpen fires once the switch has just turned
		// on.
		setChecked(!checked);
		if (listener != null) {
			if (checked) {
				listener.onOpen();
			} else {
				listener.onClose();
			}
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 52 by 32 dp, which resolveSize trims or replaces as the parent's spec allows.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (32 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float height = getHeight();
		float radius = height / 2;
		track.set(0, 0, getWidth(), height);
		paint.setColor(checked ? 0xff4cd964 : 0xffdddddd);
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setColor(0xffffffff);
		float knobX = checked ? getWidth() - radius : radius;
		// The knob radius is half the height minus 2 pixels, which leaves a rim of track; at 64
		// pixels high the knob has radius 30 and is centred 32 pixels in from its end.
		canvas.drawCircle(knobX, radius, radius - 2, paint);
	}
}
