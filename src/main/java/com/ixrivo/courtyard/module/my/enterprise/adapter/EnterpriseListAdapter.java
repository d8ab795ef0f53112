/*
 * Binds company entries to list rows, showing each company's name and a button. The button is a
 * gray, non-clickable "current company" label or a blue switch button. Only non-current rows
 * register the button as a child click target. setRightText overrides the caption on every row;
 * only rows bound after the call pick it up.
 */
package com.ixrivo.courtyard.module.my.enterprise.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.courtyard.R;
import com.ixrivo.hmmylib.bean.CompanyKeyBean;

import java.util.List;

public class EnterpriseListAdapter extends BaseQuickAdapter<CompanyKeyBean, BaseViewHolder> {

    private String rightText;
    public EnterpriseListAdapter(List<CompanyKeyBean> data) {
        super(R.layout.item_enterpriselist, data);
    }
    public void setRightText(String text){
        rightText=text;
    }
    @Override
    protected void convert(BaseViewHolder helper, CompanyKeyBean item) {
        TextView tvChangeBtn = helper.getView(R.id.change_btn);
        if (item.isCurrentCompany()) {
            tvChangeBtn.setText("当前公司");
            // The current company cannot be switched to, so its button ignores taps.
            tvChangeBtn.setClickable(false);
            tvChangeBtn.setBackgroundResource(R.drawable.layer_btn_current_gray);
            tvChangeBtn.setTextColor(mContext.getResources().getColor(R.color.colorPlainBlackText));
        } else {
            helper.setText(R.id.change_btn, "切换");
            tvChangeBtn.setClickable(true);
            helper.setBackgroundRes(R.id.change_btn, R.drawable.layer_btn_change_blue);
            tvChangeBtn.setTextColor(mContext.getResources().getColor(R.color.white));
            helper.addOnClickListener(R.id.change_btn);
        }

        helper.setText(R.id.company_name, item.getCompanyName());
        // The override replaces both captions; a null or empty text keeps the defaults.
        if(StringUtil.isNotEmpty(rightText)){
            helper.setText(R.id.change_btn,rightText);
        }
    }
}
