/*
 * Walks the company certification flow as member 10001, with storage permissions granted. The main
 * test starts from EnterpriseManagerActivity's header button and fills the info step: text fields,
 * a nature picked from a bottom dialog and an address returned as an activity result. It checks
 * company 3001 in CompanyApi, then supplies three photos through faked picker results and waits
 * for the success toast and the close. Finally it sees the new company listed and reopens it in
 * review to find AuthingFragment at step 2. Two shorter tests check that recreation keeps the
 * photo step with a single FillCompanyInfoFragment, and that a company in review whose data is
 * complete offers 确认修改. EnterpriseTestSupport supplies caller, next, row, click and text.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyResult;
import com.ixrivo.courtyard.module.my.enterprise.fragment.AuthingFragment;
import com.ixrivo.courtyard.module.my.enterprise.fragment.FillCompanyInfoFragment;
import com.ixrivo.hmmylib.widget.step.FlowViewHorizontal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import stubbackend.CompanyApi;
import stubbackend.StubBackend;

/** 新增企业: details, address and nature, then the photos uploaded to OSS, up to "in review". */
@RunWith(RobolectricTestRunner.class)
public class CompanyAuthActivityTest {

    /**
     * Set in setUp, so each test gets its own stub backend.
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        AppTestSupport.login(backend, 10001);
        // Granted before every test so the photo steps run with storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void newCompanyGoesToReview() throws Exception {
        Activity my = caller();
        EnterpriseManagerActivity.start(my);
        EnterpriseManagerActivity manager = next(my, EnterpriseManagerActivity.class);
        row(manager, 2, 0);
        click(manager, R.id.tv_head_right);
        CompanyAuthActivity auth = next(manager, CompanyAuthActivity.class);

        type(auth, R.id.company_legal_name, "王五");
        type(auth, R.id.company_legal_idcard, "110101199001011234");
        type(auth, R.id.company_code, "91110000123456789X");
        type(auth, R.id.company_major, "绿化工程");
        type(auth, R.id.company_contactNumber, "13800000009");
        type(auth, R.id.company_name, "新绿园林");
        type(auth, R.id.et_introduce, "专做屋顶花园");
        // The nature choices appear in a dialog built after the tap, so the test waits for its
        // item container.
        click(auth, R.id.company_managementNature);
        AppTestSupport.waitFor("nature list", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_bottom_items) != null);
        LinearLayout natures = ShadowDialog.getLatestDialog().findViewById(R.id.ll_bottom_items);
        // The third item sets the nature to 民营企业.
        natures.getChildAt(2).performClick();
        assertEquals("民营企业", text(auth, R.id.company_managementNature));
        click(auth, R.id.company_address);
        // The address picker is started for a result; the test answers it with longitude,
        // latitude, address and adCode extras instead of running the picker.
        Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("longitude", "116.40")
                .putExtra("latitude", "39.90").putExtra("address", "北京市东城区").putExtra("adCode", "110101"));
        // The first commit sends the company details, and the button changing to 提交资料 marks the
        // photo step.
        click(auth, R.id.tv_commit);
        AppTestSupport.waitFor("photo step", 10000, () -> "提交资料".equals(text(auth, R.id.tv_commit)));
        // 3001 is the id the backend gives the newly added company.
        JsonObject company = backend.area(CompanyApi.class).company(3001);
        assertEquals("新绿园林", company.get("companyName").getAsString());
        assertEquals("北京市东城区", company.get("companyAddress").getAsString());

        // The three slots are the business licence and the two sides of the legal person's ID,
        // each given its own file.
        pickPhoto(auth, R.id.img_company_license, "licence.png");
        pickPhoto(auth, R.id.img_legal_front, "front.png");
        pickPhoto(auth, R.id.img_legal_obverse, "back.png");
        click(auth, R.id.tv_commit);
        // The limit is longer than elsewhere because three uploads come before the submit.
        AppTestSupport.waitFor("submitted", 20000, () -> "提交资料成功".equals(ShadowToast.getTextOfLatestToast()));
        // finishDelay: the screen closes half a second later
        AppTestSupport.waitFor("closed", 10000, () -> {
            // Each check moves the main looper clock 600 ms forward, past the delay, so the finish
            // can run while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return auth.isFinishing();
        });
        company = backend.area(CompanyApi.class).company(3001);
        // After submission the record's checkRealName is 2, the same value used for the in-review
        // start below.
        assertEquals(2, company.get("checkRealName").getAsInt());
        // The licence URL points into the authentication path of the OSS store, showing that the
        // upload happened.
        assertTrue(company.get("businessLicencePhotoUrl").getAsString().contains("/oss/courtyard-authentication/"));

        // onResume is called directly to make the manager reload its list.
        manager.onResume();
        AppTestSupport.waitFor("listed", 10000, () -> "新绿园林".equals(text(row(manager, 3, 2), R.id.company_name)));

        CompanyResult inReview = new CompanyResult();
        inReview.setCompanyId(3001);
        inReview.setCheckRealName(2);
        // A company with checkRealName 2 makes the screen query findCompanyInfo, and the request
        // count confirms exactly one call.
        CompanyAuthActivity.start(my, inReview);
        CompanyAuthActivity review = next(my, CompanyAuthActivity.class);
        AppTestSupport.waitFor("in review", 10000, () -> backend.requestCount(
                "memberInfo/MemberEnterpriseCertificationRpc/findCompanyInfo") == 1);
        AuthingFragment authing = (AuthingFragment) review.getSupportFragmentManager()
                .findFragmentByTag(AuthingFragment.class.getName());
        assertTrue(authing.isVisible());
        // The step view shows step 2, the review stage.
        assertEquals(2, ((FlowViewHorizontal) review.findViewById(R.id.step_view)).getProStep());
    }

    @Test
    public void recreatedScreenKeepsItsStepAndFragments() {
        // Started with a null company, as when adding one.
        ActivityController<CompanyAuthActivity> controller = Robolectric.buildActivity(CompanyAuthActivity.class,
                CompanyAuthActivity.getStartIntent(RuntimeEnvironment.getApplication(), null)).setup();
        // the add request's answer: the new company's id, then the photo step
        controller.get().onAddOrEditCompanySuccess("3001", true);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity; a count of one below shows the restored
        // fragment was not added a second time.
        CompanyAuthActivity auth = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提交资料", text(auth, R.id.tv_commit));
        assertEquals(1, auth.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FillCompanyInfoFragment).count());
    }

    @Test
    public void reviewFoundCompleteOffersModification() {
        // Company 2002 is marked in review here, but its stub data is complete.
        CompanyResult inReview = new CompanyResult();
        inReview.setCompanyId(2002);
        inReview.setCheckRealName(2);
        CompanyAuthActivity auth = Robolectric.buildActivity(CompanyAuthActivity.class,
                CompanyAuthActivity.getStartIntent(RuntimeEnvironment.getApplication(), inReview)).setup().get();
        // For that complete company, the screen reaches the step whose button reads 确认修改.
        AppTestSupport.waitFor("complete step", 10000, () -> "确认修改".equals(text(auth, R.id.tv_commit)));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.tv_commit).getVisibility());
    }

    /**
     * Sets the text directly, without focus or a keyboard.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the slot and hands the picked file back as the picker would. */
    private static void pickPhoto(CompanyAuthActivity auth, int slot, String name) throws Exception {
        click(auth, slot);
        AppTestSupport.waitFor("picker", 10000, () -> shadowOf(auth).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
        // A real 64 by 64 PNG is written into the cache so the upload has a readable file.
        File photo = new File(auth.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The picked path is returned as a one-item list under extra_result_selection_path.
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
    }
}
