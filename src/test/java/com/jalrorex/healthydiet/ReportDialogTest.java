/*
 * Drives the food report dialog under Robolectric and checks what it logs under the
 * FirebaseCrashlytics tag. report() opens the dialog from a quick-add screen, choose() clicks one
 * reason row in its list, and reported() reads the logged messages back. Each test picks a reason,
 * submits, and then inspects that log.
 */
package com.jalrorex.healthydiet;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.healthydiet.activities.QuickAddActivity;
import com.jalrorex.healthydiet.utils.ReportDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H6: a food is reported with a chosen reason through the crash-reporting call. */
@RunWith(RobolectricTestRunner.class)
public class ReportDialogTest {

    /**
     * Raises the dialog for the food id and measure text and takes it as the latest alert dialog.
     * It then idles the main looper so the dialog's posted work has run before the caller touches
     * its views.
     */
    private static AlertDialog report() {
        new ReportDialog().raiseReportDialog(Robolectric.setupActivity(QuickAddActivity.class), "food_banana", "Serving");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void choose(AlertDialog dialog, int position) {
        // Advancing the looper first gives the list time to lay out;
        // findViewHolderForAdapterPosition returns null for a row that has no view holder yet.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        RecyclerView choices = dialog.findViewById(R.id.report_recyclerview);
        choices.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static List<String> reported() {
        // Messages logged under the tag, in order; the tests expect one "setCustomKey" message per
        // key plus "recordException".
        return ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void chosenReasonIsSent() {
        AlertDialog dialog = report();
        assertEquals(5, ((RecyclerView) dialog.findViewById(R.id.report_recyclerview)).getAdapter().getItemCount());
        // Position 1 is the row sent as "Wrong nutritional info".
        choose(dialog, 1);
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(reported().containsAll(List.of("setCustomKey: food_id=food_banana",
                "setCustomKey: reason=Wrong nutritional info", "setCustomKey: measure_items=Serving", "recordException")));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherSendsTheTypedReason() {
        AlertDialog dialog = report();
        // The first choice is replaced by the last row, whose reason is the text typed into
        // other_reason.
        choose(dialog, 0);
        choose(dialog, 4);
        ((EditText) dialog.findViewById(R.id.other_reason)).setText("Too salty");
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(reported().contains("setCustomKey: reason=Too salty"));
    }
}
