/*
 * Draws each TextObject's translated string over the area of a bitmap it came from, and reports
 * which area the user taps. onMeasure records the view size, plus any navigation bar height.
 * onDraw maps each object's bitmap-space box into view space by one of three fitting cases, sizes
 * the text to fill the box, draws it and calls the callback. It also stores the mapped box in
 * mArrRectF at the same index as the object, and onTouchEvent hit-tests a release against those
 * boxes, passing the matched strings to the listener. onDraw depends on mWidth and mHeight from
 * onMeasure, and taps find nothing until a draw has filled mArrRectF.
 */
package lanlanor.launguagetranslate.text.prima.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.common.images.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lanlanor.launguagetranslate.text.prima.interfaces.Callback;
import lanlanor.launguagetranslate.text.prima.interfaces.OnViewTouchedListener;
import lanlanor.launguagetranslate.text.prima.model.TextObject;
import lanlanor.launguagetranslate.text.prima.utils.CheckNavigationBar;

public class CanvasText extends View {

    private int mHeight;
    private int mWidth;
    private int drawCount = 0;
    private int maxX;
    private int maxY;
    private int minX;
    private int minY;
    private float positionX;
    private float positionY;
    /**
     * View-space boxes from the last onDraw. Entry i belongs to mTextObjects entry i, because
     * every branch of the draw loop adds exactly one box per object.
     */
    private ArrayList<RectF> mArrRectF = new ArrayList<RectF>();
    /**
     * Starts empty, so a view built by the XML constructors draws nothing and never reads its null
     * bitmap or callback.
     */
    private List<TextObject> mTextObjects = new ArrayList<TextObject> ();
    private RectF rectText;
    private Bitmap image;
    private OnViewTouchedListener onViewTouchedListener;
    private String msg;
    private String stringJSON;
    boolean touch = false;
    String visionText;
    String translateText;
    private Callback callback;

    /**
     * Only this constructor supplies the bitmap, text objects and callback. The list is stored by
     * reference, so changes the caller makes to it show up on the next draw.
     */
    public CanvasText(Context context, Bitmap bitmap, List<TextObject> array, Callback callback) {
        super(context);

        mTextObjects = array;
        image = bitmap;
        this.callback = callback;
    }

