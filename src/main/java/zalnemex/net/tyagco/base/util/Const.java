/*
 * Holds the two ARGB colours used to draw circular fences on the map.
 */
package zalnemex.net.tyagco.base.util;

/**
 * 地图围栏绘制颜色(ARGB)
 */
public class Const {
    public static final int STROKE_COLOR = 0xB43F91FC; // 圆形围栏边线
    public static final int FILL_COLOR = 0x4476D4F3;   // 圆形围栏填充
}
