/*
 * Tells whether any object counts as empty: null always does, collections, maps, JSONArrays and
 * text by their size or length, arrays by reflection, and every other object never does.
 */
package cn.brimetec.chat.kit.utils;

import org.json.JSONArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness check for any object: null, or an empty collection, map, array, JSONArray or text.
 */
public class BeanUtils {

    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object instanceof JSONArray) {
            return ((JSONArray) object).length() == 0;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        // Arrays of any element type, primitive ones included, are measured through reflection;
        // for example new int[0] gives true and new String[2] gives false.
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        return false;
    }
}
