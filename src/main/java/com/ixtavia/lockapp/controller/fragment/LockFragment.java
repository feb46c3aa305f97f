/*
 * Shows one group member's locks in a swipe list and routes row clicks by the lock's authorization
 * window. newInstance stores type and member in the arguments, and onBindViews reads them back to
 * fill lockList, which backs the adapter. A click records selectedPosition, then openLockDetails
 * toasts, offers a delete dialog, or starts LockDetailsActivity. Confirming the dialog posts a
 * delete through requestListener, whose success path removes the recorded row. refreshData swaps
 * in a new member, both in the fields and in the arguments.
 */
package com.ixtavia.lockapp.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import app.model.BaseResponse;
import app.model.GroupMember;
import app.model.LockInfo;
import app.protocol.DateUtil;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;
import app.http.HttpRequest;
import app.http.HttpCallback;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.activity.BaseFragment;
import com.ixtavia.lockapp.controller.activity.LockDetailsActivity;
import com.ixtavia.lockapp.controller.adapter.LockAdapter;
import com.ixtavia.lockapp.view.DialogHelper;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lists the locks of one GroupMember and opens their details; a delete request removes the row at
 * selectedPosition on success.
 */
public class LockFragment extends BaseFragment {

    /**
     * The adapter is built on this instance and updated through clear, addAll and remove plus
     * notifyDataSetChanged, so it must not be reassigned.
     */
    List<LockInfo> lockList = new ArrayList<LockInfo>();
    LockAdapter<LockInfo> adapter;
    GroupMember bean;
    int type;
    /**
     * Set on each row click before openLockDetails, so a later delete success removes the row that
     * was last clicked.
     */
    int selectedPosition = -1;

    @BindView(R.id.locklistview)
    SwipeMenuListView locklistview;

    public static LockFragment newInstance(int type, String title, GroupMember bean) {
        LockFragment fragment = new LockFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("bean", bean);
        fragment.setArguments(args);

        return fragment;
    }

    private void sendDeleteRequest(final LockInfo info) {

        Map<String, String> map = new HashMap<String, String>();
        // The stored login token and the lock's sn form the request; the reply goes to
        // requestListener.
        map.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        map.put("sn", info.getSn());
        HttpRequest.send(getActivity(), ApiUrls.DELETE_LOCK_URL, map, requestListener, getActivity(), true);
    }

    private void showTimeoutDeleteDialog(final LockInfo info) {
        // The entered text is ignored; the callback alone triggers the delete request.
        DialogHelper.showExitDialog(getActivity(), R.string.tips_auth_timemoutdelete, new DialogHelper.TextCallback() {

            @Override
            public void onText(String text) {
                sendDeleteRequest(info);
            }
        });
    }

    /**
     * Locks with no start time open as not authorized; otherwise both times are parsed as longs
     * and compared with DateUtil.now().
     */
    private void openLockDetails(LockInfo info) {

        // Stays false for locks with no start time, which open without the time check.
        boolean isauth = false;
        // An authorized lock is only usable inside its start/end time window
        if (info.getStartTime() != null && !info.getStartTime().equals("")) {
            long starttime = 0;
            // Both bounds are compared with DateUtil.now() in its units, e.g. start 1000, end
            // 2000: now 500 shows the not-started toast, now 2500 offers deletion, now 1500 opens
            // as authorized.
            long endtime = Long.parseLong(info.getEndTime());
            long nowtime = DateUtil.now();

            starttime = Long.parseLong(info.getStartTime());

            if (nowtime < starttime) {
                ToastUtil.show(getActivity(), R.string.tips_auth_no_start);
                return;
            } else if (nowtime > endtime) {
                showTimeoutDeleteDialog(info);
                return;
            }

            isauth = true;
        }

        Intent intent = new Intent(getActivity(), LockDetailsActivity.class);
        intent.putExtra("auth", isauth);
        // HomeFragment's static networkStatus is passed as an int extra, 1 when online and 0
        // otherwise.
        if (HomeFragment.networkStatus)
            intent.putExtra("internet", 1);
        else
            intent.putExtra("internet", 0);

        Bundle bundle = new Bundle();

        // Authorized locks get auth type "0" on info before it is serialized into the bundle.
        if (isauth)
            info.setAuthType("0");

        bundle.putSerializable("bean", info);
        intent.putExtras(bundle);

        // Request code 103 marks this launch when its result comes back to the fragment.
        startActivityForResult(intent, 103);
    }

    @Override
    protected void onPrepare() {
        layoutRes = R.layout.fragment_lock;
    }

    @Override
    protected void onBindViews(View contentView) {

        // Arguments come from newInstance or from the values refreshData last wrote.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            bean = (GroupMember) bundle.getSerializable("bean");
        }

        // Clearing first keeps a rebind from duplicating rows already in the list.
        lockList.clear();
        lockList.addAll(bean.getLocks());
        adapter = new LockAdapter<LockInfo>(getActivity(), lockList);
        locklistview.setAdapter(adapter);
    }

    @Override
    protected void onLoadData() {

        locklistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,
                                    long id) {
                selectedPosition = position;
                // The position indexes the adapter's rows, which mirror lockList.
                LockInfo info = (LockInfo) adapter.getItem(position);

                openLockDetails(info);
            }

        });

    }

    public void refreshData(int type, String title, GroupMember bean) {
        this.type = type;
        this.bean = bean;
        // Writing into the arguments makes a later onBindViews load this member rather than the
        // one from newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putInt("type", type);
            bundle.putSerializable("bean", bean);
        }
        // The adapter is null until views are bound; in that case only the fields and arguments
        // change, and onBindViews fills the list later.
        if (adapter != null) {
            lockList.clear();
            lockList.addAll(this.bean.getLocks());
            adapter.notifyDataSetChanged();
        }
    }

    HttpCallback requestListener = new HttpCallback() {

        @Override
        public void onJson(JSONObject json) {

        }

        @Override
        public void onStatus(int status) {

            // Only status 1 hides the loading indicator here.
            if (status == 1) {
                hideLoading();
            }
        }

        @Override
        public void onSuccess(String json) {
            hideLoading();
            // An empty or null body leaves the list untouched.
            if (json == null || json.equals(""))
                return;

            BaseResponse res = JsonUtil.getInstance().fromJson(json, BaseResponse.class);
            // Code 0 means the server deleted the lock; any other code keeps the row.
            if (res.getCode() == 0) {
                // The size check keeps the removal within the list if it shrank after the click.
                if (lockList.size() > selectedPosition) {
                    lockList.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                }
            }

        }

        @Override
        public void onError(VolleyError error) {
            // On a network error a toast is shown and the row stays.
            ToastUtil.show(getActivity(), R.string.connect_failed_tips);
            hideLoading();
        }
    };

    private void hideLoading() {
    }

}
