package com.valmerix.activity;

/** What the gift steps screen constructs and never uses: it holds nothing. */
public final class GiftStepsPlaceholder {
}
