/*
 * Wraps the music service's account API: SMS login, user info, membership products, ordering and
 * payment polling. Every call goes through remote(), which lazily builds one client from the
 * player config. Each result and error is published with postValue, because callbacks may come
 * from other threads. login needs the tm saved by sendSms, order needs the account saved by a
 * user-info fetch, and a placed order starts pollOrder, whose success refreshes the account.
 */
package com.ixrivo.voicelib.repository.player;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.iflytek.aiui.player.players.AccountData;
import com.iflytek.aiui.player.players.KuwoMusicRemote;
import com.iflytek.aiui.player.players.OrderAndPayData;
import com.iflytek.aiui.player.players.PayAndProductType;
import com.ixrivo.voicelib.repository.chat.ChatRepo;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;

/**
 * 酷我音乐账号：短信验证码登录、用户信息、会员的支付方式与产品、下单及订单状态。
 * 歌曲取不到播放地址时由 checkAccount() 判断该去登录还是支付，界面观察 getLoginState() 跳转。
 * 结果都经 LiveData 发布（回调可能来自网络线程）。
 */
@Singleton
public class AIUIPlayerLogin {
    /**
     * 等待支付结果的最长时间（秒）
     */
    private static final int PAY_TIMEOUT = 120;

    private final Context mContext;
    private final AIUIConfigCenter mConfigCenter;
    private final ChatRepo mChatRepo;
    /**
     * This stays null until remote() is first called, which cancelPolls checks before using it.
     */
    private KuwoMusicRemote mRemote;

    private final MutableLiveData<LoginState> mLoginState = new MutableLiveData<>();
    private final MutableLiveData<String> mTips = new MutableLiveData<>();
    private final MutableLiveData<String> mSmsTm = new MutableLiveData<>();
    private final MutableLiveData<AccountData> mAccount = new MutableLiveData<>();
    private final MutableLiveData<PayAndProductType> mPayAndProductType = new MutableLiveData<>();
    private final MutableLiveData<OrderAndPayData> mOrder = new MutableLiveData<>();
    private final MutableLiveData<String> mOrderStatus = new MutableLiveData<>();

    @Inject
    public AIUIPlayerLogin(Context context, AIUIConfigCenter configCenter, ChatRepo chatRepo) {
        mContext = context;
        mConfigCenter = configCenter;
        mChatRepo = chatRepo;
    }

    /**
     * The client is built from the config current at first use, and later config changes do not
     * rebuild it. For example, appId a, appKey k and serialNumber s give the params string
     * appId=a,appKey=k,serialNumber=s.
     */
    private KuwoMusicRemote remote() {
        if (mRemote == null) {
            Map<String, String> config = AIUIPlayerWrapper.playerConfig(mContext, mConfigCenter);
            String params = "appId=" + config.get("appId") + ",appKey=" + config.get("appKey")
                    + ",serialNumber=" + config.get("serialNumber");
            String host = config.get("host");
            // A host exists only when playerConfig added one; otherwise the constructor without a
            // host is used.
            mRemote = host == null ? new KuwoMusicRemote(params) : new KuwoMusicRemote(params, host);
        }
        return mRemote;
    }

    public LiveData<LoginState> getLoginState() {
        return mLoginState;
    }

    /**
     * 操作失败等给用户的提示
     */
    public LiveData<String> getTips() {
        return mTips;
    }

    /**
     * 验证码已发送时为登录要带回的 tm
     */
    public LiveData<String> getSmsTm() {
        return mSmsTm;
    }

    public LiveData<AccountData> getAccount() {
        return mAccount;
    }

    public LiveData<PayAndProductType> getPayAndProductType() {
        return mPayAndProductType;
    }

    public LiveData<OrderAndPayData> getOrder() {
        return mOrder;
    }

    public LiveData<String> getOrderStatus() {
        return mOrderStatus;
    }

