/*
 * Checks the course-creation form of a CreateCourseActivity on click and, if the form is complete,
 * sends the name, email, phone and a composed message with the cached token through
 * RestClient.applyForCourseCreation. A missing role choice shows a dialog. The validator calls are
 * joined with &&, so they run in order and stop at the first one that returns false.
 * CourseCreationCallback receives the reply along with this listener, the activity and the text
 * form of the parameters.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.view.View;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

public final class CreateCourseClickListener implements View.OnClickListener {
    public final CreateCourseActivity activity;

    public CreateCourseClickListener(CreateCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CreateCourseActivity activity = this.activity;
        // getCheckedRadioButtonId returns -1 when no button in the group is checked.
        if (activity.roleRadioGroup.getCheckedRadioButtonId() == -1) {
            new CommonDialog(activity).showDialog(null, "Please select whether you a student or a teacher", "OK", false, new RoleSelectionDismissListener());
        } else if (activity.validator.validateName(activity.nameInput) && activity.validator.validatePhone(activity.phoneInput) && activity.validator.validateEmail(activity.emailInput) && activity.validator.validateRequired(activity.titleInput, "The title for the course is required") && activity.validator.validateRequired(activity.qualificationsInput, "Your qualifications are required") && activity.validator.validateRequired(activity.messageInput, "The message is required")) {
            // Any checked id other than rbStudent counts as Teacher.
            String role = activity.roleRadioGroup.getCheckedRadioButtonId() == R.id.rbStudent ? "Student" : "Teacher";

            // For title "Math", message "Hi", role Student and qualifications "BSc", this builds
            // "Title: Math\nHi\n Student\nBSc", so the role line starts with a space.
            String str = "Title: " + activity.titleInput.getText().toString().trim() + "\n" +
                    activity.messageInput.getText().toString().trim() +
                    "\n " +
                    role + "\n" +
                    activity.qualificationsInput.getText().toString().trim();

            CommonParams.Builder builder = new CommonParams.Builder();
            builder.addParam(UserCacheManager.Companion.getInstance(activity).getToken(), "token");
            builder.addParam("YOUR_API_KEY", "apiKey");
            builder.addParam(activity.nameInput.getText().toString().trim(), "UserName");
            builder.addParam(activity.emailInput.getText().toString().trim(), "emailId");
            builder.addParam(str, "message");
            builder.addParam(activity.phoneInput.getText().toString().trim(), "contactNumber");
            CommonParams commonParams = new CommonParams(builder);

            RestClient.getClient().applyForCourseCreation(commonParams.build()).enqueue(new CourseCreationCallback(this, activity, commonParams.toString()));
        }
    }
}
