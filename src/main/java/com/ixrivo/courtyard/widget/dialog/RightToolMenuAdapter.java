/*
 * Binds comma-separated strings to menu rows, showing only the text before the first comma, with a
 * divider line on every row but the first so lines fall between rows.
 */
package com.ixrivo.courtyard.widget.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.courtyard.R;

import java.util.List;

public class RightToolMenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RightToolMenuAdapter(List<String> data) {
        super(R.layout.item_tool_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        // With no comma, split gives a one-element array, so "Edit" and "Edit,3" both show "Edit".
        String[] strings = s.split(",");
        baseViewHolder.setText(R.id.tool_name,strings[0]);
        // Both branches set visibility because recycled holders keep the previous row's state.
        if (baseViewHolder.getAdapterPosition()!=0) {
            baseViewHolder.getView(R.id.my_tool_line).setVisibility(View.VISIBLE);
        }else {
            baseViewHolder.getView(R.id.my_tool_line).setVisibility(View.GONE);
        }
    }
}
