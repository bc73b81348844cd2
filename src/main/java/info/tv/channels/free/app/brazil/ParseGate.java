/*
 * Maps Parse rows onto model classes by reflection, so adding a field to a model is enough to read
 * a key of the same name. toModels walks a list and calls toModel for each row; toModel builds one
 * instance through the no-argument constructor, then sets each declared field according to its
 * type, and maps nested models by recursion. Only fields declared on the model class itself are
 * visited, not those it inherits.
 */
package info.tv.channels.free.app.brazil;

import com.parse.ParseObject;

import info.tv.channels.free.app.brazil.model.Channel;
import info.tv.channels.free.app.brazil.model.ChannelSatellite;
import info.tv.channels.free.app.brazil.model.Config;
import info.tv.channels.free.app.brazil.model.XObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns Parse objects into the app's models. Each field of a model is filled from the object's
 * key of the same name: strings and booleans as they are, a model field from the object included
 * under that key, and objectId from the object's id.
 */
public class ParseGate {

    public static Config toConfig(ParseObject object) {
        return toModel(object, Config.class);
    }

    public static List<Channel> toChannels(List<ParseObject> objects) {
        return toModels(objects, Channel.class);
    }

    /**
     * A null list, as a failed query gives, becomes an empty one.
     */
    public static List<ChannelSatellite> toChannelSatellites(List<ParseObject> objects) {
        return toModels(objects, ChannelSatellite.class);
    }

    private static <T extends XObject> List<T> toModels(List<ParseObject> objects, Class<T> type) {
        List<T> models = new ArrayList<T>();
        if (objects != null) {
            for (ParseObject object : objects) {
                models.add(toModel(object, type));
            }
        }
        return models;
    }

    private static <T extends XObject> T toModel(ParseObject object, Class<T> type) {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                String key = field.getName();
                field.setAccessible(true);
                if (key.equals("objectId")) {
                    // objectId is not a key in the row's data, so it is taken from the object's id
                    // rather than read with getString.
                    field.set(model, object.getObjectId());
                } else if (field.getType() == boolean.class) {
                    // An absent key reads as false, so a row that lacks a flag leaves the model's
                    // boolean false.
                    field.setBoolean(model, object.getBoolean(key));
                } else if (XObject.class.isAssignableFrom(field.getType())) {
                    // A pointer fetched without include has no data yet; such a child, like a null
                    // one, leaves the field null instead of starting a fetch. Menu's satellite
                    // query includes "category", so its children arrive with data.
                    ParseObject child = object.getParseObject(key);
                    if (child != null && child.isDataAvailable()) {
                        field.set(model, toModel(child, field.getType().asSubclass(XObject.class)));
                    }
                } else {
                    // Every remaining field is read with getString, which gives null for an absent
                    // or non-string key, so model fields are limited to String, boolean and
                    // XObject subtypes.
                    field.set(model, object.getString(key));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            // Reflection failures, such as a model without a no-argument constructor, are rethrown
            // unchecked, so callers have no checked exception to handle.
            throw new IllegalStateException("Cannot build " + type.getSimpleName(), e);
        }
    }
}
