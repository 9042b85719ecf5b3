/*
 * The library's view is built from a layout with a context and attributes and is given its image
 * later, and it offers aspect ratios, rotation and a minimum crop window size; this stub takes the
 * bitmap and guidelines in a package-private constructor, has none of those options, and lets the
 * crop rectangle shrink to one bitmap pixel.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the image cropper library's view (the library is not served): the image fitted in
 * the view with a crop rectangle whose edges, corners or middle the user drags.
 */
public class CropImageView extends View {

    /**
     * Only ON exists in this stub, while the library's Guidelines also has OFF and ON_TOUCH.
     */
    public enum Guidelines {
        ON
    }

    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, ALL = 15;

    private final Bitmap mBitmap;
    private final Guidelines mGuidelines;
    /** The crop rectangle in bitmap pixels; at first the whole image. */
    private final RectF mCrop;
    private final Matrix mToView = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mScale = 1;
    private float mLastX, mLastY;
    private int mGrab;

    CropImageView(Context context, Bitmap bitmap, Guidelines guidelines) {
        super(context);
        mBitmap = bitmap;
        mGuidelines = guidelines;
        mCrop = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** The part of the image inside the crop rectangle. */
    Bitmap getCroppedImage() {
        int left = Math.round(mCrop.left), top = Math.round(mCrop.top);
        return Bitmap.createBitmap(mBitmap, left, top,
                Math.round(mCrop.right) - left, Math.round(mCrop.bottom) - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mScale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
        mToView.setScale(mScale, mScale);
        mToView.postTranslate((w - mBitmap.getWidth() * mScale) / 2,
                (h - mBitmap.getHeight() * mScale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mToView, null);
        RectF r = cropInView();
        float w = getWidth(), h = getHeight();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        canvas.drawRect(0, 0, w, r.top, mPaint);
        canvas.drawRect(0, r.bottom, w, h, mPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, mPaint);
        canvas.drawRect(r.right, r.top, w, r.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(r, mPaint);
        if (mGuidelines == Guidelines.ON) {
            mPaint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = r.left + r.width() * i / 3, y = r.top + r.height() * i / 3;
                canvas.drawLine(x, r.top, x, r.bottom, mPaint);
                canvas.drawLine(r.left, y, r.right, y, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Within this distance of an edge the edge is grabbed; inside, the whole rectangle.
                float slop = 24 * getResources().getDisplayMetrics().density;
                RectF r = cropInView();
                RectF outer = new RectF(r);
                outer.inset(-slop, -slop);
                mGrab = 0;
                if (outer.contains(x, y)) {
                    mGrab |= Math.abs(x - r.left) < slop ? LEFT
                            : Math.abs(x - r.right) < slop ? RIGHT : 0;
                    mGrab |= Math.abs(y - r.top) < slop ? TOP
                            : Math.abs(y - r.bottom) < slop ? BOTTOM : 0;
                    if (mGrab == 0) {
                        mGrab = ALL;
                    }
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                move((x - mLastX) / mScale, (y - mLastY) / mScale);
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the grabbed edges (or the whole rectangle) by bitmap pixels, inside the image. */
    private void move(float dx, float dy) {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        if (mGrab == ALL) {
            mCrop.offset(clamp(dx, -mCrop.left, w - mCrop.right),
                    clamp(dy, -mCrop.top, h - mCrop.bottom));
            return;
        }
        if ((mGrab & LEFT) != 0) mCrop.left = clamp(mCrop.left + dx, 0, mCrop.right - 1);
        if ((mGrab & RIGHT) != 0) mCrop.right = clamp(mCrop.right + dx, mCrop.left + 1, w);
        if ((mGrab & TOP) != 0) mCrop.top = clamp(mCrop.top + dy, 0, mCrop.bottom - 1);
        if ((mGrab & BOTTOM) != 0) mCrop.bottom = clamp(mCrop.bottom + dy, mCrop.top + 1, h);
    }

    private RectF cropInView() {
        RectF r = new RectF();
        mToView.mapRect(r, mCrop);
        return r;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
