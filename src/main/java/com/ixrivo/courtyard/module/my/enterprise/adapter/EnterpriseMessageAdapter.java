/*
 * Binds member applications to rows with a name, phone and apply time, and three action buttons.
 * All three buttons are registered for child clicks on every row, but visibility decides which
 * ones can be tapped. Added members show only the settings button, while pending applicants show
 * agree and refuse.
 */
package com.ixrivo.courtyard.module.my.enterprise.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.module.my.enterprise.model.CompanyApplyBean;

import java.util.List;

public class EnterpriseMessageAdapter extends BaseQuickAdapter<CompanyApplyBean, BaseViewHolder> {
    private Context mContext;
    public EnterpriseMessageAdapter(List<CompanyApplyBean> data, Context context) {
        super(R.layout.item_enterprise_message, data);
        mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, CompanyApplyBean item) {
        helper.addOnClickListener(R.id.agree_btn);
        helper.addOnClickListener(R.id.refuse_btn);
        helper.addOnClickListener(R.id.setting_btn);
        TextView tvAgree = helper.getView(R.id.agree_btn);
        TextView tvRefuse = helper.getView(R.id.refuse_btn);
        TextView tvSetting = helper.getView(R.id.setting_btn);
        // Each branch sets all three visibilities, so a recycled row never keeps the previous
        // item's buttons.
        if(item.isAdd()){
            tvAgree .setVisibility(View.GONE);
            tvRefuse.setVisibility(View.GONE);
            tvSetting.setVisibility(View.VISIBLE);
        }else{
            tvAgree .setVisibility(View.VISIBLE);
            tvRefuse.setVisibility(View.VISIBLE);
            tvSetting.setVisibility(View.GONE);
        }
        // A non-empty member remark takes priority over the nickname as the displayed name.
        if(StringUtil.isNotEmpty(item.getMemberRemark())){
            helper.setText(R.id.apply_name, item.getMemberRemark());
        }else {
            helper.setText(R.id.apply_name, item.getNickName());
        }
        // The phone and time are shown with fixed prefixes and no formatting.
        helper.setText(R.id.tv_tel, "联系电话:" + item.getTel());
        helper.setText(R.id.apply_time, "申请时间:" + item.getCreateTime());
    }
}
