/*
 * Draws a single bitmap inside the view, scaled to keep its aspect ratio and centered. onMeasure
 * stores the offered width and height, adding the navigation bar height when one is detected.
 * onDraw uses those stored sizes for the centering offsets and takes the drawn size from the
 * view's actual width and height. The two scaleBitmapDown helpers share sizing math that fits the
 * longer side to a maximum: one returns the scaled bitmap, the other only the target Size.
 */
package lanlanor.launguagetranslate.text.prima.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.images.Size;

import lanlanor.launguagetranslate.text.prima.utils.CheckNavigationBar;

public class CanvasImage extends View {

    private Bitmap image;
    /**
     * These are set only in onMeasure, so they stay zero until the first measure pass, and onDraw
     * relies on them for centering.
     */
    private int mWidth;
    private int mHeight;

    public CanvasImage(Context context, Bitmap bitmap) {
        super(context);
        // Only this constructor sets the bitmap; the XML constructors leave it null and onDraw
        // then draws nothing.
        image = bitmap;
    }

    public CanvasImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //Draw the image bitmap into the cavas
        if (image == null) {
            return;
        }

        // This is the long side over the short side, so it is at least 1. A square bitmap gives 1
        // and takes the landscape path below.
        float imageRatio = 0;

        if (image.getHeight() > image.getWidth())
            imageRatio = (float) image.getHeight() / (float) image.getWidth();
        else
            imageRatio = (float) image.getWidth() / (float) image.getHeight();


        float realRatio = (float) image.getHeight() / (float) image.getWidth();

        float viewRatio = (float)this.getHeight()/ (float)this.getWidth();

        if (image.getHeight() > image.getWidth()) {
            // A portrait bitmap that is relatively taller than the view fills the height and is
            // centered horizontally. Example: a 600x1200 bitmap (ratio 2) in a 1080x1920 view
            // (1.78) is drawn 960 wide with adjustX = (1080 - 960) / 2 = 60. Otherwise it fills
            // the width and is centered vertically.
            if (realRatio > viewRatio) {
                float adjustX = (mWidth - (getHeight() / imageRatio)) / 2;
                canvas.drawBitmap(image, null, new RectF(adjustX, 0, (getHeight() / imageRatio + adjustX), getHeight()), new Paint());
            } else {
                float adjustY = (mHeight - mWidth * imageRatio) / 2;
                canvas.drawBitmap(image, null, new RectF(0, adjustY, getWidth(), adjustY + (getWidth() * imageRatio)), new Paint());
            }
        } else {

            // Landscape and square bitmaps fill the view width, with a height of width /
            // imageRatio, centered vertically.
            if (image.getWidth() / mWidth < 1) {
                float adjustY = (mHeight - (getWidth() / imageRatio)) / 2;
                canvas.drawBitmap(image, null, new RectF(0, adjustY, getWidth(), (getWidth() / imageRatio) + adjustY), new Paint());
            } else {
                float adjustY = (mHeight - (getWidth() / imageRatio)) / 2;
                canvas.drawBitmap(image, null, new RectF(0, adjustY, getWidth(), (getWidth() / imageRatio) + adjustY), new Paint());
            }

        }
    }

    public Bitmap scaleBitmapDown1(Bitmap bitmap, int maxDimension) {

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        // The longer side becomes maxDimension and the other keeps the aspect ratio, truncated to
        // an int. Example: 1000x500 with maxDimension 800 gives 800x400. The result is larger than
        // the original when maxDimension exceeds its long side.
        int resizedWidth = maxDimension;
        int resizedHeight = maxDimension;

        if (originalHeight > originalWidth) {
            resizedHeight = maxDimension;
            resizedWidth = (int) (resizedHeight * (float) originalWidth / (float) originalHeight);
        } else if (originalWidth > originalHeight) {
            resizedWidth = maxDimension;
            resizedHeight = (int) (resizedWidth * (float) originalHeight / (float) originalWidth);
        } else if (originalHeight == originalWidth) {
            resizedHeight = maxDimension;
            resizedWidth = maxDimension;
        }
        Log.e("A", resizedWidth + "-" + resizedHeight);
        return Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, false);
    }


    public Size scaleBitmapDown(Bitmap bitmap, int maxDimension) {

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        // This uses the same sizing as scaleBitmapDown1 but returns only the target dimensions,
        // without creating a bitmap.
        int resizedWidth = maxDimension;
        int resizedHeight = maxDimension;

        if (originalHeight > originalWidth) {
            resizedHeight = maxDimension;
            resizedWidth = (int) (resizedHeight * (float) originalWidth / (float) originalHeight);
        } else if (originalWidth > originalHeight) {
            resizedWidth = maxDimension;
            resizedHeight = (int) (resizedWidth * (float) originalHeight / (float) originalWidth);
        } else if (originalHeight == originalWidth) {
            resizedHeight = maxDimension;
            resizedWidth = maxDimension;
        }
        Log.e("A", resizedWidth + "-" + resizedHeight);
        return new Size(resizedWidth, resizedHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the spec sizes are used and the measure mode is ignored, so the view claims the
        // full size offered.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);


        Resources resources = getResources();


        // Include the navigation bar height when the device shows one
        if (CheckNavigationBar.hasNavBar(resources)) {
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the platform has no such dimension, and the height is
            // then left unchanged.
            if (resourceId > 0) {
                mHeight += resources.getDimensionPixelSize(resourceId);
                Log.e("heightNav", "" + resources.getDimensionPixelSize(resourceId));
            }
        }

        setMeasuredDimension(mWidth, mHeight);
    }
}
