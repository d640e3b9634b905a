/*
 * Horizontal progress bar that draws its done part, then the progress value with a percent sign,
 * then the remaining track to the right of that text. The text width and a margin are taken out of
 * the track before the progress position is scaled, so the label fits inside the track at full
 * progress. Attribute loading and measuring match the text-free variant, but the fallback colors
 * here are fixed ARGB values.
 */
package com.alvevan.net.zsd.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.alvevan.net.zsd.R;

public class CustomHorizontalProgresWithNum extends ProgressBar {

    public static final int defaultTextSize =10;
    private static final int defaultBarHeight = 10;
    public static final int defaultCornerRadius =10;//进度条的圆角半径大小

    public static final int defaultTextColor =0xffd3d6da;
    public static final int defaultSecondaryColor =0xfff7deda;

    public static final int defaultProgressColor =0xfffc7c64;
    public static final int defaultPadding =10;
    public static final int defaultMaxWidth =200;
    public Paint paint = new Paint();//画笔对象
    public int textMargin;

    public int textColor;
    public int textSize;
    public int progressColor;
    public int secondaryColor;

    private int progressHeight;
    private int secondaryHeight;

    public CustomHorizontalProgresWithNum(Context context) {
        // Shorter constructors chain to the three-argument one with null attrs and defStyleAttr 0.
        this(context,null);
    }

    public CustomHorizontalProgresWithNum(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public static int dpToPx(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpVal,context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,spVal,context.getResources().getDisplayMetrics());
    }

    public void loadAttributes(AttributeSet attrs){
        // Missing attributes fall back to 10dp heights and 10sp text, converted to pixels, and a
        // margin of 10 raw pixels; values are copied into fields before the array is recycled.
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
    public CustomHorizontalProgresWithNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        loadAttributes(attrs);
        // The paint's text size drives both measureHeight and the label width measured in onDraw.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    /**
     * 设置测量高度
     */
    public int measureHeight(int measureSpec){
        int height=0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode!=MeasureSpec.EXACTLY) {
            // Unless the height is exact, it is the taller of the text line and both bars, plus
            // vertical padding, and an AT_MOST limit caps it.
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
        if (specMode!= MeasureSpec.EXACTLY) {
            // Without an exact size the width is 200dp, 400px at density 2, cut to any smaller
            // AT_MOST limit.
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
        canvas.translate(0, getHeight() / 2);//移动画布画笔
        float fraction = getProgress()*1.0f/getMax();
        // Shows the raw progress with a percent sign, so it reads as a percentage only when max is
        // 100.
        String text =getProgress()+"%";
        int textWidth = (int) paint.measureText(text);//获取进度提示框 的宽度
        // The bar length leaves room for the label and its margin: view width 600, no padding, a
        // 30px label and margin 10 give 560, and progress 25 of 100 puts progressX at 140.
        int width = getWidth() - getPaddingLeft() - getPaddingRight()-textWidth-textMargin;//获取进度条控件的宽度
        float progressX =  fraction * width;

        /**
         * 画按钮背景进度
         */
        paint.setColor(progressColor);
        paint.setStrokeWidth(progressHeight);
        canvas.drawRoundRect(new RectF(
                getPaddingLeft(),
                getPaddingTop()-progressHeight/2,
                (int)progressX,
                progressHeight/2
        ),15,15,paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // Negating half the sum of ascent and descent centers the glyphs on the mid-height origin
        // line.
        int baseLine = (int) -((paint.descent() +paint.ascent() )/ 2);
        // The label starts half a margin past the fill, at 145 in the example above.
        canvas.drawText(getProgress()+"%",progressX+textMargin/2,getPaddingTop()+baseLine,paint);

        /**
         * 设置后面的背景色
         */
        if(progressX+textMargin+textWidth<getWidth()-getPaddingLeft()-getPaddingRight()){
            /**
             * 画按钮后面背景色
             */
            paint.setColor(secondaryColor);
            // The remainder runs from the label's far side, 180 in the example, to the track end;
            // at full progress 560 plus 10 plus 30 reaches 600 and it is skipped.
            paint.setStrokeWidth(secondaryHeight);
            canvas.drawRoundRect(new RectF(
                    progressX+textMargin+(textWidth),
                    getPaddingTop()-secondaryHeight/2,
                    getWidth()-getPaddingLeft()-getPaddingRight(),
                    secondaryHeight/2
            ),15,15,paint);
        }
        // Undoes the translate so later drawing uses the original origin.
        canvas.restore();//画笔画布会复位当前
    }
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the size ProgressBar just measured with this class's width and height.
        setMeasuredDimension(measureWidth(widthMeasureSpec),measureHeight(heightMeasureSpec));
    }




}
