/*
 * Manages the user's branches in a swipe-menu list: it loads them from the server, adds one
 * through an input dialog, and renames or deletes one from a row's swipe menu. All four requests
 * share one HttpCallback. Each request method sets requestType just before sending, and onSuccess
 * reads it to decide how to parse and apply the reply. The branches list is the adapter's own
 * data, so every change mutates it in place and then calls notifyDataSetChanged. Add and failed
 * renames reload the whole list, while a successful delete removes one row locally.
 */
package com.ixtavia.lockapp.controller.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.http.HttpCallback;
import app.http.HttpRequest;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.adapter.BranchAdapter;
import com.ixtavia.lockapp.view.DialogHelper;
import com.ixtavia.lockapp.view.LoadingDialog;
import com.ixtavia.lockapp.view.swipe.SwipeMenu;
import com.ixtavia.lockapp.view.swipe.SwipeMenuCreator;
import com.ixtavia.lockapp.view.swipe.SwipeMenuItem;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

import app.model.BaseResponse;
import app.model.GroupMember;
import app.model.MemberListResponse;
import app.protocol.DensityUtils;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BranchActivity extends BaseActivity {
    @BindView(R.id.btnleft)
    Button btnleft;
    @BindView(R.id.btnopertaion)
    Button btnopertaion;
    @BindView(R.id.leftlayout)
    LinearLayout leftlayout;
    @BindView(R.id.btnright)
    Button btnright;
    @BindView(R.id.btnRight)
    TextView btnRight;
    @BindView(R.id.rightlayout)
    LinearLayout rightlayout;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.housttypelistview)
    SwipeMenuListView housttypelistview;
    /**
     * The same instance is handed to BranchAdapter, so it is cleared, filled and trimmed in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    List<GroupMember> branches = new ArrayList<>();
    BranchAdapter adapter;
    /**
     * Tells the shared callback which request is answering: 0 list, 1 delete, 2 add, 3 rename. It
     * holds the kind of the request sent most recently.
     */
    int requestType = 0;
    /**
     * Adapter position of the row being deleted, kept so a successful delete can drop that row
     * without a reload; set back to -1 once a delete reply is parsed.
     */
    int selectedPosition = -1;

    /**
     * btnRight is the TextView shown as "add", distinct from the Button btnright, which initViews
     * hides.
     */
    @OnClick({R.id.btnleft, R.id.leftlayout, R.id.btnRight})
    protected void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                // The caller is told the list may have changed.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btnRight:
                showAddDialog();
                break;
        }
    }

    /**
     * Opens with an empty field, and whatever text the dialog returns goes straight to addBranch.
     */
    private void showAddDialog() {
        DialogHelper.showInputDialogCancelOnly(this, R.string.tips_inputbarnchname, R.string.branchname, "", false, new DialogHelper.TextCallback() {
            @Override
            public void onText(String text) {
                addBranch(text);
            }
        });
    }

    /**
     * The null check lets callbacks finish even when no dialog was created.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sends only the token; a reply with code 0 replaces every row. Called on start, after a
     * successful add, and after a rename that failed or errored.
     */
    private void loadBranches() {
        loadingDialog.show();
        requestType = 0;
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        HttpRequest.send(this, ApiUrls.BRANCH_LIST_URL, params, requestCallback, this, true);
    }

    private void initSwipeMenu() {
        housttypelistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                final GroupMember member = (GroupMember) adapter.getItem(position);
                switch (index) {
                    case 0:
                        DialogHelper.showInputDialogCancelOnly(BranchActivity.this, R.string.tips_inputbranchname, R.string.branchname, member.getName(), false, new DialogHelper.TextCallback() {
                            @Override
                            public void onText(String text) {
                                // The name is changed on the local object before the server
                                // answers; a refused or failed rename reloads the list.
                                member.setName(text);
                                updateBranch(member);
                            }
                        });
                        break;
                    case 1:
                        // Saved before the request so onSuccess knows which row to remove; e.g.
                        // swiping the third row stores 2 and a code-0 reply removes
                        // branches.get(2).
                        selectedPosition = position;
                        deleteBranch(member.getId());
                        break;
                }
            }
        });
    }

    /**
     * The name sent is already the edited text, because the dialog callback set it on the member
     * first.
     */
    private void updateBranch(GroupMember item) {
        loadingDialog.show();
        requestType = 3;
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("name", item.getName());
        params.put("id", item.getId());
        HttpRequest.send(this, ApiUrls.BRANCH_UPDATE_URL, params, requestCallback, this, true);
    }

    private void deleteBranch(String id) {
        loadingDialog.show();
        requestType = 1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("id", id);
        HttpRequest.send(this, ApiUrls.BRANCH_DELETE_URL, params, requestCallback, this, true);
    }

    private void addBranch(String text) {
        loadingDialog.show();
        requestType = 2;
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("name", text);
        HttpRequest.send(this, ApiUrls.BRANCH_ADD_URL, params, requestCallback, this, true);
    }

    /**
     * One callback serves every request, so its handling depends on the requestType current when
     * the reply arrives.
     */
    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStatus(int state) {
            // Only state 1 hides the loading dialog here; other values leave it showing.
            if (state == 1) {
                dismissLoading();
            }
        }

        @Override
        public void onJson(JSONObject json) {

        }

        @Override
        public void onSuccess(String json) {
            dismissLoading();
            // A null or empty body changes nothing and shows no message.
            if (json == null || json.equals("")) {
                return;
            }
            if (requestType == 0) {
                MemberListResponse resp = JsonUtil.getInstance().fromJson(json, MemberListResponse.class);
                // Code 0 means success for all four replies; on any other code the list keeps its
                // current rows.
                if (resp.getCode() == 0) {
                    branches.clear();
                    branches.addAll(resp.getMembers());
                    adapter.notifyDataSetChanged();
                }
            } else if (requestType == 1) {
                BaseResponse resp = JsonUtil.getInstance().fromJson(json, BaseResponse.class);
                if (resp.getCode() == 0) {
                    ToastUtil.show(BranchActivity.this, getResources().getString(R.string.tips_delete_success));
                    branches.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(BranchActivity.this, getResources().getString(R.string.tips_delete_failed));
                }
                // Reset after every parsed delete reply, whether it succeeded or not.
                selectedPosition = -1;
            } else if (requestType == 2) {
                BaseResponse resp = JsonUtil.getInstance().fromJson(json, BaseResponse.class);
                if (resp.getCode() == 0) {
                    ToastUtil.show(BranchActivity.this, getResources().getString(R.string.tips_add_success));
                    // The add reply is read only as a BaseResponse, so the new branch and its id
                    // come from reloading the list rather than from a local insert.
                    loadBranches();
                } else {
                    ToastUtil.show(BranchActivity.this, getResources().getString(R.string.tips_add_failed));
                }
            } else if (requestType == 3) {
                BaseResponse resp = JsonUtil.getInstance().fromJson(json, BaseResponse.class);
                if (resp.getCode() == 0) {
                    // The member already holds the new name, so only a redraw is needed.
                    adapter.notifyDataSetChanged();
                    ToastUtil.show(BranchActivity.this, getResources().getString(R.string.tips_modify_success));
                } else {
                    ToastUtil.show(BranchActivity.this, getResources().getString(R.string.tips_modify_failed));
                    // The saved names come back with the list.
                    loadBranches();
                }
            }
        }

        @Override
        public void onError(VolleyError err) {
            dismissLoading();
            ToastUtil.show(BranchActivity.this, getResources().getString(R.string.connect_failed_tips));
            // Only a rename changed local data before the reply, so it is the only request whose
            // network failure needs a reload to restore the saved name.
            if (requestType == 3) {
                loadBranches();
            }
        }
    };

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_branch;
    }

    @Override
    protected void initViews() {
        // Created before loadBranches at the end of this method, which shows it at once.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable2(false);
        tvtitle.setText(R.string.minebranch);
        // The plain button is hidden and the TextView becomes the visible "add" control wired to
        // showAddDialog.
        btnright.setVisibility(View.GONE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(R.string.add);
        // Builds the same two 90dp items for every row, converted to pixels for the screen
        // density; the order they are added fixes the indexes handled in initSwipeMenu.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "rename" item
                SwipeMenuItem renameItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                renameItem.setBackground(new ColorDrawable(Color.parseColor("#C7C7C7")));
                // set item width
                renameItem.setWidth(DensityUtils.dp2px(BranchActivity.this, 90));
                // set item title
                renameItem.setTitle(getResources().getString(R.string.renote));
                // set item title fontsize
                renameItem.setTitleSize(16);
                // set item title font color
                renameItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(renameItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DensityUtils.dp2px(BranchActivity.this, 90));
                // set item title
                deleteItem.setTitle(getResources().getString(R.string.delete));
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        housttypelistview.setMenuCreator(creator);
        // The adapter is bound before initSwipeMenu and loadBranches, because both the menu
        // handler and the list reply use it.
        adapter = new BranchAdapter(this, branches);
        housttypelistview.setAdapter(adapter);
        initSwipeMenu();
        loadBranches();
    }
}