    /**
     * 歌曲需要账号或会员时调用：取不到用户信息则去登录，不是会员则去支付
     */
    public void checkAccount() {
        // A member account leaves the login state unchanged; only non-members are sent to payment,
        // and any failure is treated as not logged in.
        remote().getUserInfo(account -> {
            mAccount.postValue(account);
            if (!account.isVip()) {
                // Each call posts a new LoginState object, so observers are notified again even
                // when the target repeats.
                mLoginState.postValue(new LoginState(LoginState.TO_PAY));
            }
            return Unit.INSTANCE;
        }, (code, msg) -> {
            mLoginState.postValue(new LoginState(LoginState.TO_LOGIN));
            return Unit.INSTANCE;
        });
    }

    public void sendSms(String mobile) {
        remote().sendSMS(mobile, tm -> {
            mSmsTm.postValue(tm);
            mTips.postValue("验证码已发送");
            return Unit.INSTANCE;
        }, (code, msg) -> {
            mTips.postValue("验证码发送失败：" + msg);
            return Unit.INSTANCE;
        });
    }

    /**
     * 登录成功后取用户信息
     */
    public void login(String mobile, String code) {
        // tm is null when no code has been sent yet, and an empty string is passed in that case.
        String tm = mSmsTm.getValue();
        remote().login(mobile, code, tm == null ? "" : tm, token -> {
            // The token is not stored here; order later reads it from the account that
            // fetchUserInfo publishes.
            fetchUserInfo();
            return Unit.INSTANCE;
        }, (errorCode, msg) -> {
            mTips.postValue("登录失败：" + msg);
            return Unit.INSTANCE;
        });
    }

    public void fetchUserInfo() {
        remote().getUserInfo(account -> {
            mAccount.postValue(account);
            return Unit.INSTANCE;
        }, (code, msg) -> {
            mTips.postValue("获取用户信息失败：" + msg);
            return Unit.INSTANCE;
        });
    }

    /**
     * 会员的支付方式与产品（请求方最多等待 5 秒，故放到子线程）
     */
    public void fetchPayAndProductType() {
        // The request, including the first creation of the client if needed, runs on a new thread
        // for each call.
        new Thread(() -> remote().getPayAndProductType(result -> {
            mPayAndProductType.postValue(result);
            return Unit.INSTANCE;
        }, (code, msg) -> {
            mTips.postValue("获取会员产品失败：" + msg);
            return Unit.INSTANCE;
        })).start();
    }

    /**
     * 下单，得到支付二维码后轮询订单状态
     */
    public void order(String payType, String productType) {
        // The order uses the token of the account from the last successful user-info fetch.
        AccountData account = mAccount.getValue();
        if (account == null) {
            mTips.postValue("请先登录酷我账号");
            return;
        }
        // This uses setValue, so order must run on the main thread; it clears the previous order
        // data before the new one arrives.
        mOrder.setValue(null);
        // Any earlier payment poll is stopped so that only the new order is watched.
        remote().cancelPolls();
        remote().orderAndPay(account.getToken(), false, payType, productType, false, order -> {
            mOrder.postValue(order);
            mOrderStatus.postValue("等待支付");
            pollOrder(order);
            return Unit.INSTANCE;
        }, (code, msg) -> {
            mTips.postValue("下单失败：" + msg);
            return Unit.INSTANCE;
        });
    }

    private void pollOrder(OrderAndPayData order) {
        // The order id is passed as its decimal string, and the wait lasts up to PAY_TIMEOUT
        // seconds.
        remote().getPayResult(String.valueOf(order.getOrderId()), PAY_TIMEOUT, status -> {
            mOrderStatus.postValue("支付成功");
            fetchUserInfo();
            return Unit.INSTANCE;
        }, (code, msg) -> {
            // A failure or timeout message from the client replaces the status text.
            mOrderStatus.postValue(msg);
            return Unit.INSTANCE;
        });
    }

    /**
     * 离开支付页时停止轮询
     */
    public void cancelPolls() {
        // Before the client exists there is nothing to cancel.
        if (mRemote != null) {
            mRemote.cancelPolls();
        }
    }
}
