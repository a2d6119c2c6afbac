/*
 * Drives the drawer, leaderboard, pending-request, add-friend and head-to-head screens under
 * Robolectric, using the server and sign-in helpers inherited from JobTest, then checks what the
 * screens render, which activities they start and what the server records. Most tests seed the
 * server through friendsOfAnn, sign Ann in, build an activity and wait until its lists render
 * before asserting. Rows are read back as text through rows and rowCount. Two tests collect
 * UserActionFinished events from RxBus.getInstance() and unsubscribe at their end, so later tests
 * cannot add to their lists.
 */
package com.lorreto.fithub.ui.leaderboard;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorreto.fithub.JobTest;
import com.lorreto.fithub.R;
import com.lorreto.fithub.data.models.UserActionFinished;
import com.lorreto.fithub.helpers.FithubDate;
import com.lorreto.fithub.syncing.RxBus;
import com.lorreto.fithub.ui.home.HomeActivity;
import com.lorreto.fithub.ui.profile.UserProfileActivity;
import com.lorreto.fithub.ui.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The drawer, the leaderboards, friend requests, head to head and profiles.
 */
public class LeaderboardTest extends JobTest {

    static final String BOB = "bob@mail.example";
    static final String CARL = "carl@mail.example";
    /**
     * Worked out once, when the class loads, from FithubDate at hour 0, so every day seeded in
     * these tests carries the same timestamp.
     */
    static final long TODAY = new FithubDate().getNewDateForHour(0).getTime();

    /** Ann, friends with Bob, with a request from Carl; everyone has walked today. */
    private void friendsOfAnn() {
        // Bob and Carl are registered with the last flag true; Ann is not registered here, so the
        // tests that need her on the nearby and global boards add her themselves.
        server.addUser(BOB, "Bob", "Ray", true);
        server.addUser(CARL, "Carl", "Moe", true);
        // The requester comes first in relate: Carl asked Ann, which gives the drawer badge its
        // count of 1 and the pending list its single row.
        server.relate(ANN, BOB, "FRIENDS");
        server.relate(CARL, ANN, "PENDING");
        // Per person the first two figures are Ann 5000/4000, Bob 9000/1000 and Carl 2000/1500.
        // The friends board expects Bob (9000) above Ann (5000), and the distance sort expects Ann
        // first and Bob last.
        server.addDay(ANN, "FITBIT", TODAY, 5000, 4000, 0, 0);
        server.addDay(BOB, "FITBIT", TODAY, 9000, 1000, 0, 0);
        server.addDay(CARL, "FITBIT", TODAY, 2000, 1500, 0, 0);
    }

    /**
     * getChildCount counts only the rows the RecyclerView has laid out, so this reads what is on
     * screen rather than the adapter's size. Each row's texts are joined with single spaces, which
     * lets the tests match a name such as "Bob Ray" with startsWith.
     */
    private static List<String> rows(UserListFragment list) {
        RecyclerView recycler = (RecyclerView) list.getView().findViewById(R.id.recyclerview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) rows.add(String.join(" ", texts(recycler.getChildAt(i))));
        return rows;
    }

    /**
     * Uses the same laid-out count as rows, without reading text; an empty list gives 0.
     */
    private static int rowCount(UserListFragment list) {
        return ((RecyclerView) list.getView().findViewById(R.id.recyclerview)).getChildCount();
    }

