/* Stand-in for the AMap location SDK's CoordinateConverter (the code only constructs it). */
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {
    public CoordinateConverter(Context context) {
    }
}
