/*
 * Binds company records to rows with a name, an invite count and a circular avatar. Every row
 * registers its change button for child clicks. The main company gets a blue, smaller "当前企业" label
 * appended to its name. The context passed in is used for image loading.
 */
package com.ixrivo.courtyard.module.my.enterprise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyResult;
import com.ixrivo.courtyard.util.PicLoader;

import java.util.List;

public class EnterpriseManagerAdapter extends BaseQuickAdapter<CompanyResult, BaseViewHolder> {
    private Context mContext;
    public EnterpriseManagerAdapter( List<CompanyResult> companyResults, Context context) {
        super(R.layout.item_enterprise_manager, companyResults);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyResult item) {

        helper.addOnClickListener(R.id.change_btn);
        if(item.isMainCompany()){
            // The label's four characters are the last four of the string, so the spans below
            // cover length-4 to length. For example, the name "ABC" gives 3+2+1+4=10 characters,
            // and the spans cover indices 6 to 10, exactly the label.
            String companyName = item.getCompanyName() + "\b\b 当前企业";
            SpannableStringBuilder style = new SpannableStringBuilder(companyName);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#2D93E1")),companyName.length() - 4,companyName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A size of 10 with dip set to true makes the label 10dp.
            style.setSpan(new AbsoluteSizeSpan(10,true),companyName.length() - 4,companyName.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            helper.setText(R.id.company_name,style);
        }else {
            helper.setText(R.id.company_name, item.getCompanyName());
        }
        helper.setText(R.id.tv_invite_number, "当前邀请人数:" + item.getCount()+"人");

        ImageView imageView = helper.getView(R.id.img_avatar);
        // The avatar is loaded as a circle through PicLoader with the context given to the
        // constructor.
        PicLoader.get().with(mContext).loadCircleImage(imageView, item.getPhotoUrl(), true);
    }
}
