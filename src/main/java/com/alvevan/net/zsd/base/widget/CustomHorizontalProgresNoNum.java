/*
 * Horizontal progress bar that paints its own track and shows no text. Construction loads colors
 * and heights from XML attributes, and onMeasure swaps the base size for its own width and height.
 * onDraw fills the done part in the progress color and the rest in the secondary color, inside a
 * rounded clip path.
 */
package com.alvevan.net.zsd.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.alvevan.net.zsd.R;
import com.alvevan.net.zsd.base.AppContext;

public class CustomHorizontalProgresNoNum extends ProgressBar {


    private static final int defaultTextSize =10;
    private static final int defaultBarHeight = 10;
    public static final int defaultCornerRadius =10;//进度条的圆角半径大小

    public static final int defaultTextColor =0xffd3d6da;
    /**
     * Read through AppContext.instance when the class is first initialised, so that instance must
     * be non-null by then or class initialisation fails.
     */
    public static final int defaultSecondaryColor =AppContext.instance.getResources().getColor(R.color.blueLight);

    public static final int defaultProgressColor =AppContext.instance.getResources().getColor(R.color.blueBackground);
    public static final int defaultPadding =10;
    private static final int defaultMaxWidth =200;
    public Paint paint = new Paint();//画笔对象
    public int textMargin;

    public int textColor;
    public int textSize;
    public int progressColor;
    public int secondaryColor;

    private int progressHeight;
    private int secondaryHeight;

    public CustomHorizontalProgresNoNum(Context context) {
        // Both shorter constructors end in the three-argument one, with null attrs and
        // defStyleAttr 0.
        this(context,null);
    }

    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    /**
     * Truncates to whole pixels; 10dp at density 3 gives 30.
     */
    public static int dpToPx(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpVal,context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,spVal,context.getResources().getDisplayMetrics());
    }

    public void loadAttributes(AttributeSet attrs){
        // Unset attributes fall back to 10dp heights and 10sp text, converted to pixels, while the
        // margin default of 10 is taken as raw pixels; the array is recycled only after every
        // value is copied out.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomHorizontalProgresStyle);
        /**
         * 载入资源中定义的样式
         */
        secondaryColor =typedArray.getColor(R.styleable.CustomHorizontalProgresStyle_second_progress_color,defaultSecondaryColor);//载入资源中定义的样式
        progressColor =typedArray.getColor(R.styleable.CustomHorizontalProgresStyle_progress_color,defaultProgressColor);//载入资源中定义的样式
        progressHeight =(int) typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_progress_height,dpToPx(getContext(),defaultBarHeight));//载入资源中定义的样式
        secondaryHeight =(int) typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_second_progress_height,dpToPx(getContext(),defaultBarHeight));
        textColor =typedArray.getColor(R.styleable.CustomHorizontalProgresStyle_progresstext_color,defaultTextColor);//载入资源中定义的样式颜色
        textSize =(int) typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_progresstext_size,spToPx(getContext(),defaultTextSize));
        textMargin =(int) typedArray.getDimension(R.styleable.CustomHorizontalProgresStyle_progresstext_margin, defaultPadding);
        typedArray.recycle();//回收TypedArray对象类

    }
    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        // Runs before the paint setup, which needs textSize and textColor from it.
        loadAttributes(attrs);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        clipPath = new Path();
    }

    /**
     * 设置测量高度
     */
    public int measureHeight(int measureSpec){
        int height=0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Unless the parent fixes the height, it is the taller of the text line and both bars,
        // plus vertical padding, then capped under AT_MOST: bars of 30px with no padding give 30,
        // cut to 20 by an AT_MOST limit of 20.
        if (specMode!=MeasureSpec.EXACTLY) {
            height=Math.max((int) (paint.descent()-paint.ascent()),Math.max(progressHeight,secondaryHeight))+getPaddingTop()+getPaddingBottom();
        }else{
            height=specSize;
        }
        return ( specMode==MeasureSpec.AT_MOST) ? Math.min(height,specSize):height;
    }

    /**
     * 设置进度条显示宽度
     */
    public int measureWidth(int measureSpec){
        int width=0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Without an exact size 200dp is used, 600px at density 3, which an AT_MOST limit of 400
        // cuts to 400.
        if (specMode!= MeasureSpec.EXACTLY) {
            width=dpToPx(getContext(),defaultMaxWidth);
        }else{
            width=specSize;
        }
        return ( specMode==MeasureSpec.AT_MOST) ? Math.min(width,specSize):width;
    }


    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();//保存画布状态
        // With the origin at mid-height, the bars span from paddingTop minus half their height
        // down to half their height.
        canvas.translate(0, getHeight() / 2);//移动画布画笔

        // A max of 0 makes this float division non-finite instead of throwing.
        float fraction = getProgress()*1.0f/getMax();
        int rightX = getWidth() - getPaddingLeft() - getPaddingRight();
        // Width 600, no padding and progress 25 of 100 give a track of 600 and a progressX of 150.
        float progressX =  fraction * rightX;

        // The eight values are x and y radii of 15px for each of the four corners, so clipping to
        // this path rounds the square-cornered fills below.
        clipPath.addRoundRect(new RectF(
                getPaddingLeft(),
                getPaddingTop()-progressHeight/2,
                rightX,
                progressHeight/2
        ),cornerRadii, Path.Direction.CW);

        canvas.clipPath(clipPath);
        paint.setColor(progressColor);
        paint.setStrokeWidth(progressHeight);
        canvas.drawRoundRect(new RectF(
                getPaddingLeft(),
                getPaddingTop()-progressHeight/2,
                (int)progressX,
                progressHeight/2
        ),0,0,paint);


        // At full progress progressX equals the track length and the remainder is skipped;
        // otherwise it runs from progressX to the track end.
        if(progressX<getWidth()-getPaddingLeft()-getPaddingRight()){
            /**
             * 画按钮后面背景色
             */
            paint.setColor(secondaryColor);
            paint.setStrokeWidth(secondaryHeight);
            canvas.drawRoundRect(new RectF(
                    progressX,
                    getPaddingTop()-secondaryHeight/2,
                    rightX,
                    secondaryHeight/2
            ),0,0,paint);
        }
        // Undoes the translation and the clip set since save.
        canvas.restore();//画笔画布会复位当前
    }
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces what ProgressBar just measured with this class's own size.
        setMeasuredDimension(measureWidth(widthMeasureSpec),measureHeight(heightMeasureSpec));
    }
    public float[] cornerRadii = new float[]{15, 15, 15, 15, 15, 15, 15, 15};

    public Path clipPath;


}
