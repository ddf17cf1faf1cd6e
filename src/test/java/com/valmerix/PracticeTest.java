package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valmerix.activity.DynamicTestActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /** The practice test builder with the extras its starter passes: the course, sub-course and a name. */
    private static DynamicTestActivity builder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicTestActivity.class)
                .putExtra("courseId", "11").putExtra("subCourseId", "").putExtra("name", "Physics practice");
        return Robolectric.buildActivity(DynamicTestActivity.class, intent).setup().get();
    }

    private static void pick(DynamicTestActivity screen, int count, int level) {
        GridView grid = screen.binding.gridView;
        grid.getAdapter().getView(count, null, grid).findViewById(R.id.cvNumber).performClick();
        RecyclerView levels = screen.binding.rvDifficultyLevel;
        levels.measure(0, 0);
        levels.layout(0, 0, 720, 4000);
        levels.findViewHolderForAdapterPosition(level).itemView.performClick();
    }

    @Test
    public void aPracticeTestIsMadeOfTheCoursesQuestionsAtTheChosenLevelAndScored() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        DynamicTestActivity screen = builder();
        ServerRule.await("help", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pick(screen, 0, 0);
        screen.binding.tvCreateTest.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("count", 0));
        assertEquals(1, next.getIntExtra("quesLevel", -1));

        TestActivity test = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        LinearLayout questions = test.findViewById(R.id.llQuestions);
        ServerRule.await("easy questions of the free tests", () -> questions.getChildCount() == 6);
        ((RadioGroup) questions.getChildAt(1)).getChildAt(1).performClick();
        ((RadioGroup) questions.getChildAt(5)).getChildAt(2).performClick();
        test.findViewById(R.id.tvSubmit).performClick();
        ServerRule.await("result", () -> shadowOf(test).peekNextStartedActivity() != null);
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("score", -1));
        assertEquals(3, result.getIntExtra("totalMarks", -1));
        JsonObject attempt = server.state.getAsJsonArray("attempts").get(0).getAsJsonObject();
        assertEquals("practice", attempt.get("quizId").getAsString());
    }

    @Test
    public void nothingIsCreatedUntilACountAndALevelArePicked() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        DynamicTestActivity screen = builder();
        screen.binding.gridView.getAdapter().getView(1, null, screen.binding.gridView).findViewById(R.id.cvNumber).performClick();
        screen.binding.tvCreateTest.performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        ServerRule.await("count shown", () -> screen.binding.tvNumberOfTests.getText().toString().equals("Practice tests you created: 0"));
    }
}
