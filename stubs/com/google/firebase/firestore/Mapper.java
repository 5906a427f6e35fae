// Part of the Cloud Firestore stand-in (see FirebaseFirestore): turns written values into stored
// ones (numbers as Long or Double, objects as Maps of their properties, deep copies) and stored
// maps back into objects of the app's classes (through setters, else fields of the same name).
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Mapper {

    private Mapper() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> encodeObject(Object data) {
        return (Map<String, Object>) (data instanceof Map ? encode(data) : encodeBean(data));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyMap(Map<String, Object> data) {
        return (Map<String, Object>) encode(data);
    }

    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof DocumentReference) {
            return value;
        }
        // Short, Byte and, below, any other Number such as BigDecimal are stored here; Firestore
        // throws for every boxed number but Integer, Long, Float and Double.
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys of any type become strings through String.valueOf here; Firestore throws
                // for a map whose keys are not strings.
                map.put(String.valueOf(entry.getKey()), encode(entry.getValue()));
            }
            return map;
        }
        // Any Collection, such as a Set, is stored as a list here; Firestore throws for
        // Collections that are not Lists.
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object element : (Collection<?>) value) {
                list.add(encode(element));
            }
            return list;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return encodeBean(value);
    }

    /** The properties of an object: its getters (getX, isX) and public fields. */
    private static Map<String, Object> encodeBean(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        Class<?> clazz = bean.getClass();
        try {
            // Getters and fields marked @Exclude or @PropertyName get no special handling here,
            // while Firestore skips or renames them.
            for (Method method : clazz.getMethods()) {
                String name = method.getName();
                if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length > 0
                        || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                String property;
                if (name.startsWith("get") && name.length() > 3) {
                    property = decapitalize(name.substring(3));
                } else if (name.startsWith("is") && name.length() > 2
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                    property = decapitalize(name.substring(2));
                } else {
                    continue;
                }
                if (annotated(clazz, method, property, DocumentId.class)) {
                    continue;
                }
                Object value = method.invoke(bean);
                if (value == null && annotated(clazz, method, property, ServerTimestamp.class)) {
                    // A null @ServerTimestamp property takes the device clock here; Firestore
                    // writes the server's time of the write instead.
                    value = new Date();
                }
                map.put(property, encode(value));
            }
            for (Field field : clazz.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(DocumentId.class)) {
                    continue;
                }
                Object value = field.get(bean);
                if (value == null && field.isAnnotationPresent(ServerTimestamp.class)) {
                    value = new Date();
                }
                map.put(field.getName(), encode(value));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize object of type " + clazz.getName(), e);
        }
        return map;
    }

    private static boolean annotated(Class<?> clazz, Method getter, String property,
                                     Class<? extends java.lang.annotation.Annotation> annotation) {
        if (getter.isAnnotationPresent(annotation)) {
            return true;
        }
        Field field = findField(clazz, property);
        return field != null && field.isAnnotationPresent(annotation);
    }

    @SuppressWarnings("unchecked")
    static <T> T decode(Object value, Type type, DocumentReference reference) {
        if (value == null) {
            return null;
        }
        Class<?> raw = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        try {
            if (raw == Object.class) {
                return (T) encode(value);
            }
            if (raw == String.class) {
                return (T) (String) value;
            }
            if (raw == int.class || raw == Integer.class) {
                // Longs beyond the int range wrap here, so 2147483648 (2^31) becomes -2147483648;
                // Firestore throws instead.
                return (T) Integer.valueOf(((Number) value).intValue());
            }
            if (raw == long.class || raw == Long.class) {
                return (T) Long.valueOf(((Number) value).longValue());
            }
            if (raw == double.class || raw == Double.class) {
                return (T) Double.valueOf(((Number) value).doubleValue());
            }
            if (raw == float.class || raw == Float.class) {
                return (T) Float.valueOf(((Number) value).floatValue());
            }
            if (raw == boolean.class || raw == Boolean.class) {
                return (T) (Boolean) value;
            }
            if (raw == Date.class) {
                return (T) new Date(((Date) value).getTime());
            }
            if (raw == DocumentReference.class) {
                return (T) (DocumentReference) value;
            }
            if (raw.isEnum()) {
                return (T) Enum.valueOf((Class) raw, (String) value);
            }
            if (Collection.class.isAssignableFrom(raw)) {
                Type elementType = type instanceof ParameterizedType
                        ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
                List<Object> list = new ArrayList<>();
                for (Object element : (List<?>) value) {
                    list.add(decode(element, elementType, null));
                }
                return (T) list;
            }
            if (Map.class.isAssignableFrom(raw)) {
                Type valueType = type instanceof ParameterizedType
                        ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    map.put((String) entry.getKey(), decode(entry.getValue(), valueType, null));
                }
                return (T) map;
            }
            return (T) decodeBean((Map<String, Object>) value, raw, reference);
        } catch (ClassCastException e) {
            throw new RuntimeException("Could not deserialize object. Failed to convert a value of type "
                    + value.getClass().getName() + " to " + raw.getName(), e);
        }
    }

    private static Object decodeBean(Map<String, Object> map, Class<?> clazz, DocumentReference reference) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Method setter = findSetter(clazz, entry.getKey());
                if (setter != null) {
                    Object value = decode(entry.getValue(), setter.getGenericParameterTypes()[0], null);
                    if (value != null || !setter.getParameterTypes()[0].isPrimitive()) {
                        setter.invoke(bean, value);
                    }
                    continue;
                }
                Field field = findField(clazz, entry.getKey());
                // A stored field with no matching setter or field is skipped silently here;
                // Firestore logs a warning for it, or throws when the class is marked
                // @ThrowOnExtraProperties.
                if (field != null) {
                    Object value = decode(entry.getValue(), field.getGenericType(), null);
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(bean, value);
                    }
                }
            }
            if (reference != null) {
                for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (field.isAnnotationPresent(DocumentId.class)) {
                            field.setAccessible(true);
                            field.set(bean, field.getType() == DocumentReference.class ? reference : reference.getId());
                        }
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of type " + clazz.getName(), e);
        }
    }

    private static Method findSetter(Class<?> clazz, String property) {
        String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    @SuppressWarnings("unchecked")
    static Object getField(Map<String, Object> data, String fieldPath) {
        Object value = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(part);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static boolean hasField(Map<String, Object> data, String fieldPath) {
        String[] parts = fieldPath.split("\\.");
        Object value = data;
        for (int i = 0; i < parts.length - 1; i++) {
            value = ((Map<String, Object>) value).get(parts[i]);
            if (!(value instanceof Map)) {
                return false;
            }
        }
        return ((Map<String, Object>) value).containsKey(parts[parts.length - 1]);
    }

    @SuppressWarnings("unchecked")
    static void setField(Map<String, Object> data, String fieldPath, Object value) {
        String[] parts = fieldPath.split("\\.");
        Map<String, Object> map = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = map.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                map.put(parts[i], next);
            }
            map = (Map<String, Object>) next;
        }
        map.put(parts[parts.length - 1], value);
    }

    /** Firestore's order of values: null, booleans, numbers, dates, strings, references, then the rest. */
    static int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Number) {
            // NaN sorts last here, since Double.compare puts it above every number, while
            // Firestore puts NaN below all numbers; longs past 2^53 also lose precision, so
            // 9007199254740993 compares equal to 9007199254740992.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof DocumentReference) {
            return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
        }
        // Lists and maps share one rank and get no order here, while Firestore orders arrays
        // before maps and compares each by its contents.
        return a == null || a.equals(b) ? 0 : 1;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof Date) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        if (value instanceof DocumentReference) {
            return 5;
        }
        return 6;
    }
}
