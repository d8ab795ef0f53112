/*
 * Binds each ToolModel to one item_my_tool row; BaseQuickAdapter calls convert per row to fill
 * both titles, load the icon from the model's drawable id through PicLoader, toggle the divider
 * and show or hide the unread badge.
 */
package com.ixrivo.courtyard.module.my.login.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.module.my.login.bean.ToolModel;
import com.ixrivo.courtyard.util.PicLoader;

import java.util.List;

public class MyToolMenuAdapter extends BaseQuickAdapter<ToolModel, BaseViewHolder> {


    public MyToolMenuAdapter(List<ToolModel> data) {
        super(R.layout.item_my_tool, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ToolModel item) {
        helper.setText(R.id.main_title, item.getTitleStr())
                .setText(R.id.right_title, item.getAnotherTitleStr());
        ImageView imageView  = helper.getView(R.id.iv_tool_icon);
        PicLoader.get().with(mContext).loadImage(imageView, item.getLeftDrawable());
        // The divider line is hidden on the first item only
        if (helper.getAdapterPosition() != 0) {
            helper.getView(R.id.my_tool_line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.my_tool_line).setVisibility(View.GONE);
        }
        // The badge shows only for a positive count: 3 shows "3", while 0 or a negative count
        // hides the view even though its text is still set on the next line.
        helper.getView(R.id.tv_unred_num).setVisibility(item.getUnReadCount() <= 0 ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_unred_num, String.valueOf(item.getUnReadCount()));
    }

}
