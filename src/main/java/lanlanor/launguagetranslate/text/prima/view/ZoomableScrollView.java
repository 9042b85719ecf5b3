package lanlanor.launguagetranslate.text.prima.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ScrollView;

/**
 * Scroll view holding the image; a pinch scales its child between 1x and 4x, while one finger
 * scrolls as usual.
 */
public class ZoomableScrollView extends ScrollView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private ScaleGestureDetector mScaleDetector;
    private float mScale = MIN_SCALE;

    public ZoomableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (getChildCount() == 0) {
                    return false;
                }
                // A zoom from 1x centres on the point between the fingers (in the child's
                // coordinates); later pinches keep that centre so the image does not jump.
                if (mScale == MIN_SCALE) {
                    getChildAt(0).setPivotX(detector.getFocusX() + getScrollX());
                    getChildAt(0).setPivotY(detector.getFocusY() + getScrollY());
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScale = Math.max(MIN_SCALE, Math.min(mScale * detector.getScaleFactor(), MAX_SCALE));
                getChildAt(0).setScaleX(mScale);
                getChildAt(0).setScaleY(mScale);
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes through the detector once, whichever view ends up handling it.
        mScaleDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
