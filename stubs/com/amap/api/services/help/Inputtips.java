/*
 * Stand-in for the AMap search SDK's Inputtips: suggests, on the main thread with code 1000, the one
 * place of the location setting (AMapLocation.fromSetting) when its names contain the keyword; else none.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtips(String keyword, String city) throws AMapException {
        final List<Tip> tips = new ArrayList<Tip>();
        AMapLocation s = AMapLocation.fromSetting();
        String name = s.getProvince() + s.getCity() + s.getDistrict() + s.getAddress();
        if (keyword != null && !keyword.trim().isEmpty() && name.contains(keyword.trim())) {
            tips.add(new Tip(s.getAddress().isEmpty() ? name : s.getAddress()));
        }
        if (listener != null) handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
