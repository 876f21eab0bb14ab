// Stand-in helper for Firestore (not on Maven Central): converts app objects (maps, beans, Kotlin classes) to stored values and back.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Beans are written from public getters (getX/isX) and public fields and read through a no-argument
 * constructor plus public setters and fields. {@link PropertyName} on an accessor renames it; {@link Exclude}
 * on any accessor of a property leaves that property out both ways. Unknown stored fields are ignored.
 * Longs read into int/long, numbers into double/float, Timestamps into Timestamp/Date, strings into enums.
 */
final class Mapper {
    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

    private Mapper() {
    }

    /** A document's data from a Map or bean given to set(). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> encodeDocument(Object data) {
        if (encode(data) instanceof Map<?, ?> map) {
            return (Map<String, Object>) map;
        }
        throw new IllegalArgumentException("Document data must be a Map or a bean, not " + data);
    }

    /** A stored value from any supported app value. */
    static Object encode(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Long || o instanceof Double
                || o instanceof Timestamp || o instanceof DocumentReference) {
            return o;
        } else if (o instanceof Integer || o instanceof Short || o instanceof Byte) {
            return ((Number) o).longValue();
        } else if (o instanceof Float f) {
            return f.doubleValue();
        } else if (o instanceof Date date) {
            return new Timestamp(date);
        } else if (o instanceof Enum<?> e) {
            return e.name();
        } else if (o instanceof Map<?, ?> map) {
            Map<String, Object> out = new LinkedHashMap<>();
            map.forEach((k, v) -> out.put((String) k, encode(v)));
            return out;
        } else if (o instanceof Collection<?> items) {
            return new ArrayList<>(items.stream().map(Mapper::encode).toList());
        } else if (o instanceof Number || o instanceof Character || o.getClass().isArray()) {
            throw new IllegalArgumentException("Unsupported type (use List for arrays): " + o.getClass().getName());
        }
        Bean bean = bean(o.getClass());
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, Method> e : bean.getters.entrySet()) {
                out.put(e.getKey(), encode(e.getValue().invoke(o)));
            }
            for (Map.Entry<String, Field> e : bean.fields.entrySet()) {
                if (!out.containsKey(e.getKey())) {
                    out.put(e.getKey(), encode(e.getValue().get(o)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize " + o.getClass().getName(), e);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T decode(Object value, Class<T> type) { return (T) decode(value, type, type); }

    private static Object decode(Object v, Type type, Class<?> owner) {
        type = resolve(type, owner);
        if (type instanceof WildcardType wildcard) {
            type = wildcard.getUpperBounds()[0];
        }
        if (v == null && !(type instanceof Class<?> c0 && c0.isPrimitive())) {
            return null;
        }
        if (type instanceof ParameterizedType p) {
            Class<?> raw = (Class<?>) p.getRawType();
            Type[] args = p.getActualTypeArguments();
            if (raw.isAssignableFrom(ArrayList.class)) {
                List<Object> out = new ArrayList<>();
                ((List<?>) expect(v, List.class, type)).forEach(x -> out.add(decode(x, args[0], owner)));
                return out;
            } else if (raw.isAssignableFrom(LinkedHashMap.class)) {
                Map<String, Object> out = new LinkedHashMap<>();
                ((Map<?, ?>) expect(v, Map.class, type)).forEach((k, x) -> out.put((String) k, decode(x, args[1], owner)));
                return out;
            }
            type = raw;
        }
        if (!(type instanceof Class<?> c) || v == null && c.isPrimitive()) {
            throw new RuntimeException("Could not deserialize " + v + " to " + type);
        } else if (v == null) {
            return null;
        } else if (c == Object.class || c == List.class || c == Map.class || c == Collection.class) {
            return Values.copy(expect(v, c, c));
        } else if (c == String.class || c == Timestamp.class || c == DocumentReference.class) {
            return expect(v, c, c);
        } else if (c == Boolean.class || c == boolean.class) {
            return expect(v, Boolean.class, c);
        } else if (c == Long.class || c == long.class) {
            return expect(v, Long.class, c);
        } else if (c == Integer.class || c == int.class) {
            long l = expect(v, Long.class, c);
            if (l != (int) l) {
                throw new RuntimeException("Numeric value out of 32-bit integer range: " + l);
            }
            return (int) l;
        } else if (c == Double.class || c == double.class) {
            return expect(v, Number.class, c).doubleValue();
        } else if (c == Float.class || c == float.class) {
            return expect(v, Number.class, c).floatValue();
        } else if (c == Date.class) {
            return expect(v, Timestamp.class, c).toDate();
        } else if (c.isEnum()) {
            String name = expect(v, String.class, c);
            return Arrays.stream(c.getEnumConstants()).filter(e -> ((Enum<?>) e).name().equals(name)).findFirst()
                    .orElseThrow(() -> new RuntimeException("No enum value of " + c.getName() + " named " + name));
        } else if (c.isPrimitive() || c.isArray() || c.isInterface() || Number.class.isAssignableFrom(c)
                || c == Character.class) {
            throw new RuntimeException("Deserializing to " + c.getName() + " is not supported");
        }
        return decodeBean(expect(v, Map.class, c), c);
    }

    private static Object decodeBean(Map<?, ?> data, Class<?> c) {
        Bean bean = bean(c);
        if (bean.constructor == null) {
            throw new RuntimeException("Class " + c.getName() + " does not define a no-argument constructor");
        }
        try {
            Object target = bean.constructor.newInstance();
            // Stored fields with no matching setter or field are skipped silently here, whereas
            // Firestore's mapper logs a warning for each one unless the class carries
            // IgnoreExtraProperties.
            for (Map.Entry<?, ?> e : data.entrySet()) {
                Method setter = bean.setters.get(e.getKey());
                Field field = bean.fields.get(e.getKey());
                if (setter != null) {
                    setter.invoke(target, decode(e.getValue(), setter.getGenericParameterTypes()[0], c));
                } else if (field != null) {
                    field.set(target, decode(e.getValue(), field.getGenericType(), c));
                }
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + c.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T expect(Object v, Class<T> stored, Type target) {
        if (!stored.isInstance(v)) {
            throw new RuntimeException("Could not deserialize value of type " + v.getClass().getName() + " to " + target);
        }
        return (T) v;
    }

    /** Resolves a type variable declared by a superclass of owner, e.g. List<C> in a generic base class. */
    private static Type resolve(Type type, Class<?> owner) {
        if (!(type instanceof TypeVariable<?> variable)) {
            return type;
        }
        for (Class<?> k = owner; k != null; k = k.getSuperclass()) {
            if (k.getGenericSuperclass() instanceof ParameterizedType sup
                    && sup.getRawType() == variable.getGenericDeclaration()) {
                int i = Arrays.asList(((Class<?>) sup.getRawType()).getTypeParameters()).indexOf(variable);
                return resolve(sup.getActualTypeArguments()[i], owner);
            }
        }
        return variable.getBounds()[0];
    }

    private static Bean bean(Class<?> c) { return BEANS.computeIfAbsent(c, Bean::new); }

    /** The mapped properties of one class. */
    private static final class Bean {
        final Constructor<?> constructor;
        final Map<String, Method> getters = new LinkedHashMap<>();
        final Map<String, Method> setters = new LinkedHashMap<>();
        final Map<String, Field> fields = new LinkedHashMap<>();

        Bean(Class<?> c) {
            constructor = Arrays.stream(c.getDeclaredConstructors()).filter(k -> k.getParameterCount() == 0)
                    .findFirst().map(Bean::accessible).orElse(null);
            List<Method> methods = Arrays.stream(c.getMethods()).filter(m -> !Modifier.isStatic(m.getModifiers())
                    && !m.isBridge() && !m.isSynthetic() && m.getDeclaringClass() != Object.class && rawName(m) != null)
                    .toList();
            Set<String> excluded = new HashSet<>();
            methods.stream().filter(m -> m.isAnnotationPresent(Exclude.class)).forEach(m -> excluded.add(rawName(m)));
            for (Method m : methods) {
                if (!excluded.contains(rawName(m))) {
                    put(m.getParameterCount() == 0 ? getters : setters, name(m, rawName(m)), accessible(m));
                }
            }
            for (Field f : c.getFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isAnnotationPresent(Exclude.class)
                        && !excluded.contains(f.getName())) {
                    fields.putIfAbsent(name(f, f.getName()), accessible(f));
                }
            }
        }

        private static <A extends AccessibleObject> A accessible(A member) {
            member.setAccessible(true);
            return member;
        }

        private static <M extends Member> void put(Map<String, M> map, String name, M member) {
            M previous = map.put(name, member);
            if (previous != null) {
                throw new IllegalStateException("Found conflicting properties named " + name + " in "
                        + member.getDeclaringClass().getName() + ": " + previous.getName() + ", " + member.getName());
            }
        }

        /** The property a getter or setter stands for ("getFooBar", "isFooBar", "setFooBar": "fooBar"), else null. */
        private static String rawName(Method m) {
            String n = m.getName();
            String rest = "";
            if (m.getParameterCount() == 0 && m.getReturnType() != void.class) {
                rest = n.startsWith("get") ? n.substring(3) : n.startsWith("is") ? n.substring(2) : "";
            } else if (m.getParameterCount() == 1 && n.startsWith("set")) {
                rest = n.substring(3);
            }
            int upper = 0;
            while (upper < rest.length() && Character.isUpperCase(rest.charAt(upper))) {
                upper++;
            }
            return upper == 0 ? null : rest.substring(0, upper).toLowerCase() + rest.substring(upper);
        }

        private static String name(AccessibleObject member, String raw) {
            PropertyName renamed = member.getAnnotation(PropertyName.class);
            return renamed != null ? renamed.value() : raw;
        }
    }
}
