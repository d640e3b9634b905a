package unnamed;

import java.lang.reflect.Type;

/**
 * A simple utility class facilitate Type-related operations
 */
public final class TypeUtils {

   private TypeUtils() {}

   /**
    * Check if a type is primitive
    * @param type The type to check.
    * @return true if the type is primitive, false otherwise.
    */
   public static boolean isPrimitive(Type type) {
      // Only a raw Class can be primitive, so parameterized or generic types give false. int.class
      // gives true and Integer.class gives false.
      return type instanceof Class && ((Class<?>)type).isPrimitive();
   }

   /**
    * Check if a type is a wrapper class
    * @param type The type to check.
    * @return true if the type is a wrapper class, false otherwise.
    */
   public static boolean isWrapperType(Type type) {
      // Reference comparison is enough here, since each of these classes has a single Class
      // object. Void counts as a wrapper, which pairs it with void in unwrapPrimitive and
      // wrapPrimitive.
      return (type == Integer.class ||
              type == Float.class   ||
              type == Byte.class    ||
              type == Double.class  ||
              type == Long.class    ||
              type == Character.class ||
              type == Boolean.class ||
              type == Short.class   ||
              type == Void.class);
   }

   /**
    * Unwrap primitive if it is wrapper class
    * @param type The type to unwrap.
    * @param <T> The type of the returned type.
    * @return The unwrapped primitive.
    */
   public static <T> Class<T> unwrapPrimitive(Class<T> type) {
      // The cast holds because int.class is itself typed Class<Integer>. Any type that is not a
      // wrapper comes back unchanged, e.g. String.class.
      if (type == Integer.class) return (Class<T>) int.class;
      if (type == Float.class) return (Class<T>) float.class;
      if (type == Byte.class) return (Class<T>) byte.class;
      if (type == Double.class) return (Class<T>) double.class;
      if (type == Long.class) return (Class<T>) long.class;
      if (type == Character.class) return (Class<T>) char.class;
      if (type == Boolean.class) return (Class<T>) boolean.class;
      if (type == Short.class) return (Class<T>) short.class;
      if (type == Void.class) return (Class<T>) void.class;
      return type;
   }

   /**
    * Wrap primitive
    * @param type The type to wrap.
    * @param <T> The type of the returned type.
    * @return The wrapped primitive.
    */
   public static <T> Class<T> wrapPrimitive(Class<T> type) {
      // This is the inverse of unwrapPrimitive, e.g. int.class becomes Integer.class. Types that
      // are not primitive, including wrappers, come back unchanged.
      if (type == int.class) {
         return (Class<T>) Integer.class;
      }

      if (type == float.class) {
         return (Class<T>) Float.class;
      }

      if (type == byte.class) {
         return (Class<T>) Byte.class;
      }

      if (type == double.class) {
         return (Class<T>) Double.class;
      }

      if (type == long.class) {
         return (Class<T>) Long.class;
      }

      if (type == char.class) {
         return (Class<T>) Character.class;
      }

      if (type == boolean.class) {
         return (Class<T>) Boolean.class;
      }

      if (type == short.class) {
         return (Class<T>) Short.class;
      }

      if (type == void.class) {
         return (Class<T>) Void.class;
      }

      return type;
   }

}
