package com.ixrivo.maplib.locate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.base.CommonBaseActivity;
import com.ixrivo.maplib.R;
import com.ixrivo.maplib.util.LocateUtil;

import java.util.List;
import java.util.Locale;

/**
 * 选择位置. Starts from the given longitude/latitude (bd09ll); with none it shows the last position
 * the app located (key_last_position) and asks for the current one. Longitude, latitude and
 * address can be edited; "确定" returns RESULT_OK with String extras longitude, latitude, address
 * and adCode.
 */
public class ChoosePositionActivity extends CommonBaseActivity {
    private static final String TAG = "ChoosePosition";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_AD_CODE = "adCode";
    private static final int REQUEST_LOCATION_PERMISSION = 0x4c01;

    private EditText etLongitude;
    private EditText etLatitude;
    private EditText etAddress;
    private TextView tvLocateState;

    /** 行政区划码，只在使用 App 最近一次定位结果时才有 */
    private String mAdCode = "";
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mDestroyed;

    /**
     * Empty longitude or latitude means "start from the current position". A null activity is
     * ignored.
     */
    public static void startForResult(Activity activity, String longitude, String latitude, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChoosePositionActivity.class);
        intent.putExtra(KEY_LONGITUDE, longitude);
        intent.putExtra(KEY_LATITUDE, latitude);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_position;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.choose_position_title);
    }

    @Override
    protected void initView() {
        etLongitude = findViewById(R.id.et_longitude);
        etLatitude = findViewById(R.id.et_latitude);
        etAddress = findViewById(R.id.et_address);
        tvLocateState = findViewById(R.id.tv_locate_state);
        findViewById(R.id.tv_locate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locateCurrent();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        String longitude = getIntent().getStringExtra(KEY_LONGITUDE);
        String latitude = getIntent().getStringExtra(KEY_LATITUDE);
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            etLongitude.setText(longitude);
            etLatitude.setText(latitude);
        } else {
            fillLastPosition();
            locateCurrent();
        }
    }

    /**
     * 使用 App 最近一次定位结果
     */
    private void fillLastPosition() {
        String position = UserSp.getString("key_last_position");
        String longitude = LocateUtil.get().getLongitudeString(position);
        String latitude = LocateUtil.get().getLatitudeString(position);
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            return;
        }
        etLongitude.setText(longitude);
        etLatitude.setText(latitude);
        etAddress.setText(UserSp.getString("key_last_address"));
        mAdCode = UserSp.getString("key_last_addrCode");
        tvLocateState.setText("最近一次定位的位置");
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows the newest last-known fix at once, then waits for one fresh fix from the network
     * (or GPS) provider.
     */
    private void locateCurrent() {
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (mLocationManager == null) {
            tvLocateState.setText("无法定位，请手动输入经纬度");
            return;
        }
        try {
            Location best = null;
            for (String provider : mLocationManager.getProviders(true)) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                applyLocation(best);
            }

            String provider = null;
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }
            if (provider == null) {
                if (best == null) {
                    tvLocateState.setText("定位服务未开启，请手动输入经纬度");
                }
                return;
            }
            stopLocate();
            mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    stopLocate();
                    applyLocation(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };
            mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.getMainLooper());
            tvLocateState.setText("正在定位…");
        } catch (SecurityException e) {
            HLog.e(TAG, "locate " + e.getMessage());
            tvLocateState.setText("未获得定位权限，请手动输入经纬度");
        }
    }

    private void stopLocate() {
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        mLocationListener = null;
    }

    /**
     * Fills the fields with a system fix (WGS-84, converted to bd09ll) and looks its address up
     * in the background when a geocoder exists.
     */
    private void applyLocation(Location location) {
        final double lat = location.getLatitude();
        final double lng = location.getLongitude();
        double[] bd = CoordConverter.wgs84ToBd09(lat, lng);
        etLatitude.setText(String.format(Locale.US, "%.6f", bd[0]));
        etLongitude.setText(String.format(Locale.US, "%.6f", bd[1]));
        mAdCode = UserSp.getString("key_last_addrCode");
        tvLocateState.setText("已获取当前位置");
        if (!Geocoder.isPresent()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> list = new Geocoder(getApplicationContext(), Locale.CHINA).getFromLocation(lat, lng, 1);
                    if (list == null || list.isEmpty() || list.get(0).getMaxAddressLineIndex() < 0) {
                        return;
                    }
                    final String address = list.get(0).getAddressLine(0);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mDestroyed && !TextUtils.isEmpty(address)) {
                                etAddress.setText(address);
                            }
                        }
                    });
                } catch (Exception e) {
                    HLog.e(TAG, "geocode " + e.getMessage());
                }
            }
        }, "position-geocode").start();
    }

    private void confirm() {
        String longitude = etLongitude.getText().toString().trim();
        String latitude = etLatitude.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        if (!inRange(longitude, 180) || !inRange(latitude, 90)) {
            showToast("请输入正确的经纬度");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请输入地址");
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_LONGITUDE, longitude);
        data.putExtra(KEY_LATITUDE, latitude);
        data.putExtra(KEY_ADDRESS, address);
        data.putExtra(KEY_AD_CODE, mAdCode == null ? "" : mAdCode);
        setResult(RESULT_OK, data);
        finish();
    }

    private static boolean inRange(String value, double limit) {
        try {
            double v = Double.parseDouble(value);
            return v >= -limit && v <= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            return;
        }
        if (hasLocationPermission()) {
            locateCurrent();
        } else {
            tvLocateState.setText("未获得定位权限，请手动输入经纬度");
        }
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        stopLocate();
        super.onDestroy();
    }

    /**
     * WGS-84 → GCJ-02 → BD-09 (the usual public approximation; outside China GCJ-02 equals WGS-84).
     * Results are {latitude, longitude}.
     */
    static final class CoordConverter {
        private static final double A = 6378245.0;
        private static final double EE = 0.00669342162296594323;
        private static final double X_PI = Math.PI * 3000.0 / 180.0;

        static double[] wgs84ToBd09(double lat, double lng) {
            double[] gcj = wgs84ToGcj02(lat, lng);
            double x = gcj[1];
            double y = gcj[0];
            double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
            double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
            return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
        }

        private static double[] wgs84ToGcj02(double lat, double lng) {
            if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
                return new double[]{lat, lng};
            }
            double dLat = transformLat(lng - 105.0, lat - 35.0);
            double dLng = transformLng(lng - 105.0, lat - 35.0);
            double radLat = lat / 180.0 * Math.PI;
            double magic = Math.sin(radLat);
            magic = 1 - EE * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
            dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
            return new double[]{lat + dLat, lng + dLng};
        }

        private static double transformLat(double x, double y) {
            double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
            ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
            ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
            ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
            return ret;
        }

        private static double transformLng(double x, double y) {
            double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
            ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
            ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
            ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
            return ret;
        }
    }
}
