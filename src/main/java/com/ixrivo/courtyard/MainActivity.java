/*
 * Runs the main screen: a timed boot or ad overlay sits above a container that switches between a
 * garden fragment and a chat fragment. initView starts a countdown that ends in go2Main, which
 * animates the boot frame away; the skip button cuts the countdown short. showFragment builds one
 * transaction that adds fragments on first use, hides both, shows one and records currentIndex,
 * which is saved across recreation and read by onResume. Results from the photo, camera, address
 * and contact pickers arrive in onActivityResult and go to the garden fragment directly or out as
 * events. Event-bus handlers open chat, re-show the current tab after wakeup settings change, and
 * re-initialise push.
 */
package com.ixrivo.courtyard;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.courtyard.app.CourtyardApp;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.common.ad.AdUtil;
import com.ixrivo.courtyard.common.bean.SimpleLocateBean;
import com.ixrivo.courtyard.common.bean.WebContactBean;
import com.ixrivo.courtyard.common.event.GoAiuiEvent;
import com.ixrivo.courtyard.common.event.OnAiuiSetEvent;
import com.ixrivo.courtyard.common.event.OnDeviceEmptyEvent;
import com.ixrivo.courtyard.common.event.OnWebContactResultEvent;
import com.ixrivo.courtyard.common.event.OnWebLocateResultEvent;
import com.ixrivo.courtyard.common.push.AliPush;
import com.ixrivo.courtyard.common.web.WebViewActivity;
import com.ixrivo.courtyard.module.garden.GardenFragment;
import com.ixrivo.courtyard.util.AndroidBug5497Workaround;
import com.ixrivo.courtyard.util.HandleBackUtil;
import com.ixrivo.courtyard.util.PicLoader;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.ixrivo.updatelib.XUpdate;
import com.ixrivo.updatelib.proxy.impl.CustomUpdateChecker;
import com.ixrivo.voicelib.repository.UserPreference;
import com.ixrivo.voicelib.ui.chat.ChatFragment;
import com.zhihu.matisse.Matisse;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import es.dmoral.toasty.Toasty;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity implements HasAndroidInjector {
    /**
     * Request codes matched in onActivityResult; public so callers outside this class can use the
     * same values when starting activities for a result.
     */
    public static final int REQUEST_CODE_ADDRESS = 99;
    public static final int REQUEST_CODE_CONTACT = 100;
    public static final int REQUEST_PHOTO = 123;
    public static final int REQUEST_CAMERA = 124;
    /**
     * Window in milliseconds for the second back press that exits, compared against firstTime in
     * onKeyUp.
     */
    private static final int CLICK_INTERVAL_TIME = 1200;
    /**
     * Bundle key under which onSaveInstanceState stores currentIndex; onCreate reads it back with
     * 1 as the default.
     */
    public final static String BUNDLE_CACHE_INDEX_KEY = "bundle_cache_index_key";
    /**
     * Number of countdown ticks, and the value the skip label counts down from.
     */
    private final int waitSecond = 4;
    @BindView(R.id.tv_version_state)
    TextView tvVersionState;
    @BindView(R.id.boot_frame)
    FrameLayout bootFrame;
    @BindView(R.id.boot_layout)
    RelativeLayout bootLayout;
    @BindView(R.id.ad_img)
    ImageView adImg;
    @BindView(R.id.tv_ad_mark)
    TextView adMark;
    @BindView(R.id.skip_btn)
    Button skipBtn;
    @Inject
    UserPreference mUserPreference;
    /**
     * Countdown subscription; disposed by the skip button and by onDestroy so its completion
     * cannot reach go2Main afterwards.
     */
    private Disposable countDownSubscribe;
    /**
     * Exit animation for the boot frame; go2Main builds and starts it only while this is null, so
     * it runs once.
     */
    private Animation scaleAnim;
    private GardenFragment gardenFragment;
    private ChatFragment mChatFragment;
    /**
     * Tab shown last: 1 for garden, 3 for chat, -1 before the first showFragment call.
     */
    private int currentIndex = -1;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until then, so the
     * first press always shows the toast.
     */
    private long firstTime = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Inject
    DispatchingAndroidInjector<Object> fragmentInjector;

    @Override
    protected void initView() {
        // Constants.DEBUG: 0 = test, 1 = release, otherwise development
        tvVersionState.setVisibility(Constants.DEBUG == 1 ? View.GONE : View.VISIBLE);
        if (Constants.DEBUG == 0) {
            tvVersionState.setText("测试版本");
        } else if (Constants.DEBUG == 1) {
            tvVersionState.setText("正式版本");
        } else {
            tvVersionState.setText("开发版本");
        }
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disposing first keeps the countdown from completing later and calling go2Main a
                // second time.
                if (countDownSubscribe != null) {
                    countDownSubscribe.dispose();
                }
                go2Main();
            }
        });
        UserUtil.fetchUserInfo(UserUtil.getDeviceid(),true);
        // Emits 1 to 4 one second apart starting at once, so the label reads 3S, 2S, 1S, 0S and
        // go2Main runs on completion about three seconds in. observeOn keeps both the label update
        // and go2Main on the main thread.
        countDownSubscribe = Flowable.intervalRange(1, waitSecond, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((v) -> skipBtn.setText(String.format("%sS 跳过",(waitSecond - v))))
                .doOnComplete(this::go2Main)
                .subscribe();
        AndroidBug5497Workaround.assistActivity(this);//检测软件盘高度变化
        checkUpdate();//app更新
        cacheAd();
        // A cached ad image, if present, is shown over the boot screen for the countdown, and the
        // boot layout is hidden so only the ad and its mark remain.
        String localImg = AdUtil.get().getLocalImg();
        if (StringUtil.isNotEmpty(localImg)) {
            HLog.d("initView localImg(:)-->>" + localImg);
            adImg.setVisibility(View.VISIBLE);
            adImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is looked up by the cached file's name, and the web page opens only
                    // when a link exists for it.
                    String linkUrl = AdUtil.get().getLinkUrl(new File(localImg).getName());
                    HLog.d("onClick(:)-->linkUrl>"+linkUrl);
                    if (StringUtil.isNotEmpty(linkUrl)) {
                        WebViewActivity.start(MainActivity.this,linkUrl,"广告",true);
                    }
                }
            });
            adMark.setVisibility(View.VISIBLE);
            bootLayout.setVisibility(View.GONE);
            PicLoader.get().with().loadImage(adImg, localImg);
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void operateBeforeOnCreate() {
        // setTheme only affects views inflated after it, so it runs here ahead of the layout.
        super.operateBeforeOnCreate();
        setTheme(R.style.AppTheme_NoActionBar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Cancels and drops the exit animation; with scaleAnim null again, a later go2Main could build
     * a new one.
     */
    private void stopAnima() {
        if (scaleAnim != null) {
            scaleAnim.cancel();
            scaleAnim = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a boot countdown or animation still running so it is not left pending after the
        // activity is gone.
        if (countDownSubscribe != null) {
            countDownSubscribe.dispose();
        }
        stopAnima();
        super.onDestroy();
    }

    @Override
    protected boolean userEventBus() {
        return true;
    }

    private void go2Main() {
        // Once the boot frame is hidden the exit is finished, so a late call only clears the
        // animation.
        if (bootFrame.getVisibility() == View.GONE) {
            stopAnima();
            return;
        }
        // The null check turns repeat calls during the animation into no-ops; for example, the
        // countdown completes and then skip is pressed within the one-second animation.
        if (scaleAnim == null) {
            scaleAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ac_out);
            scaleAnim.setDuration(1000);
            scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(final Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    HLog.d("onAnimationEnd(:)-->>");
                    // Hiding the frame when the animation ends is what the visibility check at the
                    // top of go2Main relies on.
                    bootFrame.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(final Animation animation) {
                }
            });
            bootFrame.startAnimation(scaleAnim);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        HLog.d("onActivityResult(:)-->>" + requestCode);
        switch (requestCode) {
            // A null Intent, from a picker closed without a result, is forwarded as null so the
            // garden fragment still gets a callback; nothing is delivered if the garden fragment
            // was never created.
            case REQUEST_PHOTO:
                if (gardenFragment != null) {
                    if (data != null) {
                        List<Uri> list = Matisse.obtainResult(data);
                        gardenFragment.onPhotoPick(list);
                    } else {
                        gardenFragment.onPhotoPick(null);
                    }
                }
                break;
            case REQUEST_CODE_ADDRESS:
                // Only a successful result with data is passed on, and it goes out as an event
                // rather than a direct call; String.valueOf turns a missing latitude or longitude
                // into the text "null".
                if (data != null && resultCode == RESULT_OK) {
                    String lon = data.getStringExtra("longitude");
                    String lat = data.getStringExtra("latitude");
                    String address = data.getStringExtra("address");
                    String adCode = data.getStringExtra("adCode");
                    SimpleLocateBean simpleLocateBean = new SimpleLocateBean(String.valueOf(lat), String.valueOf(lon), adCode,address);
                    EventManager.post(new OnWebLocateResultEvent(simpleLocateBean));
                }
                break;
            case REQUEST_CODE_CONTACT:
                if (data != null && resultCode == RESULT_OK) {
                    // contact is null only when the contact query returns no cursor; the number
                    // inside it may still be null.
                    String[] contact = getPhoneContacts(this, data.getData());
                    if (contact != null) {
                        EventManager.post(new OnWebContactResultEvent(new WebContactBean(contact[0], contact[1])));
                    }
                }
                break;
            case REQUEST_CAMERA:
                // The camera's result code and data are not read; the garden fragment is only told
                // that the camera returned.
                if (gardenFragment != null) {
                    gardenFragment.onCameraBack();
                }
                break;
        }
        // super runs for every request code, so the framework can still deliver results to
        // fragments that started their own requests.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取手机联系人
     *
     * @param uri
     */
    public static String[] getPhoneContacts(Context context, Uri uri) {
        // Index 0 holds the display name, and index 1 holds the first phone number with its spaces
        // removed.
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Numbers are stored in a separate table and found by matching the contact's _ID
            // against CONTACT_ID; only the first matching row is used.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (contact[1] != null) {
                        // For example, "123 456 789" becomes "123456789".
                        contact[1] = contact[1].replaceAll(" ", "");
                    }
                }
                // Both cursors are closed before the array is returned.
                phone.close();
            }
            cursor.close();
            return contact;
        }
        // Null when the resolver gives no cursor for the picked uri.
        return null;
    }

    /**
     * app更新
     */
    private void checkUpdate() {
        // Waits on a delay of 5000 before checking, then runs the check against whatever activity
        // is on top at that moment, and skips it when there is none.
        RxUtil.getInstance().getDelayObservable(5000).subscribe(new SuccessObserver<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                Activity topActivity = CourtyardApp.getApp().getTopActivity();
                if (topActivity != null) {
                    XUpdate.newBuild(topActivity).updateChecker(new CustomUpdateChecker()).update();
                }
            }
        });
    }

    /**
     * 缓存广告
     */
    private void cacheAd() {
        // AdUtil start runs only after this delay, by which time initView has already read the
        // local image, so a newly cached ad is not used on this boot screen.
        RxUtil.getInstance().getDelayObservable(5000).subscribe(new SuccessObserver<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                AdUtil.get().start();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnDeviceEmptyEvent event) {
        //设备推送id为空
        if (AliPush.get().getInitState() == 2) {
            AliPush.get().init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in the foreground on the garden tab, this sends the garden fragment the same
        // onHiddenChanged(false) callback that a show transaction would trigger.
        if (currentIndex == 1) {
            if (gardenFragment != null) {
                gardenFragment.onHiddenChanged(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(GoAiuiEvent event) {
        showChatFragment();
    }

    /**
     * 网页端改了唤醒设置：重新展示当前页，唤醒开启时语音助手随之加入并开始监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnAiuiSetEvent event) {
        // Acts only while no chat fragment exists; re-running showFragment with the current tab
        // lets the wakeup check add one.
        if (mChatFragment == null) {
            showFragment(currentIndex);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(BUNDLE_CACHE_INDEX_KEY, currentIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so mUserPreference and fragmentInjector are set
        // before restored fragments attach and before showFragment reads the preference.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation the garden and chat fragments are found again by their tags, so
            // showFragment reuses them instead of adding second copies, and the saved tab is shown.
            gardenFragment = (GardenFragment) getSupportFragmentManager().findFragmentByTag(GardenFragment.class.getName());
            mChatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag(ChatFragment.class.getName());
            showFragment(savedInstanceState.getInt(BUNDLE_CACHE_INDEX_KEY, 1));
        } else {
            // A fresh start opens on the garden tab.
            showWebFragment();
        }
    }

    public void showChatFragment() {
        // Index 3 is the chat case in showFragment.
        showFragment(3);
    }

    public void showWebFragment() {
        // Index 1 is the garden case in showFragment.
        showFragment(1);
    }

    /**
     * 隐藏所有的fragment
     *
     * @param transaction
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        // Null checks skip fragments not created yet; hide is only queued on the caller's
        // transaction, which commits it.
        if (gardenFragment != null)
            transaction.hide(gardenFragment);
        if (mChatFragment != null)
            transaction.hide(mChatFragment);
    }

    /**
     * 展示fragment
     *
     * @param index
     */
    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Chat slides in from the right, and any other index uses the mirrored pair of slide
        // animations.
        if (index == 3) {
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                    R.anim.slide_left_in, R.anim.slide_right_out);
        } else {
            transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out,
                    R.anim.slide_right_in, R.anim.slide_left_out);
        }
        // With wakeup on and recording allowed, the chat fragment is added even on the garden tab,
        // hidden there. Case 3 then reuses it instead of adding it twice.
        if (mUserPreference.currentPreference().wakeup) {
            boolean permission1 = ActivityCompat.checkSelfPermission(CourtyardApp.getApp(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            boolean permission2 = ActivityCompat.checkSelfPermission(CourtyardApp.getApp(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (permission1 && permission2) {
                if (mChatFragment == null) {
                    mChatFragment = new ChatFragment();
                    transaction.add(R.id.fragment_container, mChatFragment, mChatFragment.getClass().getName());
                }
            }
        }

        // Hiding both before the switch leaves the chosen fragment as the only one shown once the
        // transaction commits.
        hideAllFragment(transaction);
        // Only 1 and 3 have cases; each adds its fragment under its class-name tag on first use,
        // so onCreate can find it after recreation, then shows it and commits.
        switch (index) {
            case 1:
                if (gardenFragment == null) {
                    gardenFragment = GardenFragment.newInstance();
                    transaction.add(R.id.fragment_container, gardenFragment, GardenFragment.class.getName());
                }
                transaction.show(gardenFragment);
                transaction.commit();
                break;
            case 3:
                if (mChatFragment == null) {
                    mChatFragment = new ChatFragment();
                    transaction.add(R.id.fragment_container, mChatFragment, mChatFragment.getClass().getName());
                }
                transaction.show(mChatFragment);
                transaction.commit();
                break;
        }
        // Recorded after the switch; onResume, onSaveInstanceState and the OnAiuiSetEvent handler
        // read it.
        currentIndex = index;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up: fragments get it first through HandleBackUtil, and returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            boolean handled = HandleBackUtil.handleBackPress(this);
            if (!handled) {
            /* 按系统时间计算 */
                long secondTime = System.currentTimeMillis();
                // Example: a first press at 0 ms shows the toast; a second press at 800 ms is
                // within 1200 and finishes; a press at 1500 ms would show the toast again and
                // restart the window.
                if (secondTime - firstTime > CLICK_INTERVAL_TIME) {//如果两次按键时间间隔大于1.2秒，则不退出
                    Toast toast = Toasty.normal(CourtyardApp.getApp(), "再按一次退出 " + getResources().getString(R.string.app_name));
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                    firstTime = secondTime;//更新firstTime
                    return true;
                } else {
                    // After finish, the key still falls through to super.onKeyUp below.
                    finish();
                }
            } else {
            //交给fragment处理
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Fragments attached to this activity are injected from this injector, which is why the class
     * implements HasAndroidInjector.
     */
    @Override
    public AndroidInjector<Object> androidInjector() {
        return fragmentInjector;
    }
}
