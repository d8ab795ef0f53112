/*
 * Binds WarnBean items to one row layout, and styles each row from isAlarm. An active alarm gets
 * the bar, warning icon and red text, the "告警中" label and the start time. A resolved one gets gray
 * styling, the "已恢复" label and the resume time. The row also loads an SVG icon from imgValue,
 * turns off left swipe, reports clicks on content, and keeps a spinner arrow in step with its
 * expandable section.
 */
package com.ixrivo.courtyard.module.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.module.message.bean.WarnBean;
import com.ixrivo.courtyard.util.PicLoader;
import com.ixrivo.hmmylib.widget.expand.ExpandableLayout;
import com.ixrivo.hmmylib.widget.swipe.EasySwipeMenuLayout;

import java.util.List;

public class WarnMessageAdapter extends BaseQuickAdapter<WarnBean, BaseViewHolder> {

    public WarnMessageAdapter(List<WarnBean> data) {
        super(R.layout.item_warn_message, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WarnBean item) {
        ImageView hintImg = holder.getView(R.id.img_hint);
        ImageView warnImg = holder.getView(R.id.img_warn);
        // Every styling call below branches on the same isAlarm flag, so the bar, icon, label,
        // time and colors always agree for a row.
        hintImg.setBackgroundResource(item.isAlarm()?R.drawable.hint_bar_bg:R.drawable.hint_gray_bar_bg);
        warnImg.setBackgroundResource(item.isAlarm()?R.drawable.icon_open_warning:R.drawable.icon_close_warning);
        holder.setText(R.id.tv_param_name,item.getImgName());
        holder.setText(R.id.tv_desc,item.getImgName()+"异常");
        holder.setText(R.id.tv_deal,item.isAlarm()?"告警中" : "已恢复");
        // While the alarm is active the start time is shown; once it is recovered, the resume time
        // replaces it.
        holder.setText(R.id.tv_time,item.isAlarm() ?item.getStartTime() : item.getResumeTime());
        // For example, imgName "A", alarmValue "5" and unite "%" give "预警A:5%". A null alarmValue
        // is joined as the text "null" by string concatenation.
        holder.setText(R.id.tv_value,"预警"+item.getImgName()+":"+item.getAlarmValue()+ StringUtil.nullToString(item.getUnite()));

        ((TextView) holder.getView(R.id.tv_value)).setTextColor(item.isAlarm() ? mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.app_gray_color));
        ((TextView) holder.getView(R.id.tv_desc)).setTextColor(item.isAlarm() ? mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.app_gray_color));
        ((TextView) holder.getView(R.id.tv_deal)).setTextColor(item.isAlarm() ? mContext.getResources().getColor(R.color.app_head_color) : mContext.getResources().getColor(R.color.app_gray_color));

        ((EasySwipeMenuLayout) holder.getView(R.id.swipe_layout)).setCanLeftSwipe(false);
        // The icon comes from the SVG value held in imgValue, not from an image URL.
        ImageView img = holder.getView(R.id.img_icon);
        PicLoader.get().with().loadSvg(item.getImgValue(),img);
        holder.addOnClickListener(R.id.content);
        /**
         * 展开动画
         */
        ExpandableLayout expandLayout = holder.getView(R.id.expand_layout);
        ImageView imgSpinner = holder.getView(R.id.img_spinner);
        // The listener is attached on every bind, so it changes this row's own imgSpinner. convert
        // itself never sets the arrow image; only this callback does.
        expandLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                // EXPANDED shows the up arrow; every other state, including mid-animation ones,
                // shows the down arrow.
                if (state == ExpandableLayout.EXPANDED) {
                    imgSpinner.setImageResource(R.drawable.spinner_up);
                } else {
                    imgSpinner.setImageResource(R.drawable.spinner_down);
                }
            }
        });
    }
}
