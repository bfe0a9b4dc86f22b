/*
 * TextView that switches to a bold monospace typeface after the normal attribute setup, so this
 * overrides any typeface or text style given in the layout.
 */
package zalnemex.net.tyagco.equipment.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 仪表盘上显示数字的文本：等宽粗体字，数字位数变化时不跳动。
 */
public class LedTextView extends TextView {

    public LedTextView(Context context) {
        this(context, null);
    }

    public LedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
    }
}
