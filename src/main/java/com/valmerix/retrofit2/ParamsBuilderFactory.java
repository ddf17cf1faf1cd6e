package com.valmerix.retrofit2;


/** The app's request-builder helper. */
public final class ParamsBuilderFactory {
    private ParamsBuilderFactory() {
    }

    /** A builder that already holds one field. */
    public static CommonParams.Builder builderOf(String name, Object value) {
        return new CommonParams.Builder().add(value, name);
    }
}
