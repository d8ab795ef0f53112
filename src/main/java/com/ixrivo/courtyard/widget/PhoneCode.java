/*
 * Shows a six-digit code entry as six framed cells, with a transparent EditText laid over them to
 * take keyboard input. The EditText holds the real text. Every text or focus change calls
 * showCode, which copies one digit into each cell and redraws the cell borders, highlighting the
 * next cell to fill while the field has focus. getPhoneCode reads the current text straight from
 * the EditText.
 */
package com.ixrivo.courtyard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixrivo.courtyard.R;

/**
 * 6 位验证码输入框：一个透明的 EditText（只收数字，最多 6 位）盖在 6 个显示数字的格子上。
 * 点任意位置都落在 EditText 上，弹出数字键盘；输入框有焦点时，当前要输入的格子用主题色描边。
 */
public class PhoneCode extends FrameLayout {

    private static final int CODE_LENGTH = 6;

    /**
     * Index i always shows the i-th character of the entered code, or nothing when fewer have been
     * typed.
     */
    private final TextView[] cells = new TextView[CODE_LENGTH];
    private EditText etCode;

    private int normalColor;
    private int focusColor;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both colors are read before initView, because its final showCode call already draws the
        // borders with them.
        normalColor = ContextCompat.getColor(context, R.color.line_color);
        focusColor = ContextCompat.getColor(context, R.color.hmmy_main_color);
        initView(context);
    }

    private void initView(Context context) {
        // 显示数字的 6 个格子，等宽排开
        LinearLayout cellLayout = new LinearLayout(context);
        cellLayout.setOrientation(LinearLayout.HORIZONTAL);
        int gap = dp2px(8);
        int textColor = ContextCompat.getColor(context, R.color.colorPlainBlackText);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(textColor);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            cell.getPaint().setFakeBoldText(true);
            // Zero width with weight 1 splits the row evenly, e.g. a 300dp row minus five 8dp gaps
            // leaves 260dp, about 43dp per cell.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            cellLayout.addView(cell, lp);
            cells[i] = cell;
        }
        // Added first, so the EditText added afterwards sits on top and receives every touch.
        addView(cellLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 隐藏的输入框：文字、光标、背景都不可见，只负责接收键盘输入
        etCode = new EditText(context);
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at six characters, so showCode never has more characters
        // than cells.
        etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        etCode.setBackground(null);
        etCode.setTextColor(Color.TRANSPARENT);
        etCode.setCursorVisible(false);
        etCode.setSingleLine(true);
        // Long press is turned off, so no text selection menu appears over the invisible text.
        etCode.setLongClickable(false);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                showCode();
            }
        });
        etCode.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showCode();
            }
        });
        addView(etCode, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs once at startup so the empty cells are drawn with borders before any input.
        showCode();
    }

    /**
     * 把输入框里的数字逐个填进格子，并刷新格子的边框
     */
    private void showCode() {
        String code = etCode.getText().toString();
        // 已输满时高亮最后一格，否则高亮下一个要输入的格子
        int current = Math.min(code.length(), CODE_LENGTH - 1);
        boolean focused = etCode.hasFocus();
        for (int i = 0; i < CODE_LENGTH; i++) {
            cells[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            boolean highlight = focused && i == current;
            // A new drawable per cell on each update, so each cell carries its own stroke color.
            cells[i].setBackground(cellBackground(highlight ? focusColor : normalColor));
        }
    }

    private GradientDrawable cellBackground(int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp2px(4));
        drawable.setStroke(dp2px(1), strokeColor);
        return drawable;
    }

    private int dp2px(float dp) {
        // Unlike the dialogs' dp2px this truncates without rounding, e.g. 0.5dp at density 3 gives
        // 1.5, cast to 1px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 当前输入的验证码，未输满时长度小于 6
     */
    public String getPhoneCode() {
        return etCode.getText().toString();
    }
}
