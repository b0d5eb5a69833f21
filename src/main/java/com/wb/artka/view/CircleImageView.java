package com.wb.artka.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.wb.artka.R;

/**
 * An ImageView that shows its image cropped to a circle, with an optional ring around it. The
 * ring is set by the attributes border_width, border_color and border_overlay (the image runs
 * under the ring when true, inside it when false).
 */
public class CircleImageView extends ImageView {
	private int mBorderWidth = 0;
	private int mBorderColor = Color.BLACK;
	private boolean mBorderOverlay = false;
	private final Path mClipPath = new Path();
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
		mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_border_overlay, false);
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		// The image fills the circle whatever its proportions.
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (w <= 0 || h <= 0) {
			return;
		}
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		float radius = Math.min(w, h) / 2f;
		float imageRadius = mBorderOverlay ? radius : radius - mBorderWidth;

		int save = canvas.save();
		mClipPath.reset();
		mClipPath.addCircle(cx, cy, imageRadius, Path.Direction.CW);
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);

		if (mBorderWidth > 0) {
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}
}
