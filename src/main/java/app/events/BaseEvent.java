package app.events;

import app.analytics.AnalyticsMediaProperties;
import com.google.gson.annotations.SerializedName;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics event: the name and the properties that the tracker sends.
 */
public abstract class BaseEvent {

    public final int kind;

    public BaseEvent(int kind) {
        this.kind = kind;
    }

    public abstract String getEventName();

    /**
     * The event's properties; none unless a subclass adds them.
     */
    public Map<String, Object> getParams() {
        return Collections.emptyMap();
    }

    /**
     * The media's properties under their JSON keys, in declaration order; null stays null.
     */
    public static Map<String, Object> mediaParams(AnalyticsMediaProperties media) {
        if (media == null) {
            return null;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        for (Field field : AnalyticsMediaProperties.class.getDeclaredFields()) {
            SerializedName key = field.getAnnotation(SerializedName.class);
            if (key == null) {
                continue;
            }
            field.setAccessible(true);
            try {
                params.put(key.value(), field.get(media));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }
}
