/*
 * Holds one shared, mutable config instance. Its fields are public and non-final, so a change made
 * through current is seen by every reader.
 */
package unnamed;

/**
 * 当前渠道的界面配置：设置存储的名称、广告开关与首次展示的 key 后缀、分享/下载地址
 */
public class UiConfig {
    public static final UiConfig current = new UiConfig();

    public String channelPrefix = "zsd_settings";
    public String hideAdPrefKey = "_hide_ad";
    public String firstShowAdKey = "_first_show_ad";
    public String pkgUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.alvevan.net.zsd";
}
