/*
 * Binds each ToolModel to an item_setting row in a BaseQuickAdapter list. The title is always
 * shown, and the right side shows either a circular image or a secondary text, never both.
 */
package com.ixrivo.courtyard.module.my.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.module.my.login.bean.ToolModel;
import com.ixrivo.courtyard.util.PicLoader;

import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<ToolModel, BaseViewHolder> {

    public SettingAdapter(List<ToolModel> data) {
        super(R.layout.item_setting, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ToolModel item) {
        helper.setText(R.id.setting_title, item.getTitleStr());
        TextView settingRightTv = helper.getView(R.id.setting_right_tv);
        ImageView settingRightIv = helper.getView(R.id.setting_right_iv);
        // A null or empty image address falls to the text branch. Otherwise the text is cleared,
        // so a recycled row does not keep text from an earlier item.
        if (item.getImagAddStr() != null && !item.getImagAddStr().isEmpty()) {
            settingRightIv.setVisibility(View.VISIBLE);
            settingRightTv.setText("");
            PicLoader.get().with(mContext).loadCircleImage(settingRightIv, item.getImagAddStr());
        } else {
            settingRightIv.setVisibility(View.GONE);
            settingRightTv.setText(item.getAnotherTitleStr());
        }
        // The divider line is hidden for the first row only
        if (helper.getAdapterPosition() != 0) {
            // Both branches set visibility explicitly because a recycled holder keeps the state of
            // its last binding.
            helper.getView(R.id.my_tool_line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.my_tool_line).setVisibility(View.GONE);
        }
    }

}
