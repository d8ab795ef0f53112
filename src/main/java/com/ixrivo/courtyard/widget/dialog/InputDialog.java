/*
 * Shows a rounded white dialog with a title, a hint, an optional check hint and a text field
 * prefilled with the constructor's text. The title, hint and check-hint flag are read when the
 * view is built and filled in, so their setters only take effect if called before the dialog
 * shows. Cancel only dismisses; confirm passes the trimmed field text to the listener, if one is
 * set, and then dismisses. Private helpers build two input filters that drop emoji and special
 * characters, each showing a toast.
 */
package com.ixrivo.courtyard.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;

public class InputDialog extends BaseDialog<InputDialog> {
    private TextView tv_cancel, tv_confirm, title, hint,checkHint;
    private EditText editText;

    /**
     * Each string replaces the layout's text only when StringUtil.isNotEmpty passes it; otherwise
     * the layout's own text stays.
     */
    private String titleString, hintString, originalText;
    private boolean showCheckHint;
    private onItemClickListener listener;

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }
    public void setShowCheckHint(boolean show) {
        this.showCheckHint = show;
    }

    public void setHintString(String hintString) {
        this.hintString = hintString;
    }


    public InputDialog(Context mContext,String text) {
        super(mContext);
        this.mContext = mContext;
        this.originalText = text;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View view = View.inflate(mContext, R.layout.dialog_input, null);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        title = view.findViewById(R.id.title);
        hint = view.findViewById(R.id.hint);
        checkHint = view.findViewById(R.id.tv_hint);
        // showCheckHint is read here, at view creation, so setShowCheckHint must come first; GONE
        // also removes the hint's space from the layout.
        checkHint.setVisibility(showCheckHint?View.VISIBLE:View.GONE);
        editText = view.findViewById(R.id.et_input);
        // White background with 10dp rounded corners.
        view.setBackground(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(10)));
        return view;
    }


    @Override
    public void setUiBeforShow() {
        if (StringUtil.isNotEmpty(originalText)) {
            editText.setText(originalText);
            // Puts the cursor after the last character so typing continues the prefilled text.
            editText.setSelection(originalText.length());
        }
        if (StringUtil.isNotEmpty(titleString)) {
            title.setText(titleString);
        }
        if (StringUtil.isNotEmpty(hintString)) {
            hint.setText(hintString);
        }

        tv_cancel.setOnClickListener(view -> dismiss());
        tv_confirm.setOnClickListener(view -> {
            // Trimming means a field of only spaces delivers an empty string; the dialog dismisses
            // whether or not a listener is set.
            if (listener != null) listener.onConfirm(editText.getText().toString().trim());
            dismiss();
        });
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Android runs filters in array order, so the special-character filter sees only what the
     * emoji filter returned.
     */
    private void setProhibitEmoji(EditText editText) {
        editText.setFilters(new InputFilter[]{getInputFilterProhibitEmoji(), getInputFilterProhibitSP()});
    }

    /**
     * The filter rebuilds the inserted range charSequence[i, i1) without the chars getIsEmoji
     * flags; the returned text is what gets inserted.
     */
    private InputFilter getInputFilterProhibitEmoji() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                StringBuffer buffer = new StringBuffer();
                for (int index = i; index < i1; index++) {
                    char codePoint = charSequence.charAt(index);
                    if (!getIsEmoji(codePoint)) {
                        buffer.append(codePoint);
                    } else {
                        ToastUtils.show("昵称不能含有第三方表情");
                        // Also skips the next char, so both surrogate halves of an emoji above
                        // 0xFFFF are dropped with one toast.
                        index++;
                    }
                }
                // Spanned input gets the source spans copied onto the filtered text so pasted
                // styling is kept; plain input returns the buffer.
                if (charSequence instanceof Spanned) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) charSequence, i, i1, null, sp, 0);
                    return sp;
                } else {
                    return buffer;
                }
            }
        };
    }

    /**
     * Same shape as the emoji filter but tests getIsSp, with its own toast; a rejected char and
     * the one after it are both left out.
     */
    private InputFilter getInputFilterProhibitSP() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                StringBuffer buffer = new StringBuffer();
                for (int index = i; index < i1; index++) {
                    char codePoint = charSequence.charAt(index);
                    if (!getIsSp(codePoint)) {
                        buffer.append(codePoint);
                    } else {
                        ToastUtils.show("昵称不能含有特殊字符");
                        index++;
                    }
                }
                if (charSequence instanceof Spanned) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) charSequence, i, i1, null, sp, 0);
                    return sp;
                } else {
                    return buffer;
                }
            }
        };
    }

    /**
     * True for Character general categories numbered above LETTER_NUMBER: other numbers,
     * separators, controls, format, private-use and surrogate chars, punctuation and symbols.
     * Letters, marks and digits pass, so 'a', '1' and Chinese characters are kept while ' ' and
     * '!' are rejected.
     */
    private boolean getIsSp(char codePoint) {
        return Character.getType(codePoint) > Character.LETTER_NUMBER;
    }

    /**
     * True for any char outside the allowed ranges: controls below 0x20 except NUL, tab, LF and
     * CR; the surrogates 0xD800–0xDFFF; and 0xFFFE–0xFFFF. An emoji above 0xFFFF arrives as two
     * surrogate chars, each flagged.
     */
    private boolean getIsEmoji(char codePoint) {
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                (codePoint >= 0x20 && codePoint <= 0xD7FF) ||
                (codePoint >= 0xE000 && codePoint <= 0xFFFD) ||
                (codePoint >= 0x10000 && codePoint <= 0x10FFFF));

    }

    /**
     * Called with the trimmed text only on confirm, never on cancel.
     */
    public interface onItemClickListener {
        void onConfirm(String content);
    }
}
