/*
 * Draws a spinner of two opposite arcs. onSizeChanged sets their bounds, and each onDraw paints
 * the shadow and the arcs, advances their angles and sweep, then calls invalidate() to get the
 * next frame. start() and stop() only flip mIsStart, and frames run only while it is true and the
 * size is known.
 */
package com.q1.sdk.window.ui.weights;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.q1.sdk.window.R;

/**
 * Spinner of two arcs turning round the centre, with a shadow copy offset below them.
 */
public class RotateLoading extends View {
    /**
     * Sweep bounds in degrees. The direction flips once mArc reaches or passes a bound, so mArc
     * can overshoot by less than one step.
     */
    private static final int MIN_ARC = 10;
    private static final int MAX_ARC = 160;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mLoadingRect;
    private RectF mShadowRect;
    private int mColor;
    private int mSpeed;
    private float mWidth;
    private float mShadowPosition;
    /**
     * The two arcs start 180 degrees apart, and both advance by the same mSpeed, so they stay
     * opposite each other.
     */
    private int mTopDegree = 10;
    private int mBottomDegree = 190;
    private float mArc = MIN_ARC;
    private boolean mBigger = true;
    private boolean mIsStart;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateLoading);
        mColor = a.getColor(R.styleable.RotateLoading_loading_color, Color.WHITE);
        mSpeed = a.getInt(R.styleable.RotateLoading_loading_speed, 10);
        mWidth = a.getDimension(R.styleable.RotateLoading_loading_width, 4 * density);
        // The attribute is read as whole dp and then scaled to pixels: the default 2 at density 3
        // gives a 6 px offset.
        mShadowPosition = a.getInt(R.styleable.RotateLoading_shadow_position, 2) * density;
        a.recycle();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each side is inset by twice the stroke width so the round caps, and with the default
        // sizes the shadow offset, stay inside the view. A 4 px stroke in a 100 px view gives a
        // rect from 8 to 92.
        mLoadingRect = new RectF(2 * mWidth, 2 * mWidth, w - 2 * mWidth, h - 2 * mWidth);
        mShadowRect = new RectF(mLoadingRect);
        mShadowRect.offset(mShadowPosition, mShadowPosition);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsStart || mLoadingRect == null) {
            return;
        }
        mPaint.setColor(Color.argb(40, 0, 0, 0));
        canvas.drawArc(mShadowRect, mTopDegree, mArc, false, mPaint);
        canvas.drawArc(mShadowRect, mBottomDegree, mArc, false, mPaint);
        mPaint.setColor(mColor);
        canvas.drawArc(mLoadingRect, mTopDegree, mArc, false, mPaint);
        canvas.drawArc(mLoadingRect, mBottomDegree, mArc, false, mPaint);

        mTopDegree = (mTopDegree + mSpeed) % 360;
        mBottomDegree = (mBottomDegree + mSpeed) % 360;
        // At speed 10 the sweep moves 2.5 degrees a frame, so it takes 60 frames to go from 10 to
        // 160.
        mArc += mBigger ? mSpeed / 4f : -mSpeed / 4f;
        if (mArc >= MAX_ARC) {
            mBigger = false;
        } else if (mArc <= MIN_ARC) {
            mBigger = true;
        }
        invalidate();
    }

    public void start() {
        mIsStart = true;
        invalidate();
    }

    public void stop() {
        mIsStart = false;
        invalidate();
    }

    public boolean isStart() {
        return mIsStart;
    }
}
