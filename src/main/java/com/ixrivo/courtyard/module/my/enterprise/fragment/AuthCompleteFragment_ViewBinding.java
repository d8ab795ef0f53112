/*
 * Connects AuthCompleteFragment's view fields to the views in its layout, and routes clicks on the
 * address and management-nature views to onViewClicked. The constructor looks up each view by ID
 * and fails if one is missing or of the wrong type. unbind nulls the fields, detaches both click
 * listeners and may run only once.
 */
package com.ixrivo.courtyard.module.my.enterprise.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;
import com.ixrivo.hmmylib.widget.view.LinedEditText;

public class AuthCompleteFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private AuthCompleteFragment target;

  /**
   * Kept so unbind can remove the click listeners from these views.
   */
  private View clickViewManagementNature;
  private View clickViewAddress;

  public AuthCompleteFragment_ViewBinding(final AuthCompleteFragment target, View source) {
    this.target = target;

    View view;
    target.companyLegalName = Utils.findRequiredViewAsType(source, R.id.f_legal_name, "field 'companyLegalName'", TextView.class);
    target.companyLegalIdcard = Utils.findRequiredViewAsType(source, R.id.f_legal_idcard, "field 'companyLegalIdcard'", TextView.class);
    target.companyCode = Utils.findRequiredViewAsType(source, R.id.f_company_code, "field 'companyCode'", TextView.class);
    target.companyMajor = Utils.findRequiredViewAsType(source, R.id.f_company_major, "field 'companyMajor'", EditText.class);
    // One lookup serves as both the companyManagementNature field and the click target. The
    // description string appears in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.f_company_managementNature, "field 'companyManagementNature' and method 'onViewClicked'");
    target.companyManagementNature = Utils.castView(view, R.id.f_company_managementNature, "field 'companyManagementNature'", TextView.class);
    clickViewManagementNature = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.companyContactNumber = Utils.findRequiredViewAsType(source, R.id.f_company_contactNumber, "field 'companyContactNumber'", EditText.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.f_company_name, "field 'companyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.f_company_address, "field 'companyAddress' and method 'onViewClicked'");
    target.companyAddress = Utils.castView(view, R.id.f_company_address, "field 'companyAddress'", TextView.class);
    clickViewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.f_et_introduce, "field 'etIntroduce'", LinedEditText.class);
  }

  @Override
  public void unbind() {
    AuthCompleteFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyLegalName = null;
    target.companyLegalIdcard = null;
    target.companyCode = null;
    target.companyMajor = null;
    target.companyManagementNature = null;
    target.companyContactNumber = null;
    target.companyName = null;
    target.companyAddress = null;
    target.etIntroduce = null;

    // The listeners are cleared before the views are released so they stop calling into the
    // fragment.
    clickViewManagementNature.setOnClickListener(null);
    clickViewManagementNature = null;
    clickViewAddress.setOnClickListener(null);
    clickViewAddress = null;
  }
}
