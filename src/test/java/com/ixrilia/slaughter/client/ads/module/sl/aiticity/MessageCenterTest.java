/*
 * Checks the message centre that the tender tab's bar icon opens. It borrows list, next, row and
 * stored from MyTenderTabTest; that next takes the expected activity class and returns the Intent.
 * The first test waits for the tab's unread dot, then opens the centre and marks one message read
 * through its dialog. It then marks all messages read and feeds RESULT_OK back to the main screen,
 * checking each step against both the row dots and the server's z_message_read values. The second
 * test signs in with an account that has nothing unread and checks that a toast says so without
 * asking for confirmation.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import static com.ixrilia.slaughter.client.ads.module.sl.auction.MyTenderTabTest.list;
import static com.ixrilia.slaughter.client.ads.module.sl.auction.MyTenderTabTest.next;
import static com.ixrilia.slaughter.client.ads.module.sl.auction.MyTenderTabTest.row;
import static com.ixrilia.slaughter.client.ads.module.sl.auction.MyTenderTabTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.MainActivity;
import com.ixrilia.slaughter.client.ads.R;
import com.ixrilia.slaughter.client.ads.module.tender.TenderFragment;
import com.ixrilia.slaughter.client.ads.widget.dialog.ConfirmDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The message centre, opened from the tender tab's bar icon: the list, a message's detail, marking read, the tab's unread dot. */
public class MessageCenterTest extends AppTest {

    @Test
    public void readMessagesLoseTheirDotAndTheTabsDotFollows() throws Exception {
        signIn();
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.customTab)).getChildAt(2).performClick();
        idle();
        Fragment tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TenderFragment).findFirst().get();
        // Child 0 of the icon group is the tappable icon, and child 1 is its unread dot.
        ViewGroup icon = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.action_bar_ll_right)).getChildAt(1);
        // The dot appears once the server reports unread messages.
        await(() -> icon.getChildAt(1).getVisibility() == View.VISIBLE);
        icon.getChildAt(0).performClick();
        // The Intent is kept so it can be handed back with the result at 408.
        Intent open = next(main, MessageCenterActivity.class);
        Activity center = start(open);
        RecyclerView rows = list(center, R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, row(rows, "中标通知").findViewById(R.id.fv_red).getVisibility());
        assertNotEquals(View.VISIBLE, row(rows, "系统公告").findViewById(R.id.fv_red).getVisibility());

        row(rows, "中标通知").performClick();
        assertTrue(dialogText().contains("您在麸皮原料采购招标中中标。"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "1".equals(stored("messages", "M2").get("z_message_read")));
        // Reading one message leaves M1 unread.
        assertEquals("0", stored("messages", "M1").get("z_message_read"));
        assertNotEquals(View.VISIBLE, row(rows, "中标通知").findViewById(R.id.fv_red).getVisibility());

        center.findViewById(R.id.tv_read).performClick();
        // Marking all read first asks for confirmation through a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> "1".equals(stored("messages", "M1").get("z_message_read")));
        assertNotEquals(View.VISIBLE, row(rows, "投标提醒").findViewById(R.id.fv_red).getVisibility());
        // M4 keeps "0" after marking all read.
        assertEquals("0", stored("messages", "M4").get("z_message_read"));

        // Acts as the centre returning RESULT_OK to the main screen, which then refreshes and
        // hides the tab's dot.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        await(() -> icon.getChildAt(1).getVisibility() == View.GONE);
    }

    @Test
    public void markingAllReadWithNothingUnreadSaysSo() throws Exception {
        // Signs in with a different account, using the arguments as they stand.
        signIn("13900000003", "abc12345", "1");
        Activity center = start(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        // The test waits for the loading dialog to close before tapping, so the unread count is
        // known.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        center.findViewById(R.id.tv_read).performClick();
        assertEquals("没有未读消息", ShadowToast.getTextOfLatestToast());
        // With nothing to mark, no ConfirmDialog is opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }
}
