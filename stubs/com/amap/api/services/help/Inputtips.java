package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.baidu.location.StandInPosition;
import com.baidu.mapapi.search.core.StandInSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK (not served): no place data is served. The one tip is named by the text
 * typed; when the city asked for is the stand-in city (the Baidu location stand-in's StandInPosition), it
 * carries that district, the stand-in position turned into gcj02 and, as its address, that position's
 * coordinates (as the reverse geocoder's street); otherwise no district, no point and the text as address.
 * Answers come on the main thread with code 1000 (success).
 */
public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private static final int SUCCESS = 1000;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<Tip>();
        if (query.keyword != null && query.keyword.trim().length() > 0) {
            Tip tip = new Tip();
            tip.name = query.keyword;
            tip.address = query.keyword;
            String own = StandInPosition.city();
            if (query.city != null && query.city.length() > 0 && (own.startsWith(query.city) || query.city.startsWith(own))) {
                tip.district = StandInPosition.province().equals(own) ? own + StandInPosition.district()
                        : StandInPosition.province() + own + StandInPosition.district();
                tip.point = toGcj02(StandInPosition.latitude(), StandInPosition.longitude());
                tip.address = StandInSearch.coordinates(StandInPosition.centre());
            } else {
                tip.district = "";
            }
            tips.add(tip);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, SUCCESS);
                }
            }
        });
    }

    /** bd09ll to gcj02, the inverse of the published offset formula. */
    private static LatLonPoint toGcj02(double latitude, double longitude) {
        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        double k = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * k);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * k);
        return new LatLonPoint(z * Math.sin(theta), z * Math.cos(theta));
    }
}
