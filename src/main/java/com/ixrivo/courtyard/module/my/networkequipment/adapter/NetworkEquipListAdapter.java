/*
 * Binds each NetworkEquipBean to one row of the item_network_equip layout in a BaseQuickAdapter
 * list, filling four text views from the bean's fields.
 */
package com.ixrivo.courtyard.module.my.networkequipment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.module.my.networkequipment.bean.NetworkEquipBean;

import java.util.List;

public class NetworkEquipListAdapter extends BaseQuickAdapter<NetworkEquipBean, BaseViewHolder> {

    public NetworkEquipListAdapter(List<NetworkEquipBean> data) {
        super(R.layout.item_network_equip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NetworkEquipBean item) {
        // BaseQuickAdapter calls this for each row it shows, and the chained setters write code,
        // creator, creation time and system name, so a row reused from another item is fully
        // overwritten.
        helper.setText(R.id.equip_number, item.getCode())
                .setText(R.id.input_person, item.getCreateMan())
                .setText(R.id.entry_time,item.getCreate_time())
                .setText(R.id.equip_name,item.getNet_system_name());
    }
}
