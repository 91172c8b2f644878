/*
 * Draws the square of an HSV colour picker for the current hue. A horizontal gradient runs from
 * white to the fully saturated hue, and it is multiplied by a vertical gradient from white to
 * black. setHue stores a new hue and triggers a redraw.
 */
package com.garrinix.util.richtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.View;

public class AmbilWarnaSquare extends View {
	/**
	 * Saturation and value stay at 1, and only hsv[0] changes, so rgb is always the brightest,
	 * fullest colour of the hue.
	 */
	final float[] hsv = {1, 1, 1};
	Paint paint;
	Shader shader;

	public AmbilWarnaSquare(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AmbilWarnaSquare(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("DrawAllocation")
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The vertical gradient is built once, on the first draw, from the height at that moment;
		// later size changes do not rebuild it.
		if (paint == null) {
			paint = new Paint();
			shader = new LinearGradient(0,0,0,getMeasuredHeight(),
				0xffffffff,0xff000000, TileMode.CLAMP);
		}
		int rgb = Color.HSVToColor(hsv);

		Shader shader2 = new LinearGradient(0,0,getMeasuredWidth(),0,
			0xffffffff, rgb, TileMode.CLAMP);
		// MULTIPLY makes the top row the plain horizontal gradient (white times anything) and the
		// bottom row black; for example, the top-right pixel is white times rgb, which is rgb.
		ComposeShader shader3 = new ComposeShader(shader, shader2, PorterDuff.Mode.MULTIPLY);

		paint.setShader(shader3);
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
	}

	void setHue(float hue) {
		hsv[0] = hue;
		invalidate();
	}

}
