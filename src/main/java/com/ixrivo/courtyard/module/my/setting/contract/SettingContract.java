/*
 * Declares the settings screen's MVP pair for nickname, avatar and logout requests, all of which
 * report success through one View callback.
 */
package com.ixrivo.courtyard.module.my.setting.contract;

import com.ixrivo.courtyard.base.BaseView;
import com.ixrivo.hmmylib.bean.BaseHintResult;

public interface SettingContract {
         interface View extends BaseView {

             /**
              * SettingPresenter passes tag 0 for a nickname change, 1 for an avatar change and 2
              * for logout.
              */
             void onSuccess(BaseHintResult data, int tag);
         }

         interface Model {

         }

         interface Presenter {
              void modifyNickname(String nickName);
              void modifyHeadUrl(String headUrl);
              void loginoutAction();
         }
     }
