/*
 * Lets the user pick a position as longitude, latitude and address text, filled from the caller's
 * values or, when either is missing, from the app's last stored position and then a live fix from
 * the Baidu location SDK. startForResult packs the two strings into the intent, and initView reads
 * them back to choose between these two starts. locateCurrent asks for permission first, and
 * onRequestPermissionsResult calls it again once permission is granted. Each fix stops its client
 * and overwrites the fields and mAdCode. confirm checks the fields with inRange and returns them,
 * plus mAdCode, as the result.
 */
package com.ixrivo.maplib.locate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.base.CommonBaseActivity;
import com.ixrivo.maplib.R;
import com.ixrivo.maplib.util.LocateUtil;

import java.util.Locale;

/**
 * 选择位置. Starts from the given longitude/latitude (bd09ll); with none it shows the last position
 * the app located (key_last_position) and asks for the current one. Longitude, latitude and
 * address can be edited; "确定" returns RESULT_OK with String extras longitude, latitude, address
 * and adCode.
 */
public class ChoosePositionActivity extends CommonBaseActivity {
    private static final String TAG = "ChoosePosition";
    /**
     * The same keys name the request extras in startForResult and the result extras in confirm;
     * every result value is put as a String.
     */
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_AD_CODE = "adCode";
    /**
     * Matched in onRequestPermissionsResult so only this page's permission request restarts
     * locating.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 0x4c01;

    private EditText etLongitude;
    private EditText etLatitude;
    private EditText etAddress;
    private TextView tvLocateState;

    /** 行政区划码，只在使用 App 最近一次定位结果时才有 */
    private String mAdCode = "";
    /**
     * Set only while a locate is running; stopLocate stops and drops it, so at most one client
     * exists at a time.
     */
    private LocationClient mLocationClient;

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

        // Both extras must be non-empty to be used; if one is missing, the last stored position is
        // shown at once and a fresh fix overwrites it when it arrives.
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
        // The stored string is "longitude,latitude"; LocateUtil gives "" unless it splits into
        // exactly two parts, e.g. "116.40,39.91" gives "116.40" and "39.91", while "116.40" gives
        // "" and the method returns with the fields left as they were.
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
        // Either fine or coarse location counts as granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 定位SDK：百度经纬度(bd09ll)和地址，收到一次结果后停止
     */
    private void locateCurrent() {
        // Without permission this only asks and returns; onRequestPermissionsResult calls back in
        // here once permission is granted.
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }
        // Any running client is stopped first, so repeated taps on the locate button don't leave
        // several clients registered.
        stopLocate();
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first callback makes each locateCurrent call a single fix,
                // whether it succeeds or fails.
                stopLocate();
                int locType = location.getLocType();
                // Only GPS and network fixes count; any other code leaves the fields as they are
                // and shows the manual-entry hint.
                if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation) {
                    HLog.e(TAG, "locate failed: " + locType);
                    tvLocateState.setText("无法定位，请手动输入经纬度");
                    return;
                }
                // Locale.US keeps a dot as the decimal separator, so confirm's Double.parseDouble
                // can read the text back; six decimals, e.g. 39.915119.
                etLatitude.setText(String.format(Locale.US, "%.6f", location.getLatitude()));
                etLongitude.setText(String.format(Locale.US, "%.6f", location.getLongitude()));
                // An empty address keeps whatever the field held, such as the last stored address.
                if (!TextUtils.isEmpty(location.getAddrStr())) {
                    etAddress.setText(location.getAddrStr());
                }
                // mAdCode is replaced even when the address field was kept.
                mAdCode = location.getAddress().adcode;
                tvLocateState.setText("已获取当前位置");
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll matches the coordinate system of the stored last position and of the values
        // callers pass in.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        tvLocateState.setText("正在定位…");
    }

    private void stopLocate() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    private void confirm() {
        String longitude = etLongitude.getText().toString().trim();
        String latitude = etLatitude.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // inRange parses first, so "" or "abc" fails; the limits are inclusive, ±180 for longitude
        // and ±90 for latitude, e.g. "181" fails and "-90" passes.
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
        // A null mAdCode is sent as ""; the value is whatever the last stored position or fix set,
        // even after the fields are edited by hand.
        data.putExtra(KEY_AD_CODE, mAdCode == null ? "" : mAdCode);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Double.parseDouble("NaN") gives NaN, which fails both comparisons, and "Infinity" parses but
     * is out of range, so both return false.
     */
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
        // Other request codes are left to the base class.
        if (requestCode != REQUEST_LOCATION_PERMISSION) {
            return;
        }
        // Checks again instead of reading grantResults, so granting either of the two permissions
        // is enough.
        if (hasLocationPermission()) {
            locateCurrent();
        } else {
            tvLocateState.setText("未获得定位权限，请手动输入经纬度");
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the client here keeps a late fix from writing into this activity's views after
        // it is destroyed.
        stopLocate();
        super.onDestroy();
    }
}
