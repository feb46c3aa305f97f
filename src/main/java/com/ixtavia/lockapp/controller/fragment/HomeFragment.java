/*
 * Shows the account's lock groups as swipeable tabs, one LockFragment per group, and starts the
 * add-lock flow. onResume calls loadGroups, whose reply reaches groupCallback. A good reply is
 * cached in groupListStore and shown; a failed parse, a nonzero code or a network error goes
 * through showOffline, which shows the cached copy. showGroups either refreshes the existing tabs
 * in place or rebuilds the pager. onActivityResult passes a serial left in AppConfig2.addedLockSn
 * on to the naming screen.
 */
package com.ixtavia.lockapp.controller.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;

import app.http.HttpCallback;
import app.http.HttpRequest;
import app.model.GroupListResponse;
import app.model.GroupMember;
import app.protocol.JsonUtil;
import app.protocol.StringUtils;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.activity.AddLockNameActivity;
import com.ixtavia.lockapp.controller.activity.BaseFragment;
import com.ixtavia.lockapp.controller.activity.InputAddActivity;
import com.ixtavia.lockapp.controller.activity.ShowAddTypeActivity;
import com.ixtavia.lockapp.controller.adapter.TabPagerAdapter;
import com.ixtavia.lockapp.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The home tab: the account's groups as tabs, each listing its locks. The last group list is kept
 * in groupListStore and shown when the server cannot be reached.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Request code for both add screens, matched in onActivityResult.
     */
    static final int REQUEST_ADD = 1;

    /** Whether the last load reached the server. */
    public static boolean networkStatus = false;

    Button btnleft;
    Button btnopertaion;
    LinearLayout leftlayout;
    Button btnright;
    TextView btnRight;
    LinearLayout rightlayout;
    TextView tvtitle;
    RelativeLayout titlelayout;
    SlidingTabLayout slidinglayout;
    ViewPager viewpager;
    ImageView iv_back;
    TextView txt_add;
    TextView tvofflinetips;

    /**
     * groups and pages run in parallel: index i of pages is the LockFragment for groups.get(i),
     * and showGroups keeps the two lists in step.
     */
    List<GroupMember> groups = new ArrayList<>();
    List<Fragment> pages = new ArrayList<>();

    HttpCallback groupCallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            GroupListResponse response = JsonUtil.getInstance().fromJson(result, GroupListResponse.class);
            if (response == null || response.getCode() != 0) {
                showOffline();
                return;
            }
            networkStatus = true;
            tvofflinetips.setVisibility(View.GONE);
            // The raw body is cached, not the parsed object, so showOffline can parse it again
            // with the same class.
            AppConfig2.groupListStore.putString(AppConfig.KEY_GROUP_LIST, result);
            showGroups(response.getGroups());
        }

        @Override
        public void onJson(JSONObject json) {
        }

        @Override
        public void onStatus(int status) {
        }

        @Override
        public void onError(VolleyError error) {
            showOffline();
        }
    };

    /** Falls back to the cached list. */
    private void showOffline() {
        networkStatus = false;
        tvofflinetips.setVisibility(View.VISIBLE);
        GroupListResponse cached = JsonUtil.getInstance().fromJson(
                AppConfig2.groupListStore.getString(AppConfig.KEY_GROUP_LIST), GroupListResponse.class);
        // When the stored body yields no object, the tabs already on screen stay as they were.
        if (cached != null) {
            showGroups(cached.getGroups());
        }
    }

    private String titleOf(GroupMember group) {
        // A group whose name is exactly this literal gets the localized all string, and an unnamed
        // group gets the default-group string. showGroups compares titles through this method, so
        // both sides are mapped the same way.
        if ("全部".equals(group.getName())) {
            return getString(R.string.all);
        }
        return StringUtils.isEmpty(group.getName()) ? getString(R.string.defaultgroup) : group.getName();
    }

    /** Same groups under the same names: each tab refreshes its list; otherwise the tabs are built anew. */
    private void showGroups(List<GroupMember> loaded) {
        // getString and getChildFragmentManager need the fragment attached, so a reply that
        // arrives after it has left its activity is dropped here.
        if (loaded == null || !isAdded()) {
            return;
        }
        // Tabs match only if the counts agree and, index by index, both the ids and the displayed
        // titles agree. For example, [A, B] against [A, renamed B] rebuilds the tabs, while the
        // same two groups with changed locks only refresh them.
        boolean sameTabs = loaded.size() == groups.size();
        for (int i = 0; sameTabs && i < loaded.size(); i++) {
            sameTabs = loaded.get(i).getId().equals(groups.get(i).getId())
                    && titleOf(loaded.get(i)).equals(titleOf(groups.get(i)));
        }
        // groups is replaced before either path runs, so chooseAddWay reads the new list.
        groups = loaded;
        // The pages check covers the first load: with no groups loaded and none before, both sides
        // match at size 0, yet no adapter exists, so the pager is still built, here with zero
        // pages.
        if (sameTabs && !pages.isEmpty()) {
            // The cast holds because every page is made by LockFragment.newInstance in the loop
            // below.
            for (int i = 0; i < groups.size(); i++) {
                ((LockFragment) pages.get(i)).refreshData(i, titleOf(groups.get(i)), groups.get(i));
            }
            return;
        }
        // A new list is built rather than clearing the old one, since the previous TabPagerAdapter
        // still holds a reference to the old list.
        pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            titles.add(titleOf(groups.get(i)));
            pages.add(LockFragment.newInstance(i, titles.get(i), groups.get(i)));
        }
        viewpager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), titles, pages));
        // The tab strip is bound again after each new adapter so that its tabs follow the new
        // titles.
        slidinglayout.setViewPager(viewpager);
    }

    /** Loads the groups with their locks. */
    public void loadGroups() {
        Map<String, String> map = new HashMap<>();
        map.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        HttpRequest.send(getActivity(), ApiUrls.LOCK_LIST, map, groupCallback, getActivity(), true);
    }

    @Override
    protected void onPrepare() {
        layoutRes = R.layout.fragment_home;
    }

    @Override
    protected void onBindViews(View view) {
        tvtitle.setText(R.string.app_name);
        btnleft.setVisibility(View.GONE);
        iv_back.setVisibility(View.GONE);
    }

    @Override
    protected void onLoadData() {
        txt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAddWay();
            }
        });
    }

    /** Reloads whenever the screen comes back, so an added or renamed lock shows. */
    @Override
    public void onResume() {
        super.onResume();
        loadGroups();
    }

    /** Adds a lock to the current tab's group: by a Bluetooth scan or by its serial number. */
    private void chooseAddWay() {
        // The group comes from the tab now showing, whose index matches groups. With no groups,
        // null is sent as groupid.
        final String groupId = groups.isEmpty() ? null : groups.get(viewpager.getCurrentItem()).getId();
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{getString(R.string.addlock_scan), getString(R.string.addlock_sn)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index of the picked item: 0 opens the scan screen
                                // and 1 opens the serial-number screen.
                                Intent intent = new Intent(getActivity(), which == 0 ? ShowAddTypeActivity.class : InputAddActivity.class);
                                intent.putExtra("groupid", groupId);
                                startActivityForResult(intent, REQUEST_ADD);
                            }
                        }).show();
    }

    /** A lock added by scanning leaves its serial in AppConfig2.addedLockSn: it is named next. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A serial is taken only on RESULT_OK for this request. It is cleared before the next
        // screen starts, so a later result cannot open the naming screen for the same lock again.
        if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK && !StringUtils.isEmpty(AppConfig2.addedLockSn)) {
            Intent intent = new Intent(getActivity(), AddLockNameActivity.class);
            intent.putExtra("sn", AppConfig2.addedLockSn);
            AppConfig2.addedLockSn = "";
            startActivity(intent);
        }
    }
}
