/*
 * Shared string constants: keys for values passed between screens in Intent extras, and base
 * addresses of the remote services the app calls.
 */
package com.Welralia.framework;

public class C {

    /**
     * Each key's value is the same text as its name, so sender and receiver must use the same
     * constant for a value to arrive.
     */
    public static final class key {
        //Welralia
        public static final String EXTRA_WELRALIA_CODE = "EXTRA_WELRALIA_CODE";
        public static final String EXTRA_WELRALIA_NAME = "EXTRA_WELRALIA_NAME";
        public static final String EXTRA_WELRALIA_OPEN_TIME_TIPS = "EXTRA_WELRALIA_OPEN_TIME_TIPS";
        //Match
        public static final String EXTRA_MATCH_ID = "EXTRA_MATCH_ID";
        public static final String EXTRA_MATCH_STATUS = "EXTRA_MATCH_STATUS";

        //文章标题
        public static final String EXTRA_ARTICLE_TITLE = "EXTRA_ARTICLE_TITLE";
        //文章内容
        public static final String EXTRA_ARTICLE_CONTENT = "EXTRA_ARTICLE_CONTENT";

        public static final String EXTRA_WEBVIEW_URL = "EXTRA_WEBVIEW_URL";

        /**
         * Read by the album preview screen: a string list of image addresses, and the starting
         * page, which defaults to 0 when absent.
         */
        public static final String EXTRA_ALBUM_DATA = "EXTRA_ALBUM_DATA";
        public static final String EXTRA_ALBUM_INDEX = "EXTRA_ALBUM_INDEX";

        public static final String EXTRA_CIRCLE_ID = "EXTRA_CIRCLE_ID";
        public static final String EXTRA_CIRCLE_NAME = "EXTRA_CIRCLE_NAME";

        public static final String EXTRA_LEAGUE_ID = "EXTRA_LEAGUE_ID";
        public static final String EXTRA_LEAGUE_NAME = "EXTRA_LEAGUE_NAME";
    }

    /**
     * Base URLs of the remote services, each given without a trailing slash.
     */
    public static final class host {
        //sport
        public static final String JAM_SPORT_SERVICE = "https://match-service.example";
        //news by channel
        public static final String ALIYUN_NEWS_SERVICE = "https://aliyun-news.example";
        //sport news by type and forecasts
        public static final String CAI_NEWS_SERVICE = "https://cai-news.example";
        //nba
        public static final String NBA_SERVICE = "https://nba-race.example";
        //welralia draws
        public static final String WELRALIA_SERVICE = "https://welralia-open.example";
        //welralia circles
        public static final String CIRCLE_SERVICE = "https://welralia-circle.example";
    }
}
