/*
 * Converts JSON text to typed objects with one shared Gson.
 */
package oracle.tfa.rest.util;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

public class JSONUtil {

	private static final Gson gson = new Gson();

	@SuppressWarnings("unchecked")
	public static <T> List<T> stringListToObjectList(String json, Class<T> type) {
		// The parameterized type makes Gson build elements of the given class instead of maps;
		// parse errors propagate here.
		return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
	}

	public static <T> T JSONStringToObject(String json, Class<T> type) {
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			TFALogger.logger.error("Not a " + type.getSimpleName() + " : " + e.getMessage());
			return null;
		}
	}
}
