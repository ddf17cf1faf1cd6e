package androidx.activity;

/** What the gift steps screen constructs under this short name and never uses: it holds nothing. */
public final class B {
}
