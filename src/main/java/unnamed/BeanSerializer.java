/*
 * fastjson property filter that lets a property through only when the given class or one of its
 * superclasses declares a field with that name, or a field whose JSONField annotation carries that
 * name.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.PropertyFilter;

import java.lang.reflect.Field;

/** Writes only the fields that a report bean's class (or its bases) declares, not derived getters. */
public class BeanSerializer implements PropertyFilter {
    private final Class<?> beanClass;

    public BeanSerializer(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        // The class hierarchy is scanned again for every property fastjson asks about, climbing
        // superclasses up to but not including Object, and the first match returns true.
        for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JSONField json = field.getAnnotation(JSONField.class);
                if (field.getName().equals(name) || (json != null && json.name().equals(name))) {
                    return true;
                }
            }
        }
        return false;
    }
}
