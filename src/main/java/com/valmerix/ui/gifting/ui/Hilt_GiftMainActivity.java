package com.valmerix.ui.gifting.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * The base that Hilt's plugin would generate for GiftMainActivity; no plugin runs here and the
 * screen injects nothing, so it holds only the binding that the screen creates.
 */
public abstract class Hilt_GiftMainActivity extends AppCompatActivity {
    private ViewBinding binding;

    public abstract ViewBinding createBinding();

    /** The screen's binding, created on first use. */
    public ViewBinding requireBinding() {
        if (binding == null) {
            binding = createBinding();
        }
        return binding;
    }
}
