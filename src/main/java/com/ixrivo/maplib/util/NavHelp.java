/*
 * Lets the user pick a map app in a dialog and hands the choice to MapHelper.navigate. When no
 * supported app is installed, the dialog offers a single web entry that passes a null package,
 * which MapHelper turns into the Tencent web route. One NavHelp instance, held by an enum
 * constant, is returned by get().
 */
package com.ixrivo.maplib.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.ixrivo.maplib.adapter.IconListAdapter;
import com.ixrivo.maplib.bean.MapLocation;
import com.ixrivo.maplib.ui.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class NavHelp
{
	private NavHelp(){}

	/**
	 * Returns the same instance on every call.
	 */
	public static NavHelp get()
	{
		return Singleton.INSTANCE.getNavHelp();
	}
	private enum Singleton {
		INSTANCE;
		private NavHelp instance;
		//JVM保证instance只被创建一次，并且提供instance的Thread-safe访问。
		Singleton() { instance = new NavHelp(); }
		public NavHelp getNavHelp() {
			return instance;
		}
	}

	public void doNavigate(Context context, MapLocation origin, MapLocation des)
	{
		// The adapter is built around this list, and items are added to it before the dialog is
		// shown.
		List<IconListAdapter.IconListItem> data = new ArrayList<>();
		final IconListAdapter adapter = new IconListAdapter(context, data);
		final List<PackageInfo> list = MapHelper.getAvailableMaps(context);

		// The list is never null, because getAvailableMaps returns a new list even when nothing is
		// installed.
		if (list.size() >= 1) {

			for (PackageInfo packageInfo : list) {
				//应用名称
				String appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
				//图标
				Drawable drawable = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
				// The PackageInfo is attached so the click handler can recover it by position.
				data.add(new IconListAdapter.IconListItem(appName, drawable, packageInfo));
			}

			// The dialog gets the entry count, for example 2 when two map apps are installed.
			final CustomAlertDialog alertDialog = new CustomAlertDialog(context, data.size());
			alertDialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					IconListAdapter.IconListItem item = (IconListAdapter.IconListItem) adapter.getItem(i);
					// The cast holds because every item in this branch was built with a
					// PackageInfo attachment.
					PackageInfo p = (PackageInfo) (item.getAttach());
					MapHelper.navigate(context, p, origin, des);
				}
			});
			alertDialog.setTitle("选择工具");
			alertDialog.show();
		} else {
			// The entry has no icon and no attachment.
			data.add(new IconListAdapter.IconListItem("在网页打开", null, null));
			final CustomAlertDialog alertDialog = new CustomAlertDialog(context, data.size());
			alertDialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// The tapped position is ignored, since there is only one entry here.
					MapHelper.navigate(context, null, origin, des);
				}
			});
			alertDialog.setTitle("选择工具");
			alertDialog.show();
		}
	}
}
