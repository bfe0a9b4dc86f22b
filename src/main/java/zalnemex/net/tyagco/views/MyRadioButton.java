/*
 * A RadioButton that can draw a red dot badge in its upper-right area. showBadge and hideBadge
 * toggle the dot and trigger a redraw, and a touch-down hides it. The dot's position and size are
 * recomputed from the view size in onSizeChanged and drawn on top of the normal button in onDraw.
 */
package zalnemex.net.tyagco.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioButton;

public class MyRadioButton extends RadioButton {
    private Paint mPaint;
    private float centerX;
    private float centerY;
    private float radius;

    private boolean showBadge;

    public MyRadioButton(Context context) {
        super(context);
        initPaint();
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FF4136"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void showBadge() {
        showBadge = true;
        invalidate();
    }

    public void hideBadge() {
        showBadge = false;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The badge is cleared on ACTION_DOWN whether or not the press becomes a click.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            hideBadge();

        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division happens before conversion to float: for w = 100 and h = 45 this gives
        // centerX 75, centerY 11 and radius 4, a tenth of the shorter side.
        centerX = (w / 4) * 3;
        centerY = h / 4;
        if (h > w) radius = w / 10;
        else radius = h / 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBadge)
            canvas.drawCircle(centerX, centerY, radius, mPaint);
    }
}
