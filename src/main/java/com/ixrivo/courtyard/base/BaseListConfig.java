/*
 * Holds display and behaviour settings for a list screen: swipe delete and its menu text,
 * empty-state text and image, whether to fetch data at once, and the page and right-hand header
 * title and image. Values are set only through the nested Build class, whose chained setters
 * return the builder and whose build() copies every field into a new config. The getters are
 * package-private, so only classes in this package can read them.
 */
package com.ixrivo.courtyard.base;

public class BaseListConfig {
    private boolean openSwipeDelete;
    private String rightMenuText;

    private String emptyTvHint;
    private int emptyImgHint;
    private boolean fetchDataNow;
    private String pageTitle;
    private String rightTitle;
    private int rightImg;

    boolean isOpenSwipeDelete() {
        return openSwipeDelete;
    }

    String getRightMenuText() {
        return rightMenuText;
    }

    String getEmptyTvHint() {
        return emptyTvHint;
    }

    int getEmptyImgHint() {
        return emptyImgHint;
    }

    boolean isFetchDataNow() {
        return fetchDataNow;
    }

    String getPageTitle() {
        return pageTitle;
    }

    String getRightTitle() {
        return rightTitle;
    }

    int getRightImg() {
        return rightImg;
    }

    private BaseListConfig(Build build) {
        openSwipeDelete = build.openSwipeDelete;
        rightMenuText = build.rightMenuText;

        emptyTvHint = build.emptyTvHint;
        emptyImgHint = build.emptyImgHint;
        fetchDataNow = build.fetchDataNow;
        pageTitle = build.pageTitle;
        rightTitle = build.rightTitle;
        rightImg = build.rightImg;
    }

    /**
     * Defaults: swipe delete off, fetch on open, and non-empty menu label and page title. The
     * empty hints, right title and right image start as null or 0 unless set.
     */
    public static final class Build {
        private boolean openSwipeDelete = false;
        private String rightMenuText = "删除";

        private String emptyTvHint;
        private int emptyImgHint;
        private boolean fetchDataNow = true;
        private String pageTitle = "我是标题";
        private String rightTitle;
        private int rightImg;

        public Build() {
        }

        public Build openSwipeDelete(boolean openSwipeDelete) {
            this.openSwipeDelete = openSwipeDelete;
            return this;
        }

        public Build rightMenuText(String rightMenuText) {
            this.rightMenuText = rightMenuText;
            return this;
        }

        public Build emptyTvHint(String emptyTvHint) {
            this.emptyTvHint = emptyTvHint;
            return this;
        }

        public Build emptyImgHint(int emptyImgHint) {
            this.emptyImgHint = emptyImgHint;
            return this;
        }

        /**
         * Stores into fetchDataNow, which the config exposes as isFetchDataNow.
         */
        public Build refreshInitView(boolean fetchDataNow) {
            this.fetchDataNow = fetchDataNow;
            return this;
        }

        public Build pageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
            return this;
        }

        public Build rightTitle(String rightTitle) {
            this.rightTitle = rightTitle;
            return this;
        }

        public Build rightImg(int rightImg) {
            this.rightImg = rightImg;
            return this;
        }

        /**
         * Each call copies the builder's current values, so later setter calls don't change
         * configs already built, and one builder can produce several configs.
         */
        public BaseListConfig build() {
            return new BaseListConfig(this);
        }
    }
}