    @Test
    public void theDrawerShowsThePersonAndPendingRequestsAndNavigates() {
        friendsOfAnn();
        signedIn(ANN, "Ann", "Lee");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = (NavigationView) home.findViewById(R.id.nav_view);
        View badge = nav.getMenu().findItem(R.id.nav_leaderboard).getActionView();

        // The pending count reaches the badge asynchronously, so the test waits for "1" before
        // reading the header.
        idleUntil(() -> texts(badge).contains("1"));
        List<String> header = texts(nav.getHeaderView(0));
        assertEquals("Ann Lee", header.get(0));
        // Only the " steps" suffix is pinned, because the number depends on the day's data.
        assertTrue(header.get(1).endsWith(" steps"));

        // Each nextStarted call takes the next started intent in turn: settings first, then the
        // leaderboard, then the profile.
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_settings));
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_leaderboard));
        Intent leaderboard = nextStarted();
        assertEquals(LeaderboardActivity.class.getName(), leaderboard.getComponent().getClassName());
        // Opening the leaderboard from the drawer must clear the task, so the flag bit is checked
        // on its own.
        assertTrue((leaderboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        click(nav.getHeaderView(0).findViewById(R.id.profile_image));
        Intent profile = nextStarted();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opened from the header image carries the signed-in person's username as its
        // extra.
        assertEquals(ANN, profile.getStringExtra("username"));
    }

    @Test
    public void theBoardsListTheirPeopleOrSayWhyNot() {
        friendsOfAnn();
        signedIn(ANN, "Ann", "Lee");
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();

        // The friends board holds only Bob and Ann; Carl's request is still pending, so he is left
        // off.
        idleUntil(() -> rowCount(board.mFriendsFragment) == 2);
        assertTrue(rows(board.mFriendsFragment).get(0).startsWith("Bob Ray"));
        assertTrue(rows(board.mFriendsFragment).get(1).startsWith("Me"));
        // Ann has no location and is not registered as sharing, so the second text on each of the
        // other boards is its disabled message.
        assertTrue(texts(board.mNearbyFragment.getView()).get(1).startsWith("Location is not enabled."));
        assertTrue(texts(board.mGlobalFragment.getView()).get(1).startsWith("Global is not enabled."));
    }

    @Test
    public void nearbyAndGlobalListWhoSharesAndTheRegionCanChange() {
        friendsOfAnn();
        // Registering Ann again, with the flag true, puts her on the nearby and global boards.
        server.addUser(ANN, "Ann", "Lee", true);
        server.locate(ANN, 40.71, -74.01);
        server.locate(BOB, 40.75, -74.05);
        // Carl sits about 0.7 degrees south and 0.9 west of Ann, so he is counted in the first
        // scope (three rows) and dropped once the region becomes the city (two rows).
        server.locate(CARL, 40.01, -74.90);
        signedIn(ANN, "Ann", "Lee");
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();

        idleUntil(() -> rowCount(board.mNearbyFragment) == 3 && rowCount(board.mGlobalFragment) == 3);
        // The first nearby request must use scope=state. The full request list is the failure
        // message, so a mismatch shows what was actually sent.
        assertTrue(server.requests().toString(), server.requests().contains("GET /api/friends/nearby?username=ann%40mail.example&scope=state"));

        ((android.support.v4.view.ViewPager) board.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The sort layout is shown on page 1 of the pager.
        assertEquals(View.VISIBLE, board.mSortLayout.getVisibility());
        click(board.mSortLayout);
        AlertDialog region = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing the dialog's first item and confirming switches the region; the request checked
        // below shows that this item is the city scope.
        region.getListView().performItemClick(region.getListView().getChildAt(0), 0, 0);
        region.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        idleUntil(() -> rowCount(board.mNearbyFragment) == 2);
        assertTrue(server.requests().contains("GET /api/friends/nearby?username=ann%40mail.example&scope=city"));

        // A new friend who doesn't share joins the friends list alone.
        server.addUser("dee@mail.example", "Dee", "Fox", false);
        // Dee asks Ann, so Ann has two pending rows: Carl's and Dee's.
        server.relate("dee@mail.example", ANN, "PENDING");
        PendingFriendsActivity pending = Robolectric.buildActivity(PendingFriendsActivity.class).setup().get();
        idleUntil(() -> rowCount(pending.mPendingListFragment) == 2);
        // The order of the two pending rows is not assumed; Dee's row is found by its text.
        int dee = rows(pending.mPendingListFragment).get(0).startsWith("Dee") ? 0 : 1;
        click(((RecyclerView) pending.findViewById(R.id.recyclerview)).getChildAt(dee).findViewById(R.id.btn_accept));
        // Accepting Dee makes the friends board Bob, Ann and Dee.
        idleUntil(() -> rowCount(board.mFriendsFragment) == 3);
        // Gives any refresh of the other boards time to land. Dee was registered as not sharing,
        // so global must stay at 3 and nearby at 2.
        idleFor(200);
        assertEquals(3, rowCount(board.mGlobalFragment));
        assertEquals(2, rowCount(board.mNearbyFragment));
    }

    @Test
    public void theSortRanksEveryBoardByTheChosenMetric() {
        friendsOfAnn();
        server.addUser(ANN, "Ann", "Lee", true);
        signedIn(ANN, "Ann", "Lee");
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        idleUntil(() -> rowCount(board.mGlobalFragment) == 3);

        // Position 3 of the sort spinner ranks by distance, which the rows show in miles.
        board.mSpinnerSort.setSelection(3);
        idleUntil(() -> rows(board.mGlobalFragment).get(0).startsWith("Me"));
        // Ann's second figure, 4000, shows as 2.49 miles (4000 / 1609.344 ≈ 2.486); Bob, at 1000,
        // is ranked last of the three.
        assertEquals("Me 2.49 miles", rows(board.mGlobalFragment).get(0));
        assertTrue(rows(board.mGlobalFragment).get(2).startsWith("Bob Ray"));
    }

    @Test
    public void acceptingARequestMakesAFriendAndTellsTheLists() {
        friendsOfAnn();
        signedIn(ANN, "Ann", "Lee");
        List<UserActionFinished> told = new ArrayList<>();
        // Every UserActionFinished posted while the subscription is open is collected into told.
        Subscription listening = RxBus.getInstance().register(UserActionFinished.class, told::add);
        PendingFriendsActivity pending = Robolectric.buildActivity(PendingFriendsActivity.class).setup().get();
        idleUntil(() -> rowCount(pending.mPendingListFragment) == 1);

        click(((RecyclerView) pending.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.btn_accept));

        // The accepted row must disappear and the confirmation naming Carl must be shown before
        // the server and the bus are checked.
        idleUntil(() -> rowCount(pending.mPendingListFragment) == 0 && texts(pending).contains("You and " + CARL + " are now friends"));
        assertEquals("FRIENDS", server.relationshipStatus(CARL, ANN));
        // The first event names the newly accepted friend, Carl.
        assertEquals(CARL, told.get(0).getUser().getUsername());

        // A request the server no longer has is refused, and the lists are told nothing.
        server.addUser("dee@mail.example", "Dee", "Fox", true);
        server.relate("dee@mail.example", ANN, "PENDING");
        PendingFriendsActivity again = Robolectric.buildActivity(PendingFriendsActivity.class).setup().get();
        idleUntil(() -> rowCount(again.mPendingListFragment) == 1);
        // reset clears the server after Dee's row is listed, so accepting it refers to a request
        // the server no longer holds.
        server.reset();
        click(((RecyclerView) again.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.btn_accept));
        idleUntil(() -> texts(again).contains("No friend request from dee@mail.example"));
        // The refused accept posts nothing, so the count stays at the one event for Carl.
        assertEquals(1, told.size());
        listening.unsubscribe();
    }

    @Test
    public void aRequestDeclinedFromTheNotificationAddsNobodyToTheLists() {
        friendsOfAnn();
        signedIn(ANN, "Ann", "Lee");
        List<UserActionFinished> told = new ArrayList<>();
        Subscription listening = RxBus.getInstance().register(UserActionFinished.class, told::add);

        // These extras match what a notification action carries. Building LeaderboardActivity with
        // them declines Carl's request without any tap.
        Robolectric.buildActivity(LeaderboardActivity.class, new Intent()
                .putExtra("user1", CARL).putExtra("user2", ANN).putExtra("action", "decline")).setup();

        idleUntil(() -> "DECLINED".equals(server.relationshipStatus(CARL, ANN)));
        // The pause gives any late bus event time to arrive before checking that none was posted.
        idleFor(200);
        assertTrue(told.isEmpty());
        listening.unsubscribe();
    }

    @Test
    public void addingAFriendFindsThemAndSendsTheRequest() {
        friendsOfAnn();
        server.addUser("bea@mail.example", "Bea", "Long", false);
        signedIn(ANN, "Ann", "Lee");
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        idleFor(200);
        EditText search = (EditText) add.findViewById(R.id.search_input);

        // A query of spaces still reaches the search endpoint, and the list must stay empty.
        search.setText("   ");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /api/search/users")));
        // Lets any search reply render before the rows are counted.
        idleFor(100);
        assertEquals(0, rowCount(add.mAddFriendsFragment));

        search.setText("bea");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The search for "bea" finds her even though she was registered as not sharing.
        idleUntil(() -> rowCount(add.mAddFriendsFragment) == 1);
        click(((RecyclerView) add.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.btn_add));

        idleUntil(() -> rowCount(add.mAddFriendsFragment) == 0 && texts(add).contains("Friend request sent to bea@mail.example"));
        // The stored relation has Ann as requester, the same order friendsOfAnn uses for Carl's
        // request.
        assertEquals("PENDING", server.relationshipStatus(ANN, "bea@mail.example"));
    }

    @Test
    public void headToHeadSetsBothAveragesOnOneScale() {
        friendsOfAnn();
        signedIn(ANN, "Ann", "Lee");
        // The User extra is built by Moshi from the server's own JSON map for Bob, so it carries
        // the same fields the server holds.
        Intent intent = new Intent().putExtra("user", new com.squareup.moshi.Moshi.Builder().build()
                .adapter(com.lorreto.fithub.data.models.User.class).fromJsonValue(server.user(BOB)));
        HeadToHeadActivity headToHead = Robolectric.buildActivity(HeadToHeadActivity.class, intent).setup().get();

        // Both expected values come from the server's stepsAverage and go through the same
        // Formatter the screen uses, so the test does not depend on how the average is worked out.
        int bob = ((Number) server.user(BOB).get("stepsAverage")).intValue();
        int ann = ((Number) server.user(ANN).get("stepsAverage")).intValue();
        // Ann's average arrives asynchronously; the test waits for it before checking either
        // value.
        idleUntil(() -> headToHead.mUserSteps.getText().length() > 0);
        assertEquals("Bob Ray", headToHead.mFriendName.getText().toString());
        assertEquals(com.lorreto.fithub.helpers.Formatter.formatDecimal(bob), headToHead.mFriendSteps.getText().toString());
        assertEquals(com.lorreto.fithub.helpers.Formatter.formatDecimal(ann), headToHead.mUserSteps.getText().toString());
    }
}
