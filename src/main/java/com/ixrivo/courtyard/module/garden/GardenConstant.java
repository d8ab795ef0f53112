/*
 * Chooses, once when the class is loaded, the garden web app's base address from Constants.DEBUG
 * and builds two page links from it.
 */
package com.ixrivo.courtyard.module.garden;

import com.ixrivo.hmmylib.constant.Constants;

public class GardenConstant {
    public static String BASE_WEB_URL;

    /**
     * Ends in "id=", so callers append an id: with DEBUG 1 and id 42 the link is the base address
     * followed by "my/courtyard/people/add?id=42".
     */
    public static String PEOPLE_INVITE;
    /**
     * Built the same way, ending in "qId=" so the value is appended right after it.
     */
    public static String PRODUCT_ADD;

    static {
        // Only BASE_WEB_URL is set when DEBUG is 0, so PEOPLE_INVITE and PRODUCT_ADD stay null
        // then; for values other than 0, 1, 2 or 3 all three stay null.
        if (Constants.DEBUG==0){
            BASE_WEB_URL = "http://test.garden-app.example/";
        }else if (Constants.DEBUG == 1){
            BASE_WEB_URL = "https://garden-app.example/app_web/courtyard/#/";
            PEOPLE_INVITE = BASE_WEB_URL + "my/courtyard/people/add?id=";
            PRODUCT_ADD = BASE_WEB_URL + "product/add?qId=";
        }else if (Constants.DEBUG == 2){
            BASE_WEB_URL = "http://172.17.100.235/intelligent_courtyard/m/index.html/#/";
            PEOPLE_INVITE = BASE_WEB_URL + "my/courtyard/people/add?id=";
            PRODUCT_ADD = BASE_WEB_URL + "product/add?qId=";
        }else if (Constants.DEBUG == 3){
            BASE_WEB_URL = Constants.LOCAL_HOST + "app_web/courtyard/#/";
            PEOPLE_INVITE = BASE_WEB_URL + "my/courtyard/people/add?id=";
            PRODUCT_ADD = BASE_WEB_URL + "product/add?qId=";
        }
    }

}
