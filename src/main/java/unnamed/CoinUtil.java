package unnamed;

/**
 * 学币余额（保存在 AppSettingsStore 的 XueBiNum）
 */
public class CoinUtil {
    public static int getCoinCount() {
        // Reads the stored value on every call; nothing is cached here.
        return AppSettingsStore.getInstance().getXueBiNum();
    }
}
