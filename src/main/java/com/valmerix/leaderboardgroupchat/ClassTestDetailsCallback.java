package com.valmerix.leaderboardgroupchat;

import android.widget.Toast;

import com.valmerix.datamodels.ClassTestDetails;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** Hands a class test's details to the view model, or shows why they could not be had. */
public class ClassTestDetailsCallback extends ResponseResolver<ClassTestDetails> {
    private final TestDetailViewModel viewModel;

    public ClassTestDetailsCallback(TestDetailViewModel viewModel, TestDetailTableActivity activity, String params) {
        super(activity, "ClassTestDetails", params);
        this.viewModel = viewModel;
    }

    @Override
    public void success(ClassTestDetails details) {
        viewModel.testDetailsData.setValue(details);
    }

    @Override
    public void failure(APIError error) {
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
