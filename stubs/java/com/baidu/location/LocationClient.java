// Stand-in for the Baidu Location SDK (com.baidu.location), not served by the registry: only the members this app calls; it talks to no server.
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Gets one location per start() from the platform's last known fixes (no location server),
 * converts it to the requested coordinate system, looks up the address with the platform
 * Geocoder when asked, and reports it to the listeners on the main thread.
 */
public final class LocationClient {

    private static final String TAG = "BaiduLocStandIn";

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private volatile boolean mStarted;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        synchronized (mListeners) {
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    /**
     * Starts locating; the result arrives once on the main thread unless stop() comes first.
     */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        final LocationClientOption option = mOption;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = locate(option);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(location);
                    }
                });
            }
        }, "BDLocationStandIn").start();
    }

    public void stop() {
        mStarted = false;
    }

    private void deliver(BDLocation location) {
        if (!mStarted) {
            return;
        }
        // One fix per start: later starts locate again.
        mStarted = false;
        List<BDAbstractLocationListener> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<>(mListeners);
        }
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation locate(LocationClientOption option) {
        Location fix = lastKnownFix(option);
        if (fix == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE,
                    Double.MIN_VALUE, 0f, option.mCoorType, new Address(null, null, null, null, null));
        }
        // Only the address flag is read here, so setIsNeedLocationDescribe has no effect in this
        // stub, while the Baidu SDK fills a location description when that flag is set.
        Address address = option.mIsNeedAddress ? geocode(fix)
                : new Address(null, null, null, null, null);
        double[] converted = CoordConverter.fromWgs84(fix.getLatitude(), fix.getLongitude(),
                option.mCoorType);
        int type = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        return new BDLocation(type, converted[0], converted[1], fix.getAccuracy(),
                option.mCoorType, address);
    }

    /**
     * Newest last known fix of the providers the mode allows, null without permission or fix.
     */
    private Location lastKnownFix(LocationClientOption option) {
        boolean fine = mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return null;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(
                Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        List<String> providers = new ArrayList<>();
        LocationClientOption.LocationMode mode = option.mLocationMode;
        if (fine && option.mOpenGps && mode != LocationClientOption.LocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != LocationClientOption.LocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        providers.add(LocationManager.PASSIVE_PROVIDER);
        Location best = null;
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no last location from " + provider, e);
            }
        }
        return best;
    }

    @SuppressWarnings("deprecation")
    private Address geocode(Location fix) {
        // The address comes from the platform Geocoder, so with no geocoder, no match or a failed
        // lookup every address field stays null; the Baidu SDK fills the address from its own
        // service instead.
        if (Geocoder.isPresent()) {
            try {
                List<android.location.Address> list = new Geocoder(mContext, Locale.CHINA)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    android.location.Address a = list.get(0);
                    String city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
                    String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                    return new Address(a.getAdminArea(), city, a.getSubLocality(), null, line);
                }
            } catch (IOException | IllegalArgumentException e) {
                Log.w(TAG, "geocoder failed", e);
            }
        }
        return new Address(null, null, null, null, null);
    }
}
