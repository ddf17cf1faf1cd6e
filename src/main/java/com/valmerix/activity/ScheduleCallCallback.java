/*
 * Loads the purpose options for ScheduleCallBackActivity's call-back form and writes them into the
 * activity's fields purposeOptions, purposeAdapter and, on a tap, selectedPurpose. Tapping a row
 * stores its 1-based number, shows its text in tvPurpose and calls togglePurposeList. Both success
 * and failure end in showForm, which stops the spinner and swaps the placeholder for the form, so
 * the form opens even when no options arrived.
 */
package com.valmerix.activity;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import com.valmerix.datamodels.ScheduleCallResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ToastUtil;

/** Fills the call-back form's purpose list; a picked row becomes the request's purpose (from 1). */
public class ScheduleCallCallback extends ResponseResolver<ScheduleCallResponse> {
    private final ScheduleCallBackActivity activity;

    public ScheduleCallCallback(ScheduleCallBackActivity activity, Context context, String params, CommonParams commonParams) {
        super(context, "GetScheduleCallData", params);
        this.activity = activity;
    }

    @Override
    public void success(ScheduleCallResponse body) {
        // toArray with a zero-length array yields a String[] sized to the list; the click listener
        // indexes this same array, so it matches the adapter's rows.
        activity.purposeOptions = body.getPurposes().toArray(new String[0]);
        activity.purposeAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, activity.purposeOptions);
        activity.binding.lvPurpose.setAdapter(activity.purposeAdapter);
        activity.binding.lvPurpose.setOnItemClickListener((parent, view, position, id) -> {
            // Positions count from 0 but the purpose is numbered from 1: the first row (position
            // 0) stores 1, the third row stores 3.
            activity.selectedPurpose = position + 1;
            activity.binding.tvPurpose.setText(activity.purposeOptions[position]);
            activity.togglePurposeList();
        });
        showForm();
    }

    @Override
    public void failure(APIError error) {
        ToastUtil.show(activity, error.getErrorMessage());
        // On failure purposeOptions and lvPurpose keep whatever they had, yet the form is still
        // revealed.
        showForm();
    }

    private void showForm() {
        activity.binding.progressWheel.stopSpinning();
        activity.binding.rlPlaceholder.setVisibility(View.GONE);
        activity.binding.rlParent.setVisibility(View.VISIBLE);
    }
}
