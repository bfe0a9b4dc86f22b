/*
 * Custom View that draws a 270-degree gauge: a grey track, a coloured arc whose sweep is
 * proportional to current value over maximum, and an optional unit label in the gap at the bottom.
 * The maximum and unit are read from layout attributes once in the constructor. The setters store
 * new values and call invalidate. onDraw recomputes all geometry from the view's current size on
 * every draw.
 */
package zalnemex.net.tyagco.equipment.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 仪表盘圆弧：灰色底弧上按 当前值/最大值 画一段彩色弧，弧下方写单位。
 * 最大值取布局里的 android:max（默认 100），单位取 android:text。
 */
public class ColorArcProgressBar extends View {

    /**
     * Canvas angles run clockwise from 3 o'clock, so 135 degrees starts at the lower left and the
     * 270-degree sweep ends at the lower right, leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private float mMaxValues = 100f;
    private float mCurrentValues;
    private int mColor1 = Color.parseColor("#84BC18");
    private String mUnit = "";
    private boolean mChangeUnitColor;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // 数组按属性 id 升序：max 在前，text 在后
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.text});
            // Kept at no less than 1, so the division in onDraw never divides by zero.
            mMaxValues = Math.max(1, a.getInt(0, 100));
            CharSequence unit = a.getText(1);
            mUnit = unit == null ? "" : unit.toString();
            a.recycle();
        }
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgPaint.setColor(Color.parseColor("#E5E5E5"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mUnitPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 当前值，超出 0 到最大值的部分按边界画（缺值 -2 画成 0） */
    public void setCurrentValues(float currentValues) {
        // Example: -2 becomes 0, and 150 with a maximum of 100 becomes 100.
        mCurrentValues = Math.max(0f, Math.min(currentValues, mMaxValues));
        invalidate();
    }

    /** 圆弧颜色 */
    public void setColor1(int color) {
        mColor1 = color;
        invalidate();
    }

    /** 单位文字，传 "" 不显示 */
    public void setUnit(String unit) {
        mUnit = unit == null ? "" : unit;
        invalidate();
    }

    /** true 时单位文字用圆弧颜色，否则为灰色 */
    public void setChangeUnitColor(boolean changeUnitColor) {
        mChangeUnitColor = changeUnitColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The gauge is a circle that fits the smaller side and is centred in the padded area.
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        // Example: a 120-pixel square gives a 10-pixel stroke; the rectangle is inset by half a
        // stroke, so the stroke and its rounded ends stay inside the view.
        float stroke = size / 12f;
        float left = getPaddingLeft() + (width - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (height - size) / 2 + stroke / 2;
        mArcRect.set(left, top, left + size - stroke, top + size - stroke);
        mBgPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setColor(mColor1);
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mBgPaint);
        // Example: a value of 50 out of 100 sweeps 135 degrees; at 0 only the grey track is drawn.
        float sweep = SWEEP_ANGLE * mCurrentValues / mMaxValues;
        if (sweep > 0) {
            canvas.drawArc(mArcRect, START_ANGLE, sweep, false, mArcPaint);
        }
        if (mUnit.length() > 0) {
            // Text size is a ninth of the gauge, about 13 pixels for 120; the baseline sits one
            // stroke above the arc rectangle's bottom, inside the open gap.
            mUnitPaint.setTextSize(size / 9f);
            mUnitPaint.setColor(mChangeUnitColor ? mColor1 : Color.GRAY);
            canvas.drawText(mUnit, mArcRect.centerX(), mArcRect.bottom - stroke, mUnitPaint);
        }
    }
}
