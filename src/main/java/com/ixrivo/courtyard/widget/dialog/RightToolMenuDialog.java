/*
 * Shows a dialog whose vertical RecyclerView lists the given strings through RightToolMenuAdapter
 * and reports the tapped position. ButterKnife binds toolMenu and toolMenuList when the view is
 * created and unbinds them on dismiss, so they are usable only in between. setUiBeforShow builds
 * the list from toolData and itemClickListener, so set both before showing.
 */
package com.ixrivo.courtyard.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.dialog.widget.base.BaseDialog;
import com.ixrivo.courtyard.R;

import java.util.List;

public class RightToolMenuDialog extends BaseDialog<RightToolMenuDialog> {


    @BindView(R.id.tool_menu)
    LinearLayout toolMenu;
    private List<String> toolData;
    private Unbinder bind;
    @BindView(R.id.tool_menu_list)
    RecyclerView toolMenuList;
    private OnItemClick itemClickListener;

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_gardenmenu_alert, null);
        // Fills the @BindView fields through RightToolMenuDialog_ViewBinding; the Unbinder is kept
        // so dismiss can clear them.
        bind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void dismiss() {
        // bind is null if dismiss runs before the view was created; unbinding nulls toolMenu and
        // toolMenuList.
        if (bind!=null) {
            bind.unbind();
        }
        super.dismiss();
    }

    @Override
    public void setUiBeforShow() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        toolMenuList.setLayoutManager(layoutManager);
        RightToolMenuAdapter adapter = new RightToolMenuAdapter(toolData);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // With no listener a tap does nothing and the dialog stays open; otherwise the
            // listener runs before dismiss unbinds the views.
            if (itemClickListener != null) {
                itemClickListener.onItemClickAction(position);
                dismiss();
            }
        });
        toolMenuList.setAdapter(adapter);
    }

    public void setItemClickListener(OnItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * width is the fraction given to widthScale; isRight goes unchanged to the base dialog's
     * two-argument constructor.
     */
    public RightToolMenuDialog(Context context, float width, List<String> list, boolean isRight) {
        super(context, isRight);
        widthScale(width);
        this.toolData = list;
    }

    public interface OnItemClick {
        void onItemClickAction(int position);
    }

}
