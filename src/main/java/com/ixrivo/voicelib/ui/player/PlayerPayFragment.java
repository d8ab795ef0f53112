/*
 * Membership payment screen for the music account. When its view is created, it takes
 * AIUIPlayerLogin from a fragment-scoped PlayerViewModel. It subscribes to tips, account, product
 * and pay types, the order and the order status, then requests user info and the product list. The
 * product and pay-type radio buttons are rebuilt from each result, and each button's tag carries
 * the code later passed to order(). The order's QR text is drawn as a bitmap, and onDestroyView
 * calls cancelPolls when the view goes away.
 */
package com.ixrivo.voicelib.ui.player;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.iflytek.aiui.player.players.PayType;
import com.iflytek.aiui.player.players.ProductType;
import com.ixrivo.baselib.util.UnitUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.qr.qrcode.util.QrUtil;
import com.ixrivo.voicelib.repository.player.AIUIPlayerLogin;
import com.ixrivo.voicelib.ui.chat.PlayerViewModel;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * 音乐会员支付页：选择会员产品与支付方式下单，显示支付二维码并轮询订单状态
 */
public class PlayerPayFragment extends Fragment {
    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    private AIUIPlayerLogin mPlayerLogin;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.player_pay_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlayerLogin = ViewModelProviders.of(this, mViewModelFactory).get(PlayerViewModel.class).getPlayerLogin();
        TextView account = view.findViewById(R.id.player_pay_account);
        RadioGroup products = view.findViewById(R.id.player_pay_products);
        RadioGroup payTypes = view.findViewById(R.id.player_pay_types);
        ImageView qrcode = view.findViewById(R.id.player_pay_qrcode);
        TextView status = view.findViewById(R.id.player_pay_status);

        view.findViewById(R.id.player_pay_close).setOnClickListener(v ->
                getParentFragmentManager().beginTransaction().remove(this).commit());
        view.findViewById(R.id.player_pay_order).setOnClickListener(v -> {
            // getCheckedRadioButtonId gives -1 when nothing is checked, and findViewById(-1)
            // returns null, which the check below catches.
            View product = products.findViewById(products.getCheckedRadioButtonId());
            View payType = payTypes.findViewById(payTypes.getCheckedRadioButtonId());
            if (product == null || payType == null) {
                showTips("请选择会员产品和支付方式");
                return;
            }
            // Tags are the strings set in addChoice; the pay type goes first, then the product
            // type.
            mPlayerLogin.order((String) payType.getTag(), (String) product.getTag());
        });

        mPlayerLogin.getTips().observe(getViewLifecycleOwner(), this::showTips);
        mPlayerLogin.getAccount().observe(getViewLifecycleOwner(), data -> {
            if (data != null) {
                account.setText("账号：" + data.getUsername() + (data.isVip() ? "（会员）" : "（非会员）"));
            }
        });
        mPlayerLogin.getPayAndProductType().observe(getViewLifecycleOwner(), result -> {
            // Both groups are emptied first, so a repeated result replaces the buttons instead of
            // adding duplicates. The user's choice is lost, and addChoice checks the first new
            // button again.
            products.removeAllViews();
            payTypes.removeAllViews();
            // Either list may be null; that group then stays empty, and pressing order shows the
            // choose-first tip.
            if (result.getProductTypes() != null) {
                for (ProductType type : result.getProductTypes()) {
                    // Button text is the title, two spaces, then ¥ and the price; the tag keeps
                    // the product code.
                    addChoice(products, type.getTitle() + "  ¥" + type.getPrice(), type.getProductType());
                }
            }
            if (result.getPayTypes() != null) {
                for (PayType type : result.getPayTypes()) {
                    addChoice(payTypes, type.getTitle(), type.getPayType());
                }
            }
        });
        mPlayerLogin.getOrder().observe(getViewLifecycleOwner(), order -> {
            if (order == null) {
                qrcode.setImageDrawable(null);
            } else {
                // 200 dp converted to pixels sets both sides of the square QR bitmap.
                int size = UnitUtils.dp2px(200);
                qrcode.setImageBitmap(QrUtil.createQRCodeBitmap(order.getQrcode(), size, size));
            }
        });
        mPlayerLogin.getOrderStatus().observe(getViewLifecycleOwner(), status::setText);

        // These requests run after every observer is attached, so their results reach the
        // observers above.
        mPlayerLogin.fetchUserInfo();
        mPlayerLogin.fetchPayAndProductType();
    }

    private void addChoice(RadioGroup group, String text, String value) {
        RadioButton button = new RadioButton(getContext());
        // A generated id keeps each button distinct, so RadioGroup can track which one is checked.
        button.setId(View.generateViewId());
        button.setText(text);
        button.setTag(value);
        group.addView(button);
        // Only the first button added to a group is checked, which gives a default choice.
        if (group.getChildCount() == 1) {
            group.check(button.getId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the order polling started for this screen when its view is destroyed.
        mPlayerLogin.cancelPolls();
    }

    private void showTips(String tips) {
        // Null tips are skipped, so no empty toast appears.
        if (tips != null) {
            Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
        }
    }
}