    public CanvasText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnViewTouchedListener(OnViewTouchedListener listener) {
        this.onViewTouchedListener = listener;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onDraw(Canvas canvas) {
        drawCount++;
        // Cleared before the loop so the boxes stay index-aligned with mTextObjects on every
        // redraw.
        mArrRectF.clear();
        // Each iteration computes its box from scratch; the min/max fields and msg only hold the
        // current object's values.
        for(int k = 0; k < mTextObjects.size(); k ++) {
            TextObject textObject = mTextObjects.get(k);
            minX = textObject.getMinX();
            minY = textObject.getMinY();
            maxX = textObject.getMaxX();
            maxY = textObject.getMaxY();
            msg = textObject.getTextTranslate();

            rectText = null;
            float imageRatio = 0;
            // imageRatio is the long side over the short side, so it is never below 1. For a
            // 1920x1080 bitmap it is 1.777.
            if (image.getHeight() > image.getWidth()   ) {
                imageRatio = ((float) image.getHeight() / (float) image.getWidth());
            } else {
                imageRatio = ((float) image.getWidth() / (float) image.getHeight());
            }
            // Both scales are larger-over-smaller, so never below 1, and each branch must choose
            // to multiply or divide. A 1920-wide bitmap in a 1080-wide view gives 1.777 and is
            // divided; a 720-wide bitmap gives 1.5 and is multiplied.
            float scaleX = (image.getWidth() > mWidth) ? ((float) image.getWidth() / (float) mWidth) : ((float) mWidth / (float) image.getWidth());
            float scaleY = (image.getHeight() > mHeight) ? ((float) image.getHeight() / (float) mHeight) : ((float) mHeight / (float) image.getHeight());
            Paint paintext = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            paintext.setColor(Color.WHITE);

            int widthRect = (maxX - minX);
            int heightRect = (maxY - minY);



            float realRatio = (float) image.getHeight() / (float) image.getWidth();
            float viewRatio = (float) getHeight() / (float) getWidth();
            float textHeight = 0;
            float textSize = 0;
            Rect rectTextSize = null;
            // Three fitting cases: landscape or square bitmaps; portrait bitmaps relatively taller
            // than the view, fitted to view height and centred horizontally; other portrait
            // bitmaps, fitted to view width and centred vertically.
            if(image.getHeight() <= image.getWidth()) {
                // Integer division, so this holds only when the bitmap is narrower than the view.
                // Example for the else case: a 1920x1080 bitmap in a 1080x2000 view gives
                // displayed height 607.5, adjustY 696.25, and scaleX and hScale both 1.777, so a
                // box corner at (192,108) lands at (108,757).
                if (image.getWidth() / mWidth < 1) {
                    // A bitmap fitted to the view width is mWidth/imageRatio tall; adjustY is half
                    // the leftover height, which centres it vertically.
                    float adjustY = (float) (mHeight - mWidth / imageRatio) / 2;
                    // Bitmap height over displayed height, inverted when below 1, so like scaleX
                    // it is never below 1.
                    float hScale = image.getHeight() / (float) (getWidth() / imageRatio) > 1 ? image.getHeight() / (float) (getWidth() / imageRatio) : (float) (getWidth() / imageRatio) / image.getHeight();
                    rectText = new RectF((minX) * scaleX, ((minY) * hScale + adjustY), (widthRect + minX) * scaleX, ((hScale * heightRect) + (minY) * hScale + adjustY));
                    mArrRectF.add(rectText);
                } else {
                    float adjustY = (float) (mHeight - mWidth / imageRatio) / 2;
                    float hScale = image.getHeight() / (float) (getWidth() / imageRatio) > 1 ? image.getHeight() / (float) (getWidth() / imageRatio) : (float) (getWidth() / imageRatio) / image.getHeight();
                    rectText = new RectF((minX) / scaleX, ((minY) / hScale + adjustY), (widthRect + minX) / scaleX, ((heightRect / hScale) + (minY) / hScale + adjustY));
                    mArrRectF.add(rectText);
                }

                // A box taller than wide gets vertical text: the box width serves as the line
                // height and the box height as the line length.
                if (maxY - minY > (maxX - minX)) {
                    float heightText = rectText.width();
                    paintext.setTextAlign(Paint.Align.CENTER);
                    paintext.setTextLocale(new Locale("en"));
                    paintext.setTextSize(heightText);
                    paintext.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "font/Roboto-Light.ttf"));
                    rectTextSize = new Rect();
                    paintext.getTextBounds(msg, 0, msg.length(), rectTextSize);
                    // Text is measured at size heightText, then scaled so its width fills the
                    // box's long side: heightText 40, box length 200 and measured width 100 give
                    // textSize 80.
                    textSize = heightText * rectText.height() / rectTextSize.width();
                    paintext.setTextSize(textSize);
                    textHeight = rectTextSize.height();
                    // textSize is kept only if ascent plus descent at that size fit inside
                    // heightText; otherwise the size falls back to heightText.
                    if (Math.abs(paintext.ascent()) + Math.abs(paintext.descent()) < heightText) {
                        paintext.setTextSize(textSize);
                    } else {
                        paintext.setTextSize(heightText);
                    }
                } else {
                    float heightText = rectText.height();
                    paintext.setTextAlign(Paint.Align.CENTER);
                    paintext.setTextLocale(new Locale("en"));
                    paintext.setTextSize(heightText);
                    paintext.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "font/Roboto-Light.ttf"));
                    rectTextSize = new Rect();
                    paintext.getTextBounds(msg, 0, msg.length(), rectTextSize);
                    textSize = heightText * rectText.width() / rectTextSize.width();
                    paintext.setTextSize(textSize);
                    textHeight = rectTextSize.height();
                    if (Math.abs(paintext.ascent()) + Math.abs(paintext.descent()) < heightText) {
                        paintext.setTextSize(textSize);
                    } else {
                        // heightText equals rectText.height(), so the factor is 1 and the fallback
                        // size is the glyph bounds height measured at size heightText.
                        paintext.setTextSize(rectTextSize.height() * (heightText / rectText.height()));
                    }
                }

