package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Deserializes a JSON tree into an object of the given type.
 */
public interface JsonDeserializationContext {

  /**
   * @param <T> type of the deserialized object
   * @param json the parse tree
   * @param typeOfT type of the deserialized object
   * @return an instance of the given type
   * @throws JsonParseException if the parse tree does not contain expected data.
   */
  public <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
