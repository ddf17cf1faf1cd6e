/*
 * Gathers a request's form fields through Builder, which stores each non-null value as its
 * String.valueOf text under its name, in the order first added. Building copies the builder's map
 * once, so the built params stop following the builder. Every accessor, from getMap to a, returns
 * that same map object.
 */
package com.valmerix.retrofit2;

import java.util.LinkedHashMap;
import java.util.Map;

/** The form fields of one request, built name by name; a null value is left out. */
public class CommonParams {
    private final Map<String, String> map;

    public CommonParams(Builder builder) {
        // The copy keeps insertion order, and fields added to the builder after this point stay
        // out of these params.
        this.map = new LinkedHashMap<>(builder.map);
    }

    public Map<String, String> getMap() {
        return map;
    }

    public Map<String, String> build() {
        return map;
    }

    public Map<String, String> toMap() {
        return map;
    }

    public Map<String, String> asMap() {
        return map;
    }

    public Map<String, String> getParams() {
        return map;
    }

    public Map<String, String> getParamsMap() {
        return map;
    }

    public Map<String, String> map() {
        return map;
    }

    public Map<String, String> a() {
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }

    public static class Builder {
        private final Map<String, String> map = new LinkedHashMap<>();

        public Builder add(Object value, String name) {
            // A repeated name replaces the earlier value but keeps its first position. For
            // example, add(5, "id") stores "5", while add(null, "id") changes nothing.
            if (value != null) {
                map.put(name, String.valueOf(value));
            }
            return this;
        }

        public Builder addParam(Object value, String name) {
            return add(value, name);
        }

        public Builder addInt(int value, String name) {
            return add(value, name);
        }

        public Builder put(Object value, String name) {
            return add(value, name);
        }

        public CommonParams build() {
            return new CommonParams(this);
        }

        public Builder a(Object value, String name) {
            return add(value, name);
        }
    }
}
