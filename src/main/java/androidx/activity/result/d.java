package androidx.activity.result;

import com.valmerix.retrofit2.CommonParams;

/** The app's request-builder helper, under the short name its callers use. */
public final class d {
    private d() {
    }

    /** A builder that already holds one field. */
    public static CommonParams.Builder a(String name, Object value) {
        return new CommonParams.Builder().add(value, name);
    }
}
