// Stand-in for AndroidAutoSize (me.jessyan.autosize), not served by the registry: only the members this app calls.
package me.jessyan.autosize;

/**
 * 屏幕适配的全局设置。本替身只保存设置：应用没有声明设计图尺寸（design_width_in_dp），
 * 因而不做密度改写，系统字体缩放也照常生效。
 */
public final class AutoSizeConfig {
    private static volatile AutoSizeConfig sInstance;

    private boolean excludeFontScale;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    /** true 表示适配时不跟随系统字体大小。 */
    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }
}
