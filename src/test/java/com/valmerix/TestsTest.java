package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.TestModeChooseActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TestsTest {
    /** The instructions screen as ContentNavigator.openQuiz opens it from a course's content list. */
    private static TestInstructionsActivity instructions(String quizId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestInstructionsActivity.class)
                .putExtra("quizId", quizId).putExtra("courseId", "11").putExtra("docsVideosList", "[]")
                .putExtra("position", 1).putExtra("sourceType", 4).putExtra("sourceId", "");
        return Robolectric.buildActivity(TestInstructionsActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        ServerRule.await("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String dialogMessage() throws InterruptedException {
        ServerRule.await("dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aFreeTestShowsItsInstructionsAndStarts() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        TestInstructionsActivity screen = instructions("501");
        ServerRule.await("test shown", () -> text(screen, R.id.tvTestName).equals("Electric Charges: Chapter Test"));
        assertEquals("3", text(screen, R.id.tvTotalQuestions));
        assertEquals("30 min", text(screen, R.id.tvTime));
        assertEquals("12", text(screen, R.id.tvTotalMarks));
        screen.findViewById(R.id.rlStartQuiz).performClick();
        Intent next = awaitStarted(screen);
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g-501", next.getStringExtra("quizGuid"));
        assertEquals("12", next.getStringExtra("subCourseId"));
    }

    @Test
    public void aPaidTestOpensThePlansForAnUnpaidUser() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        TestInstructionsActivity screen = instructions("502");
        ServerRule.await("test shown", () -> text(screen, R.id.tvTestName).equals("Optics Mock Test"));
        screen.findViewById(R.id.rlStartQuiz).performClick();
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PaymentBaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("qid=502", next.getStringExtra("id"));
        assertEquals(7, next.getIntExtra("bundleId", 0));
    }

    @Test
    public void aTestThatHasNotStartedCannotBeTaken() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        TestInstructionsActivity screen = instructions("503");
        ServerRule.await("test shown", () -> text(screen, R.id.tvTestName).startsWith("Current Electricity"));
        assertEquals(screen.getString(R.string.no_limit), text(screen, R.id.tvTime));
        screen.findViewById(R.id.rlStartQuiz).performClick();
        assertEquals("This test has not started yet!", dialogMessage());
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void aTestTheServerDoesNotKnowShowsItsMessage() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        TestInstructionsActivity screen = instructions("999");
        ServerRule.await("panel", () -> text(screen, R.id.tvDate).equals("This test is no longer available."));
        ServerRule.await("course content", () -> screen.contentPages.size() == 4);
    }
}
