/*
 * Binds GardenResult items to list rows, using one of two layouts picked by each item's
 * getItemType: open items use item_message and closed items use item_message_close. Both kinds
 * show the object name and a circular icon loaded from view_img. Open rows also show the run time
 * and the alert count, and report clicks on right and content. Closed rows report clicks only on
 * close_card.
 */
package com.ixrivo.courtyard.module.message.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.module.message.bean.GardenResult;
import com.ixrivo.courtyard.util.PicLoader;

import java.util.List;

public class MessageAdapter extends BaseMultiItemQuickAdapter<GardenResult, BaseViewHolder> {

    public MessageAdapter(List<GardenResult> data) {
        super(data);
        // Each type constant must be registered with a layout here, because getItemType can return
        // either one.
        addItemType(GardenResult.TYPE_OPEN, R.layout.item_message);
        addItemType(GardenResult.TYPE_CLOSE, R.layout.item_message_close);
    }

    @Override
    protected void convert(BaseViewHolder holder, GardenResult item) {
        holder.setText(R.id.tv_name, item.getObject_name());
        ImageView img = holder.getView(R.id.img_icon);
        PicLoader.get().with(mContext).loadCircleImage(img,item.getView_img(),true);
        switch (holder.getItemViewType()) {
            case GardenResult.TYPE_OPEN:
                holder.setText(R.id.tv_time, item.getRun_time());
                // For example, a count of 3 fills %s and gives "检测到3条预警消息".
                holder.setText(R.id.tv_alert, String.format("检测到%s条预警消息", item.getCount()));
                holder.addOnClickListener(R.id.right);
                holder.addOnClickListener(R.id.content);
                break;
            case GardenResult.TYPE_CLOSE:
                holder.addOnClickListener(R.id.close_card);
                break;
        }
    }
}
