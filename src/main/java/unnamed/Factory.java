/*
 * Generic factory contract: create() returns a value of type T.
 */
package unnamed;

/**
 * 创建泛型工厂
 *
 */

public interface Factory<T> {

    T create();

}
