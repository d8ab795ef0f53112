/*
 * Binds FillCompanyInfoFragment's fields to views found under a root view and wires click
 * handling, and undoes both in unbind. The constructor looks up each required view by id and casts
 * it to the field's type. The address and management nature views also get debounced click
 * listeners that forward to onViewClicked. Those two views are kept in fields so unbind can remove
 * their listeners. unbind clears the fragment's fields and may run only once.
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

public class FillCompanyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which marks the bindings as cleared.
   */
  private FillCompanyInfoFragment target;

  private View companyManagementNatureView;
  private View companyAddressView;

  public FillCompanyInfoFragment_ViewBinding(final FillCompanyInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.companyLegalName = Utils.findRequiredViewAsType(source, R.id.company_legal_name, "field 'companyLegalName'", EditText.class);
    target.companyLegalIdcard = Utils.findRequiredViewAsType(source, R.id.company_legal_idcard, "field 'companyLegalIdcard'", EditText.class);
    target.companyCode = Utils.findRequiredViewAsType(source, R.id.company_code, "field 'companyCode'", EditText.class);
    target.companyMajor = Utils.findRequiredViewAsType(source, R.id.company_major, "field 'companyMajor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.company_managementNature, "field 'companyManagementNature' and method 'onViewClicked'");
    target.companyManagementNature = Utils.castView(view, R.id.company_managementNature, "field 'companyManagementNature'", TextView.class);
    companyManagementNatureView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.companyContactNumber = Utils.findRequiredViewAsType(source, R.id.company_contactNumber, "field 'companyContactNumber'", EditText.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.company_address, "field 'companyAddress' and method 'onViewClicked'");
    target.companyAddress = Utils.castView(view, R.id.company_address, "field 'companyAddress'", TextView.class);
    companyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", LinedEditText.class);
  }

  @Override
  public void unbind() {
    FillCompanyInfoFragment target = this.target;
    // A second call throws, since the first call already set target to null.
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

    // The listeners are removed so the views no longer reach the fragment through their click
    // callbacks.
    companyManagementNatureView.setOnClickListener(null);
    companyManagementNatureView = null;
    companyAddressView.setOnClickListener(null);
    companyAddressView = null;
  }
}