                // Rotating 90 degrees about the box centre makes the centred text run top to
                // bottom; rotating back restores the canvas before the next object is drawn.
                if (maxY - minY > maxX - minX) {
                    positionX = rectText.centerX();
                    positionY = rectText.centerY();
                    canvas.rotate(90, positionX, positionY);
                    canvas.drawText(msg, positionX, positionY, paintext);
                    canvas.rotate(-90, positionX, positionY);
                } else {
                    positionX = rectText.centerX();
                    // Lowers the baseline by a quarter of the measured glyph height so horizontal
                    // text sits nearer the vertical middle of the box.
                    positionY = rectText.centerY() + ((textHeight / 2) / 2);
                    canvas.drawText(msg, rectText.centerX(), positionY, paintext);
                }
                // Called once for each object drawn and again on every redraw, not once per frame.
                callback.finish();
            }
            else if(realRatio > viewRatio){
                // A bitmap fitted to the view height is mHeight/realRatio wide. For a 1080x1920
                // bitmap in a 1000x1500 view, realRatio 1.777 beats viewRatio 1.5, giving
                // displayed width 843.75, adjustX 78.1 and hScale 1.28, so x becomes minX/1.28 +
                // 78.1.
                float adjustX = (float) (mWidth - mHeight/realRatio)/2;
                float hScale = image.getWidth()/(float)(mHeight/realRatio);
                // If the bitmap is taller than the view, y is scaled down by view height over
                // bitmap height. Otherwise y is multiplied by scaleY, which is view height over
                // bitmap height too.
                if(image.getHeight() > mHeight){
                    // In the same example 1920 exceeds 1500, so vScale is 0.78 and a box at y 400
                    // lands at 312.
                    float vScale = (float) mHeight/image.getHeight();
                    rectText = new RectF((minX)/hScale + adjustX , (minY)*vScale  ,  ( (minX)/hScale + adjustX + widthRect/hScale) , ((minY)*vScale + heightRect*vScale));
                    mArrRectF.add(rectText);

                }else{
                    rectText = new RectF((minX)/hScale + adjustX , (minY)*scaleY  ,  ( (minX)/hScale + adjustX + widthRect/hScale) , ((minY)*scaleY + heightRect*scaleY));
                    mArrRectF.add(rectText);
                }
                // Text sizing and placement repeat the steps of the landscape case on this box.
                if(maxY-minY > maxX-minX){
                    float heightText = rectText.width();
                    paintext.setTextSize(heightText);
                    paintext.setTextAlign( Paint.Align.CENTER );
                    paintext.setTextLocale( new Locale( "en" ) );
                    paintext.setTypeface( Typeface.createFromAsset( this.getContext().getAssets(), "font/Roboto-Light.ttf" ) );
                    rectTextSize = new Rect();
                    paintext.getTextBounds(msg,0,msg.length(),rectTextSize);
                    textSize = heightText * rectText.height() / rectTextSize.width();
                    paintext.setTextSize(textSize);
                    textHeight = rectTextSize.width();
                    if(Math.abs(paintext.ascent())+ Math.abs(paintext.descent()) < heightText ) {
                        paintext.setTextSize(textSize);
                    }else{
                        paintext.setTextSize(heightText);
                    }
                }
                else{
                    float heightText = rectText.height();
                    paintext.setTextSize(heightText);
                    paintext.setTextAlign(Paint.Align.CENTER);
                    paintext.setTextLocale(new Locale("en"));
                    paintext.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "font/Roboto-Light.ttf"));
                    rectTextSize = new Rect();
                    paintext.getTextBounds(msg,0,msg.length(),rectTextSize);
                    textSize = heightText * rectText.width() / rectTextSize.width();
                    paintext.setTextSize(textSize);
                    paintext.measureText(msg);
                    textHeight = rectTextSize.height();
                    if (Math.abs(paintext.ascent()) + Math.abs(paintext.descent()) < heightText) {
                        paintext.setTextSize(textSize);
                    } else {
                        paintext.setTextSize(rectTextSize.height() * (heightText / rectText.height()));
                    }

                }


                if(maxY-minY > maxX-minX){
                    positionX = rectText.centerX();
                    positionY = rectText.centerY();
                    canvas.rotate(90,positionX,positionY);
                    canvas.drawText(msg,positionX,positionY,paintext);
                    canvas.rotate(-90,positionX,positionY);
                }
                else{
                    positionX = rectText.centerX();
                    positionY = rectText.centerY() + ((textHeight/2)/2);
                    canvas.drawText(msg,positionX,positionY,paintext);
                }
                callback.finish();
            }
            else
            {
                // adjustY is computed from the view width times imageRatio, which is the image height
                // when fitted to the view width.
                float adjustY = (float) (mHeight - (mWidth * imageRatio)) / 2;
                // Both scales start from the larger-over-smaller values and are replaced in each
                // sub-case below.
                float hScale = scaleX;
                float wScale = scaleY;
                // Bitmaps shorter than the view divide y by wScale, while taller ones multiply y
                // by a wScale built from the inverse ratio; x is scaled by hScale either way.
                if(image.getHeight() < mHeight ){
                    hScale = scaleX;
                    wScale = viewRatio / realRatio / scaleY;
                    rectText = new RectF((minX)*hScale , (minY)/wScale + adjustY  ,  ( (minX)*hScale  + widthRect*hScale) , ((heightRect/wScale) + (minY)/wScale + adjustY));
                    mArrRectF.add(rectText);
                }else{
                    // Both orientations map the box with the same formulas here.
                    if(maxY-minY > maxX-minX){
                        wScale = realRatio/viewRatio/scaleY;
                        hScale = viewRatio/realRatio < scaleX ? viewRatio/realRatio/scaleX : scaleX ;
                        rectText = new RectF((minX)*hScale , (minY)*wScale + adjustY  ,  ( (minX)*hScale  + widthRect*hScale) , ((heightRect*wScale) + (minY)*wScale + adjustY));
                    }else{
                        wScale = realRatio/viewRatio/scaleY;
                        hScale = viewRatio/realRatio < scaleX ? viewRatio/realRatio/scaleX : scaleX ;
                        rectText = new RectF((minX)*hScale , (minY)*wScale + adjustY  ,  ( (minX)*hScale  + widthRect*hScale) , ((heightRect*wScale) + (minY)*wScale + adjustY));
                    }
                    mArrRectF.add(rectText);
                }

                // Text sizing and placement repeat the steps of the landscape case on this box.
                if(maxY-minY > maxX-minX){
                    float heightText = rectText.width();
                    paintext.setTextSize(heightText);
                    paintext.setTextAlign(Paint.Align.CENTER);
                    paintext.setTextLocale(new Locale("en"));
                    paintext.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "font/Roboto-Light.ttf"));
                    rectTextSize = new Rect();
                    paintext.getTextBounds(msg,0,msg.length(),rectTextSize);
                    textSize = heightText * rectText.height() / rectTextSize.width();
                    paintext.setTextSize(textSize);
                    textHeight = rectTextSize.width();
                    if(Math.abs(paintext.ascent())+ Math.abs(paintext.descent()) < heightText ) {
                        paintext.setTextSize(textSize);
                    }else{
                        paintext.setTextSize(heightText);
                    }
                }
                else{
                    float heightText = rectText.height() ;
                    paintext.setTextSize(heightText);
                    paintext.setTextAlign(Paint.Align.CENTER);
                    paintext.setTextLocale(new Locale("en"));
                    paintext.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "font/Roboto-Light.ttf"));
                    rectTextSize = new Rect();
                    paintext.getTextBounds(msg,0,msg.length(),rectTextSize);
                    textSize = heightText * rectText.width() / rectTextSize.width();
                    paintext.setTextSize(textSize);
                    textHeight = rectTextSize.height();
                    if(Math.abs( paintext.ascent()) + Math.abs(paintext.descent()) < heightText ) {
                        paintext.setTextSize(textSize);
                    }else{
                        paintext.setTextSize(rectTextSize.height() * (heightText/rectText.height()));
                    }

                }

                if(maxY - minY > maxX - minX) {
                    positionX = rectText.centerX();
                    positionY = rectText.centerY();
                    canvas.rotate(90,positionX,positionY);
                    canvas.drawText(msg,positionX,positionY,paintext);
                    canvas.rotate(-90,positionX,positionY);
                }
                else
                {
                    positionX = rectText.centerX();
                    positionY = rectText.centerY() + ((textHeight/2)/2);
                    canvas.drawText(msg,positionX,positionY,paintext);
                }
                // Like the other branches, signals the callback once per object drawn.
                callback.finish();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Size scaleBitmapDown(Bitmap bitmap, int maxDimension){
        int originalWidth = bitmap.getWidth();
        int originalHeigh = bitmap.getHeight();
        int resizeWidth = maxDimension ;
        int resizeHeight = maxDimension ;
        if (originalHeigh > originalWidth){
            resizeHeight = maxDimension ;
            resizeWidth = (int) (resizeHeight * (float) originalWidth / (float) originalHeigh);
        } else if ( originalWidth > originalHeigh ) {
            resizeWidth = maxDimension;
            resizeHeight = (int) (resizeWidth * (float) originalHeigh / (float) originalWidth);
        } else if ( originalHeigh == originalWidth ) {
            resizeHeight = maxDimension ;
            resizeWidth = maxDimension ;
        }
        Log.e("A",resizeWidth + "-" + resizeHeight );
        return new Size(resizeWidth, resizeHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the measure mode, so the view asks for the full size it is
        // offered.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        final Resources res = getResources();

        // Extend the height by the navigation bar when the device has one
        if(CheckNavigationBar.hasNavBar(res)) {
            // getIdentifier returns 0 when the system dimension does not exist, which skips the
            // extra height.
            final int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resId > 0) {
                // The measured height then exceeds the spec height by the bar height, and onDraw's
                // fitting and centring use this enlarged mHeight.
                mHeight += res.getDimensionPixelSize(resId);
                Log.e("heightNav", "" + res.getDimensionPixelSize(resId));
            }
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch ( event.getAction() ) {
            case MotionEvent.ACTION_UP:
                // visionText and translateText are not cleared, so a miss reports the strings from
                // the last hit with touch false.
                touch = false;
                // The loop does not stop at a hit, so where boxes overlap the last matching index
                // wins; index i here matches index i in mTextObjects.
                for(int i = 0; i < mArrRectF.size(); i++) {
                    float top = mArrRectF.get(i).top;
                    float bottom = mArrRectF.get(i).bottom;
                    float left = mArrRectF.get(i).left;
                    float right = mArrRectF.get(i).right;
                    // Boxes under 20 px tall are hit-tested with 5 px added above and below, so a
                    // 12 px box becomes 22 px.
                    if(mArrRectF.get(i).height() < 20){
                        RectF rectFnew = new RectF(left, top - 5, right, bottom + 5);
                        if (rectFnew.contains(event.getX(), event.getY())) {
                            visionText = mTextObjects.get(i).getTextOriginal();
                            translateText = mTextObjects.get(i).getTextTranslate();
                            touch = true;
                            Log.e("heightChange: ", "" + rectFnew.height());
                        }
                    }else{
                        if(mArrRectF.get(i).contains(event.getX(),event.getY())){
                            visionText = mTextObjects.get(i).getTextOriginal();
                            translateText = mTextObjects.get(i).getTextTranslate();
                            Log.e("height: ", "" + mArrRectF.get(i).height());
                            touch = true;
                        }
                    }
                }
                // Called on every release, hit or miss, so a listener has to be set before the
                // user can lift a finger.
                onViewTouchedListener.OnViewTouched(visionText,translateText, touch);
                break;
            default:
                break;
        }
        return true;
    }
}
