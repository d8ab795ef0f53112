/*
 * Turns a notification's JSON extras into the Intent for the page they point to, and exists as one
 * shared instance. getLinkIntent parses the extras into a map and switches on its "type" entry. It
 * returns null when there is no target page or anything fails.
 */
package com.ixrivo.courtyard.common.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.courtyard.module.message.WarnMessageActivity;
import com.ixrivo.courtyard.module.my.enterprise.CompanyAuthActivity;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyResult;

import java.util.HashMap;
import java.util.Map;

public class PushUtil {

    private PushUtil() {
    }

    public static PushUtil get() {
        return Singleton.INSTANCE.getPushUtil();
    }


    /**
     * Copies the parsed JSON object entry by entry into a plain HashMap, logging each pair.
     */
    private static HashMap<Object, Object> parseExtraMap(String extra) {
        Map<String, Object> map = JSON.parseObject(extra);
        HashMap<Object, Object> hashMap = new HashMap<>();
                for(String key : map.keySet()){
                    hashMap.put(key, map.get(key));
                    HLog.d("key为：" + key + "值为：" + map.get(key));
                }
        return hashMap;
    }

    public Intent getLinkIntent(Context context, String extra) {
        Intent intent = null;
        try {
            HashMap<Object, Object> params = parseExtraMap(extra);
            String type = (String) params.get("type");
            // A missing type makes the switch throw NullPointerException, which the catch turns
            // into a null result. An unknown type matches no case and also leaves the result null.
            switch (type) {
                case PushConstant.TYPE_TASK_INFO:
                    // Task notifications open nothing, so the result stays null.
                    break;
                case PushConstant.TYPE_GARDEN_ALERT:
                    intent = WarnMessageActivity.getStartIntent(context,  (String)params.get("gardenId"),  (String)params.get("gardenName"));
                    break;
                case PushConstant.TYPE_COMPANY_CHECK:
                    // String.valueOf below also accepts an itemId that was parsed as a number. For
                    // example, "15" becomes company id 15, while a non-numeric value throws
                    // NumberFormatException, which is caught below.
                    CompanyResult companyResult = new CompanyResult();
                    // The notification extras carry itemId as text.
                    companyResult.setCompanyId(Integer.parseInt(String.valueOf(params.get("itemId"))));
                    companyResult.setCheckRealName(2);
                    intent = CompanyAuthActivity.getStartIntent(context, companyResult);
                    break;
            }
        } catch (Exception e){
            // Any parse, cast or number failure is logged, and the method returns null.
            HLog.d("getLinkIntent(:)-->>"+ e.getMessage());
        }

        return intent;
    }

    private enum Singleton {
        INSTANCE;
        private final PushUtil instance;
        Singleton() {
            instance = new PushUtil();
        }
        public PushUtil getPushUtil() {
            return instance ;
        }
    }

}
