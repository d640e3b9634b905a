/*
 * Holds a path computed once, when CachePaths is first touched, so AppContext.instance must be set
 * before then.
 */
package unnamed;

import com.alvevan.net.zsd.base.AppContext;

import java.io.File;

/**
 * 文件路径等常量
 */
public class TextConstants {

    public static class CachePaths {
        /**
         * 外部主缓存目录（以分隔符结尾），文档查看前的副本放在这里
         */
        public static final String externalPrimaryCacheDir = AppContext.instance.getExternalCacheDir() + File.separator;
    }
}
