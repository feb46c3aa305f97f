/*
 * Robolectric tests for the branch (lock group) screen and for moving a lock to another account,
 * run against StandInServer. The first test adds, deletes and renames branches through input and
 * menu dialogs, then resumes the main screen and checks its pager pages. The second seeds a lock
 * for OWNER, moves it to OTHER, and checks both accounts' lock lists. answer is the shared step
 * for confirming an input dialog and waiting for the server's reply toast.
 */
package com.ixtavia.lockapp.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.Session;
import com.ixtavia.lockapp.controller.activity.BranchActivity;
import com.ixtavia.lockapp.controller.activity.MainActivity;
import com.ixtavia.lockapp.controller.activity.MoveActivity;
import com.ixtavia.lockapp.controller.activity.MoveDeviceActivity;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import serverstub.StandInServer;

import static com.ixtavia.lockapp.Ui.settle;
import static com.ixtavia.lockapp.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Branches (lock groups) and transferring locks to another account. */
@RunWith(RobolectricTestRunner.class)
public class GroupsAndTransferTest {

    /**
     * Account that logs in and owns the branches and the lock.
     */
    static final String OWNER = "13800000004";
    /**
     * Registered during the transfer test so a move to it can succeed.
     */
    static final String OTHER = "13800000005";

    @After
    public void tearDown() throws Exception {
        settle();
    }

    /** Types into the latest input dialog and confirms it, then waits for the reply's toast. */
    private void answer(String text, String toast) throws Exception {
        // The dialog must already be open, from the caller's last click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        // Without this reset, an earlier identical toast could end the wait at once.
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the exact reply text, so a different outcome times out instead of passing.
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void branchesAreListedAddedRenamedDeleted() throws Exception {
        ActivityController<MainActivity> home = Session.mainScreen(OWNER, "secret1");
        BranchActivity branches = Session.open(home.get(), R.id.fendianlayout, BranchActivity.class);
        final SwipeMenuListView list = branches.findViewById(R.id.housttypelistview);
        // The account starts with one branch before any are added.
        waitUntil(() -> list.getAdapter().getCount() == 1);

        branches.findViewById(R.id.btnRight).performClick();
        // An empty name is refused and adds no row, so the next add makes the count 2.
        answer("", "Could not add");
        branches.findViewById(R.id.btnRight).performClick();
        answer("Shop A", "Added");
        waitUntil(() -> list.getAdapter().getCount() == 2);
        branches.findViewById(R.id.btnRight).performClick();
        answer("Shop C", "Added");
        waitUntil(() -> list.getAdapter().getCount() == 3);

        list.openMenu(2);
        ShadowToast.reset();
        // In this menu item 1 is delete, and it takes effect without a confirmation dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast()));
        // Resuming the main screen reloads it; its pager has one page per branch, so two are left
        // after the delete.
        home.pause().resume();
        final ViewPager pager = home.get().findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

        list.openMenu(1);
        // Item 0 is rename, whose input dialog is answered next once settle has let it open.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        answer("Shop B", "Changed");
        home.pause().resume();
        // The rename shows as the pager title of page 1 after the reload.
        waitUntil(() -> "Shop B".equals(pager.getAdapter().getPageTitle(1)));
    }

    @Test
    public void transferMovesLocksToAnotherAccount() throws Exception {
        StandInServer server = StandInServer.startOnce();
        ActivityController<MainActivity> home = Session.mainScreen(OWNER, "secret1");
        // Creates the target account; a move to an account that does not exist ends in the "no
        // such account" toast below.
        Session.register(OTHER, "secret2");
        Map<String, Object> lock = new HashMap<>();
        lock.put("id", "900");
        lock.put("name", "Front door");
        lock.put("sn", "nb900");
        ((List<Map<String, Object>>) server.accounts.get(OWNER).groups.get(0).get("locks")).add(lock);

        final MoveDeviceActivity pick = Session.open(home.get(), R.id.rl_transfer, MoveDeviceActivity.class);
        final ListView locks = pick.findViewById(R.id.lv_device);
        waitUntil(() -> locks.getAdapter().getCount() == 1);
        // Selects the only lock before pressing add in the picker, which opens the move screen.
        locks.performItemClick(null, 0, 0);
        final MoveActivity move = Session.open(pick, R.id.btn_add, MoveActivity.class);

        ((TextView) move.findViewById(R.id.edt_username)).setText("13899999999");
        move.findViewById(R.id.btn_add).performClick();
        waitUntil(() -> "no such account".equals(ShadowToast.getTextOfLatestToast()));
        // Lets the refusal finish before the second try, so its work does not overlap the next
        // request.
        settle();

        ((TextView) move.findViewById(R.id.edt_username)).setText(OTHER);
        move.findViewById(R.id.btn_add).performClick();
        // A successful move starts the main screen again.
        waitUntil(() -> shadowOf(move).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(move).getNextStartedActivity().getComponent().getClassName());

        home.pause().resume();
        final ListView mine = home.get().findViewById(R.id.locklistview);
        // After a reload the owner's list is empty, so the lock has left this account.
        waitUntil(() -> mine.getAdapter().getCount() == 0);
        Session.login(OTHER, "secret2");
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged in as OTHER, a fresh main screen lists the one moved lock; the null check covers
        // the list view not existing yet.
        waitUntil(() -> other.findViewById(R.id.locklistview) != null
                && ((ListView) other.findViewById(R.id.locklistview)).getAdapter().getCount() == 1);
    }
}
