/*
 * Converter contract: convert maps a reflective Type to a value of T.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * 类型转换工具
 *
 */

public interface TypeConverter<T> {
    T convert(Type type);
}
