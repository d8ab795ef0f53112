/*
 * Edits company 2001 as member 10001, opening EnterpriseManagerActivity, then
 * EnterpriseMessageActivity, then CompanyEditActivity, all kept alive together. It renames the
 * company through an input dialog and checks the new name in the backend, the edit screen, the
 * message screen and the manager's first row. It then picks a generated PNG as the avatar and
 * waits until the backend's photoUrl points into an OSS path that answers HTTP 200. Last, it
 * checks that the manager's list data carries the same URL, so each change is seen on every open
 * screen.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.caller;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.click;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.next;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.row;
import static com.ixrivo.courtyard.module.my.enterprise.EnterpriseTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import stubbackend.CompanyApi;
import stubbackend.StubBackend;

/** 企业编辑: the short name through the input dialog and the avatar through the picker and OSS; 企业管理 shows both. */
@RunWith(RobolectricTestRunner.class)
public class CompanyEditActivityTest {

    /**
     * The company records in the stub backend, read to confirm each change reached the server.
     */
    private CompanyApi companies;

    @Before
    public void setUp() {
        StubBackend backend = AppTestSupport.backend();
        AppTestSupport.login(backend, 10001);
        companies = backend.area(CompanyApi.class);
    }

    @Test
    public void shortNameAndAvatarChange() throws Exception {
        Activity my = caller();
        EnterpriseManagerActivity.start(my);
        EnterpriseManagerActivity manager = next(my, EnterpriseManagerActivity.class);
        // The first row's change_btn opens the company's message screen.
        row(manager, 1, 0).findViewById(R.id.change_btn).performClick();
        EnterpriseMessageActivity messages = next(manager, EnterpriseMessageActivity.class);
        AppTestSupport.waitFor("header", 10000, () -> "示范庭院".equals(text(messages, R.id.company_name)));
        click(messages, R.id.edit_linear);
        CompanyEditActivity edit = next(messages, CompanyEditActivity.class);
        assertEquals("示范庭院", text(edit, R.id.tv_name));

        click(edit, R.id.name_linear);
        // The latest dialog is the one name_linear just opened.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("示范园");
        input.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor("renamed", 10000, () -> "示范园".equals(text(edit, R.id.tv_name)));
        assertEquals("示范园", companies.company(2001).get("companyName").getAsString());
        // The message screen behind shows the new name too, without being reopened.
        assertEquals("示范园", text(messages, R.id.company_name));
        // startsWith is used because the row's name text may carry more after the name.
        assertTrue(text(row(manager, 1, 0), R.id.company_name).startsWith("示范园"));

        // Storage permissions are granted only here, before the avatar step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(edit, R.id.img_icon);
        // The picker starts asynchronously: peek waits for it without consuming it, and get then
        // takes its intent.
        AppTestSupport.waitFor("picker", 10000, () -> shadowOf(edit).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        File photo = new File(edit.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
        // The limit is longer because the avatar is uploaded before photoUrl changes.
        AppTestSupport.waitFor("avatar saved", 20000,
                () -> companies.company(2001).get("photoUrl").getAsString().contains("/oss/courtyard-user/"));
        String url = companies.company(2001).get("photoUrl").getAsString();
        // A real HTTP GET on the saved URL shows that the uploaded object can be read back.
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, get.getResponseCode());
        SwipeRecyclerView list = manager.findViewById(R.id.list_rv);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getOriginAdapter();
        // Item 0 of the manager's data is company 2001, and its photoUrl must match the saved URL.
        AppTestSupport.waitFor("list avatar", 10000, () -> url.equals(((CompanyResult) rows.getData().get(0)).getPhotoUrl()));
    }
}
