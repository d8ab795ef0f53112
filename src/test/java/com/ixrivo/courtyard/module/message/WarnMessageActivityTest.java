/*
 * Opens WarnMessageActivity for garden g01 through its start intent and checks the title and the
 * alarm list. The first page holds 20 items, four icons are stored in the IconBean table, and an
 * icon is drawn in the first row. After a scroll, a second page brings the total to 25. Request
 * counts show that each icon endpoint was called once across both pages. The last item's image
 * value and name being present shows that the second page took its icons from the database.
 */
package com.ixrivo.courtyard.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.common.db.DbHelperImpl;
import com.ixrivo.courtyard.module.message.bean.WarnBean;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubbackend.StubBackend;

/** A garden's alarms, paged; icons fetched once, kept in svg.db and read from it for the next page. */
@RunWith(RobolectricTestRunner.class)
public class WarnMessageActivityTest {

    @Test
    public void pagesAlarmsWithStoredIcons() {
        StubBackend backend = AppTestSupport.backend();
        AppTestSupport.login(backend, 10001);
        WarnMessageActivity activity = Robolectric.buildActivity(WarnMessageActivity.class,
                WarnMessageActivity.getStartIntent(RuntimeEnvironment.getApplication(), "g01", "东湖园林")).setup().get();
        assertEquals("东湖园林", ((TextView) activity.findViewById(R.id.tv_head_title)).getText().toString());
        SwipeRecyclerView list = activity.findViewById(R.id.list_rv);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<WarnBean, ?> adapter = (BaseQuickAdapter<WarnBean, ?>) list.getOriginAdapter();
        AppTestSupport.waitFor("first page", 10000, () -> adapter.getData().size() == 20);
        // The four stored icons are already present once the first page is shown.
        assertEquals(4, DbHelperImpl.get().getDaoSession().getIconBeanDao().queryBuilder().list().size());
        // The image is drawn after the data arrives, so the first row's drawable is waited on
        // separately.
        AppTestSupport.waitFor("icon drawn", 10000,
                () -> ((ImageView) ((ViewGroup) list.getChildAt(0)).findViewById(R.id.img_icon)).getDrawable() != null);

        list.scrollToPosition(adapter.getItemCount() - 1);
        // The second page adds 5 items to the first 20.
        AppTestSupport.waitFor("second page", 10000, () -> adapter.getData().size() == 25);
        // One call to each endpoint over two pages means the second page triggered no new icon
        // fetch.
        assertEquals(1, backend.requestCount("gardenService/BaseParameterRpc/selectBaseParameterIcons"));
        assertEquals(1, backend.requestCount("gardenService/BaseParameterRpc/selectUpdateBaseIcons"));
        // The update reply was empty: the second page's icons came from the database.
        assertNotNull(adapter.getData().get(24).getImgValue());
        assertEquals("温度", adapter.getData().get(24).getImgName());
    }
}
