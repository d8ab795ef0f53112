/*
 * Draws the sectioned garden list: header rows show their title, and each account row shows its
 * name and a button labelled either as the current garden or as a switch action.
 */
package com.ixrivo.courtyard.module.garden;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.R;
import com.ixrivo.hmmylib.bean.PermissionBean;

import java.util.List;

public class GardenListAdapter extends BaseSectionQuickAdapter<PermissionBean, BaseViewHolder> {

    public GardenListAdapter(List<PermissionBean> data) {
        super(R.layout.item_garden_list, R.layout.item_garden_list_head, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final PermissionBean item) {
        TextView textView = helper.getView(R.id.change_btn);
        //如果是当前园林
        if (item.t.getAccountID().equals(UserSp.getString("keyGardenId"))){
            textView.setText("当前园林");
            textView.setClickable(false);
            textView.setBackgroundResource(R.drawable.layer_btn_current_gray);
            textView.setTextColor(mContext.getResources().getColor(R.color.colorPlainBlackText));
        }else {
            helper.setText(R.id.change_btn,"切换");
            textView.setClickable(true);
            helper.setBackgroundRes(R.id.change_btn, R.drawable.layer_btn_change_blue);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            // Only this branch registers the button for child clicks, so tapping the current
            // garden's button never reaches GardenListActivity's handler.
            helper.addOnClickListener(R.id.change_btn);
        }

        helper.setText(R.id.company_name, item.t.getAccountName());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, PermissionBean item) {
        helper.setText(R.id.head_name, item.header);
    }
}
