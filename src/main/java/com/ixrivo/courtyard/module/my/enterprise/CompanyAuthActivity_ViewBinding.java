/*
 * Connects CompanyAuthActivity's step view, commit button and hint text from the layout, and
 * routes taps on the commit button and the issue icon to onViewClicked and onIssueClick; unbind
 * reverses all of it.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;
import com.ixrivo.hmmylib.widget.step.FlowViewHorizontal;

public class CompanyAuthActivity_ViewBinding implements Unbinder {
  private CompanyAuthActivity target;

  private View commitView;
  private View issueView;

  public CompanyAuthActivity_ViewBinding(CompanyAuthActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyAuthActivity_ViewBinding(final CompanyAuthActivity target, View source) {
    this.target = target;

    // A required view missing from the layout fails here, with a message naming the field.
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", FlowViewHorizontal.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    commitView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first is handled, so
    // one quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_issue, "method 'onIssueClick'");
    issueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIssueClick();
      }
    });
  }

  @Override
  public void unbind() {
    CompanyAuthActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepView = null;
    target.tvCommit = null;
    target.tvHint = null;

    commitView.setOnClickListener(null);
    commitView = null;
    issueView.setOnClickListener(null);
    issueView = null;
  }
}
