// Stand-in for the Baidu location SDK's client (a location device): start() reports one fix,
// read from the system property onefirstmai.location
// ("longitude,latitude,province,city,district,street"), to every registered listener, posted to
// the main thread. The address parts are left out unless the option asks for them.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    static final String PROPERTY = "onefirstmai.location";
    static final String DEFAULT_FIX = "116.397,39.909,北京市,北京市,东城区,东长安街";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    // The fix comes from a setting, so the context is not needed.
    public LocationClient(Context context) {
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    // A second start() while started does nothing.
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        final BDLocation fix = readFix(option.needAddress);
        final List<BDLocationListener> targets = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDLocationListener listener : targets) {
                listener.onReceiveLocation(fix);
            }
        });
    }

    private static BDLocation readFix(boolean withAddress) {
        String[] parts = System.getProperty(PROPERTY, DEFAULT_FIX).split(",", -1);
        double longitude = parseCoordinate(parts, 0);
        double latitude = parseCoordinate(parts, 1);
        if (!withAddress) {
            return new BDLocation(longitude, latitude, null, null, null, null);
        }
        return new BDLocation(longitude, latitude, part(parts, 2), part(parts, 3), part(parts, 4),
                part(parts, 5));
    }

    private static double parseCoordinate(String[] parts, int index) {
        String s = part(parts, index);
        if (s == null) {
            return 0;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The trimmed part at index, or null when it is missing or empty.
    private static String part(String[] parts, int index) {
        if (index >= parts.length) {
            return null;
        }
        String s = parts[index].trim();
        return s.isEmpty() ? null : s;
    }
}
