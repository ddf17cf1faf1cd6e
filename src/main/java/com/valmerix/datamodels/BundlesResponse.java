package com.valmerix.datamodels;

import java.util.List;

/** The bundles bought together for a category. */
public class BundlesResponse {
    public List<BundleItem> data;
}
