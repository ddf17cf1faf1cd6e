/*
 * Opens a bottom sheet for creating a class group, inflated with the adapter's activity. The
 * sheet's Create button gets a CreateClassGroupClickListener that holds this listener, the binding
 * and the dialog, so it has the sheet's views and the dialog to work with.
 */
package com.valmerix.adapter;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.databinding.CreateClassSheetBinding;

/** Opens the new-class sheet, whose Create button sends the name. */
public final class CreateClassButtonListener implements View.OnClickListener {
    public final ClassGroupAdapter adapter;

    public CreateClassButtonListener(ClassGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BottomSheetDialog dialog = new BottomSheetDialog(adapter.context);
        CreateClassSheetBinding binding = CreateClassSheetBinding.inflate(adapter.context.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        binding.btnCreate.setOnClickListener(new CreateClassGroupClickListener(this, binding, dialog));
        dialog.show();
    }
}
