package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.valmerix.activity.CreateCourseActivity;
import com.valmerix.activity.FAQActivity;
import com.valmerix.home.HomeActivity;
import com.valmerix.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    /** Taps home's button of that label and returns the screen it starts. */
    static Intent fromHome(String label) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout screens = home.findViewById(R.id.screens);
        for (int i = 0; i < screens.getChildCount(); i++) {
            if (((Button) screens.getChildAt(i)).getText().toString().equals(label)) {
                screens.getChildAt(i).performClick();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no " + label + " on home");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static FAQActivity faqWithCategories() throws Exception {
        FAQActivity faq = open(FAQActivity.class, fromHome("FAQs"));
        ListView categories = faq.findViewById(R.id.lvCategories);
        ServerRule.await("categories", () -> categories.getAdapter() != null);
        return faq;
    }

    @Test
    public void faqShowsACategorysAnswersAndRequestsAccountDeletionByEmail() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        FAQActivity faq = faqWithCategories();
        ListView categories = faq.findViewById(R.id.lvCategories);
        assertEquals(3, categories.getAdapter().getCount());
        categories.performItemClick(null, 0, 0);
        ServerRule.await("questions", () -> faq.faqAdapter.getGroupCount() == 2);
        assertEquals("FAQs: Account", ((TextView) faq.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, categories.getVisibility());
        ExpandableListView list = faq.findViewById(R.id.elvFaqs);
        View answer = faq.faqAdapter.getChildView(1, 0, true, null, list);
        assertTrue(((TextView) answer.findViewById(R.id.tvFaqAnswer)).getText().toString().startsWith("Yes. Tap Delete my account"));
        assertEquals(View.VISIBLE, faq.deleteAccountView.getVisibility());
        faq.deleteAccountView.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("A verification link will be sent"));
        ServerRule.await("email", () -> server.state.getAsJsonArray("outbox").size() == 1);
        JsonObject mail = server.state.getAsJsonArray("outbox").get(0).getAsJsonObject();
        assertEquals("asha@example.com", mail.get("to").getAsString());
        faq.onBackPressed();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals("FAQs", ((TextView) faq.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void applyingToCreateACourseChecksTheFormThenSendsIt() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        FAQActivity faq = faqWithCategories();
        ((ListView) faq.findViewById(R.id.lvCategories)).performItemClick(null, 2, 2);
        CreateCourseActivity form = open(CreateCourseActivity.class, shadowOf(faq).getNextStartedActivity());
        form.findViewById(R.id.btnSubmit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RadioButton) form.findViewById(R.id.rbTeacher)).setChecked(true);
        ServerRule.type(form, R.id.etPhone, "12ab");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter a valid phone number", form.phoneInput.getError().toString());
        ServerRule.type(form, R.id.etPhone, "9876500001");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("The title for the course is required", form.titleInput.getError().toString());
        ServerRule.type(form, R.id.etTitle, "Organic Chemistry");
        ServerRule.type(form, R.id.etQualifications, "MSc Chemistry");
        ServerRule.type(form, R.id.etMessage, "Ten years of teaching");
        form.findViewById(R.id.btnSubmit).performClick();
        ServerRule.await("application kept", () -> server.state.getAsJsonArray("courseApplications").size() == 1);
        JsonObject application = server.state.getAsJsonArray("courseApplications").get(0).getAsJsonObject();
        assertEquals("Title: Organic Chemistry\nTen years of teaching\n Teacher\nMSc Chemistry", application.get("message").getAsString());
        ServerRule.await("form closed", form::isFinishing);
    }
}
