/*
 * Connects NetworkEquipListActivity's ButterKnife fields and click handler to its layout. The
 * constructor looks up each view, checks its type and assigns it, and routes clicks on the two
 * buttons to onViewClicked, while unbind reverses all of it. It extends the base list binding,
 * which handles the inherited fields first.
 */
package com.ixrivo.courtyard.module.my.networkequipment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseListActivity_ViewBinding;

public class NetworkEquipListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private NetworkEquipListActivity target;

  private View changeBtnClickView;

  private View addNetEquipClickView;

  public NetworkEquipListActivity_ViewBinding(NetworkEquipListActivity target) {
    // The activity form searches the window's decor view, so the whole content hierarchy is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  public NetworkEquipListActivity_ViewBinding(final NetworkEquipListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", FrameLayout.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.change_btn, "field 'changeBtn' and method 'onViewClicked'");
    target.changeBtn = Utils.castView(view, R.id.change_btn, "field 'changeBtn'", LinearLayout.class);
    changeBtnClickView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a quick double
    // tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_net_equip, "field 'addNetEquip' and method 'onViewClicked'");
    target.addNetEquip = Utils.castView(view, R.id.add_net_equip, "field 'addNetEquip'", TextView.class);
    addNetEquipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NetworkEquipListActivity target = this.target;
    // A second unbind throws because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.companyName = null;
    target.changeBtn = null;
    target.addNetEquip = null;

    // Listeners are removed through the saved click views, since the target's fields were already
    // set to null above.
    changeBtnClickView.setOnClickListener(null);
    changeBtnClickView = null;
    addNetEquipClickView.setOnClickListener(null);
    addNetEquipClickView = null;

    super.unbind();
  }
}
