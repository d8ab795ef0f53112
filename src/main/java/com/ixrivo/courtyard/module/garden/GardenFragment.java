package com.ixrivo.courtyard.module.garden;

import android.os.Bundle;

import com.ixrivo.courtyard.common.web.WebViewFragment;

public class GardenFragment extends WebViewFragment {

    public static GardenFragment newInstance() {
        GardenFragment fragment = new GardenFragment();
        Bundle bundle = new Bundle();
        // The start page goes under "keyId"; it is null when DEBUG is none of 0, 1, 2 or 3.
        bundle.putString("keyId", GardenConstant.BASE_WEB_URL);
        bundle.putString("keyTitle", "园林");
        bundle.putString("keyDesc", "首页");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean lazyLoad() {
        return false;
    }
}
