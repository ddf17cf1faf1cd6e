/*
 * A bottom sheet with one text field for a UPI id. Each edit trims the text, matches it against
 * VPA, and stores the outcome in isVpaValid and verifyResult for the submit handler to read later.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valmerix.R;
import com.valmerix.databinding.BottomSheetVpaInputBinding;

import java.util.regex.Pattern;

/**
 * Asks for the UPI id (VPA) to pay with. The id is checked as it is typed; the submit button hands
 * a valid one to the listener.
 */
public class VpaInputBottomSheet extends BottomSheetDialogFragment {
    /**
     * Two to 256 word characters, dots or hyphens, then @, then a letter and 1 to 63 letters or
     * digits. For example, "ab.c@bank1" matches, while "a@bank" fails on length.
     */
    private static final Pattern VPA = Pattern.compile("^[\\w.\\-]{2,256}@[A-Za-z][A-Za-z0-9]{1,63}$");

    public interface Listener {
        void onSubmit(String vpa);
    }

    /** The check of the typed id: code 0 when it is a UPI id, the id itself as its result. */
    public static class VerifyResult {
        /**
         * 0 when the trimmed text matched VPA, 1 otherwise.
         */
        public final int code;
        public final String result;

        public VerifyResult(int code, String result) {
            this.code = code;
            this.result = result;
        }
    }

    public Listener listener;
    public boolean isVpaValid;
    /**
     * Set from resources in onCreateView, so it is null before the view exists.
     */
    public String errorMessage;
    /**
     * Null until the first edit, so an untouched field leaves it unset.
     */
    public VerifyResult verifyResult;
    private BottomSheetVpaInputBinding binding;

    /**
     * Needed when the system recreates the fragment; listener is then null until set.
     */
    public VpaInputBottomSheet() {
    }

    public VpaInputBottomSheet(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns null before onCreateView.
     */
    public BottomSheetVpaInputBinding requireBinding() {
        return binding;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BottomSheetVpaInputBinding.inflate(inflater, container, false);
        errorMessage = getString(R.string.invalid_vpa);
        binding.etVpa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so spaces around an id don't fail the check.
                String vpa = s.toString().trim();
                isVpaValid = VPA.matcher(vpa).matches();
                verifyResult = new VerifyResult(isVpaValid ? 0 : 1, vpa);
            }
        });
        binding.btnSubmit.setOnClickListener(new com.valmerix.activity.ActionClickListener(this, 9));
        return binding.getRoot();
    }
}
