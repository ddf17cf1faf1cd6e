package androidx.activity;

import com.valmerix.retrofit2.CommonParams;

/** The app's request-builder helpers, under the short name their callers use. */
public final class b {
    private b() {
    }

    /** Adds value under name to builder, then builds the params of target. */
    public static CommonParams f(int value, CommonParams.Builder builder, String name, CommonParams.Builder target) {
        builder.add(value, name);
        return new CommonParams(target);
    }
}
