package unnamed;

/**
 * 应用配置
 */
public class AppConfig {
    /**
     * databaseDir stays null until something assigns it, such as MainUtil.copyDatabase.
     */
    public static class Storage {
        /** 应用数据库目录（以 / 结尾），由 MainUtil.copyDatabase 设置 */
        public static String databaseDir;
    }
}
