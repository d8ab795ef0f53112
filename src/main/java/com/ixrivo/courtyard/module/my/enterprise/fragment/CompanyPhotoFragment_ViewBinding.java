/*
 * Binds the fragment's annotated views from the inflated layout and sends their clicks to
 * onViewClicked. The constructor finds each required view by id and casts it into the target
 * field. For clickable views it also keeps the view and attaches a DebouncingOnClickListener.
 * unbind clears those fields and listeners, and it may run only once.
 */
package com.ixrivo.courtyard.module.my.enterprise.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;

public class CompanyPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, so a second unbind call fails.
   */
  private CompanyPhotoFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the target's fields
   * have been set to null.
   */
  private View viewImgCompanyLicense;

  private View viewImgLegalFront;

  private View viewImgLegalObverse;

  private View viewImgAuthFront;

  private View viewImgAuthObverse;

  private View viewImgAuthBook;

  private View viewImgAuthTemplate;

  private View viewAuthSwitch;

  /**
   * findRequiredView raises an exception if an id is missing from source. The description string
   * only names the field and method in that exception's message.
   */
  public CompanyPhotoFragment_ViewBinding(final CompanyPhotoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_company_license, "field 'imgCompanyLicense' and method 'onViewClicked'");
    target.imgCompanyLicense = Utils.castView(view, R.id.img_company_license, "field 'imgCompanyLicense'", ImageView.class);
    viewImgCompanyLicense = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession. All eight
    // listeners forward to the same onViewClicked, which chooses its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_legal_front, "field 'imgLegalFront' and method 'onViewClicked'");
    target.imgLegalFront = Utils.castView(view, R.id.img_legal_front, "field 'imgLegalFront'", ImageView.class);
    viewImgLegalFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_legal_obverse, "field 'imgLegalObverse' and method 'onViewClicked'");
    target.imgLegalObverse = Utils.castView(view, R.id.img_legal_obverse, "field 'imgLegalObverse'", ImageView.class);
    viewImgLegalObverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two layouts are bound but take no clicks, so no view is kept for them.
    target.legalLayout = Utils.findRequiredViewAsType(source, R.id.legal_layout, "field 'legalLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_auth_front, "field 'imgAuthFront' and method 'onViewClicked'");
    target.imgAuthFront = Utils.castView(view, R.id.img_auth_front, "field 'imgAuthFront'", ImageView.class);
    viewImgAuthFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_auth_obverse, "field 'imgAuthObverse' and method 'onViewClicked'");
    target.imgAuthObverse = Utils.castView(view, R.id.img_auth_obverse, "field 'imgAuthObverse'", ImageView.class);
    viewImgAuthObverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_auth_book, "field 'imgAuthBook' and method 'onViewClicked'");
    target.imgAuthBook = Utils.castView(view, R.id.img_auth_book, "field 'imgAuthBook'", ImageView.class);
    viewImgAuthBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_auth_template, "field 'imgAuthTemplate' and method 'onViewClicked'");
    target.imgAuthTemplate = Utils.castView(view, R.id.img_auth_template, "field 'imgAuthTemplate'", ImageView.class);
    viewImgAuthTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_switch, "field 'authSwitch' and method 'onViewClicked'");
    target.authSwitch = Utils.castView(view, R.id.auth_switch, "field 'authSwitch'", TextView.class);
    viewAuthSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // authLayout is bound last; the fragment relies on both layouts to switch sections.
    target.authLayout = Utils.findRequiredViewAsType(source, R.id.auth_layout, "field 'authLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompanyPhotoFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCompanyLicense = null;
    target.imgLegalFront = null;
    target.imgLegalObverse = null;
    target.legalLayout = null;
    target.imgAuthFront = null;
    target.imgAuthObverse = null;
    target.imgAuthBook = null;
    target.imgAuthTemplate = null;
    target.authSwitch = null;
    target.authLayout = null;

    // Listeners are removed through the saved views, because the target's fields were already
    // cleared above.
    viewImgCompanyLicense.setOnClickListener(null);
    viewImgCompanyLicense = null;
    viewImgLegalFront.setOnClickListener(null);
    viewImgLegalFront = null;
    viewImgLegalObverse.setOnClickListener(null);
    viewImgLegalObverse = null;
    viewImgAuthFront.setOnClickListener(null);
    viewImgAuthFront = null;
    viewImgAuthObverse.setOnClickListener(null);
    viewImgAuthObverse = null;
    viewImgAuthBook.setOnClickListener(null);
    viewImgAuthBook = null;
    viewImgAuthTemplate.setOnClickListener(null);
    viewImgAuthTemplate = null;
    viewAuthSwitch.setOnClickListener(null);
    viewAuthSwitch = null;
  }
}
