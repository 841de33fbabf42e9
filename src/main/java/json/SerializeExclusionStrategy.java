package json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.util.Collection;
import java.util.Map;

/**
 * Leaves out of the written JSON what Gson cannot write: Class fields (Gson refuses
 * java.lang.Class) and fields holding a callback or other interface, as the bridge's exectors do;
 * collections and maps are written.
 */
public class SerializeExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        Class<?> type = f.getDeclaredClass();
        if (type == Class.class) {
            return true;
        }
        return type.isInterface() && !Collection.class.isAssignableFrom(type) && !Map.class.isAssignableFrom(type);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
