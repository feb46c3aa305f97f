/*
 * Shows a static help screen as a two-level expandable list, where each question group holds
 * question items that carry a title and an answer text. initViews sets the screen title and wires
 * child clicks to open QuestionDetailActiviity with the chosen item's title and content. It then
 * fills the data through loadQuestions and attaches it through refreshAdapter. The activity's
 * groups list is the single data source, and the inner QuestionAdapter holds the same list
 * reference, reading group titles, child counts and child titles from it by position.
 * loadQuestions must run before refreshAdapter, because both the adapter and the click listener
 * index into groups.
 */
package com.ixtavia.lockapp.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.model.QuestionItem;
import app.model.QuestionGroup;

import com.ixtavia.lockapp.R;

import java.util.ArrayList;

public class QuestionActivity extends BaseActivity
{
    /**
     * ButterKnife fills these fields from views with matching ids in the inflated layout, so they
     * stay null until binding has run and should only be touched from initViews onward.
     */
    @BindView(R.id.leftlayout) LinearLayout leftlayout;
    @BindView(R.id.btnleft) Button btnleft;
    @BindView(R.id.btnRight) TextView btnRight;
    @BindView(R.id.rightlayout) LinearLayout rightlayout;
    @BindView(R.id.titlelayout) RelativeLayout titlelayout;
    @BindView(R.id.tvtitle) TextView tvtitle;
    @BindView(R.id.expandablelist) ExpandableListView myExpandableListView;
    @BindView(R.id.btnright) Button btnright;
    @BindView(R.id.btnopertaion) Button btnopertaion;
    /**
     * Created lazily in loadQuestions and handed by reference to the adapter, so the positions the
     * click listener receives line up with the rows the adapter renders from this same list.
     */
    private ArrayList<QuestionGroup> groups;
    /**
     * Stays null until the first refreshAdapter call, which is how that method tells a first build
     * apart from a later update.
     */
    private QuestionAdapter adapter;

    /**
     * ButterKnife routes clicks on both ids to this method, and both share one branch, so tapping
     * either the button or its surrounding layout closes the screen; any other id falls to the
     * default and does nothing.
     */
    @OnClick({R.id.btnleft, R.id.leftlayout})
    protected void onClickView(View v) {
        switch(v.getId()){
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;

            default:
                break;
        }
    }

    @Override protected void initLayoutConfig() {
        // customTitle and layoutId are not declared in this class; they are set here before any
        // views are used so the screen gets its own title bar and the question layout.
        customTitle = true;
        layoutId = R.layout.activity_question;
    }

    @Override protected void initViews() {
        tvtitle.setText(R.string.question);
        // groupPosition and childPosition index straight into groups, so tapping the second row
        // under the first header reads groups.get(0).getQuestions().get(1) and sends its title and
        // content as the "title" and "content" extras.
        myExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(QuestionActivity.this, QuestionDetailActiviity.class);
                intent.putExtra("title", groups.get(groupPosition).getQuestions().get(childPosition).getTitle());
                intent.putExtra("content", groups.get(groupPosition).getQuestions().get(childPosition).getContent());
                startActivity(intent);

                // Returning false reports the click as not consumed, so the list view still
                // applies its own default handling for the child row after the detail screen is
                // started.
                return false;
            }
        });
        // Passing null removes the default expand/collapse arrow drawn beside each group header.
        myExpandableListView.setGroupIndicator(null);
        // Data must exist before the adapter is built, since the adapter's count and view methods
        // read groups immediately once attached.
        loadQuestions();
        refreshAdapter();
    }

    /**
     * On the first call this creates the adapter and attaches it; on later calls it only swaps in
     * the list and notifies, so the adapter instance is created once per activity.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new QuestionAdapter(this, groups);
            myExpandableListView.setAdapter(adapter);
        } else
            adapter.updateGroups(groups);
    }

    private void loadQuestions() {
        // Groups are appended to whatever list already exists, so each call adds five more groups
        // after any that are present rather than replacing them.
        if(groups == null){
            groups = new ArrayList<>();
        }
        // Five groups are built here, and the order in which they are added at the end of this
        // method sets their header positions.
        QuestionGroup groupLock = new QuestionGroup();
        QuestionGroup groupKeypad = new QuestionGroup();
        QuestionGroup groupPW = new QuestionGroup();
        QuestionGroup groupApp = new QuestionGroup();
        QuestionGroup groupOther = new QuestionGroup();
        // These titles become the header text that getGroupView shows for each group.
        groupLock.setTitle("\u9501");
        groupKeypad.setTitle("\u952e\u76d8");
        groupPW.setTitle("\u5bc6\u7801");
        groupApp.setTitle("APP\u5f00\u9501");
        groupOther.setTitle("\u5176\u4ed6");

        // The constructor takes the title first and the answer second; only the title appears in
        // the list row, while the answer reaches the user solely through the detail screen's
        // "content" extra. Embedded line breaks and leading spaces are kept as-is for that
        // screen's layout.
        QuestionItem addLockHelpItem = new QuestionItem("\u5982\u4f55\u4f7f\u7528\u667a\u80fd\u9501\u548cAPP","   \u5bf9\u4e8e\u5df2\u7ecf\u88ab\u6dfb\u52a0\u8fc7\u7684\u9501\uff0c\u5982\u679c\u9700\u8981\u91cd\u65b0\u6dfb\u52a0\uff0c\u9700\u8981\u539f\u7ba1\u7406\u5458\u7ebf\u5728APP\u91cc\u5c06\u8fd9\u628a\u9501\u5220\u9664\uff0c\u7136\u540e\u53c2\u8003\u65b0\u9501\u7684\u65b9\u5f0f\u8fdb\u884c\u6dfb\u52a0\u3002\n" +
                "\n" +
                "\u6dfb\u52a0\u8fc7\u7a0b\u4e2d\u8bf7\u4fdd\u6301\u624b\u673a\u8054\u7f51\uff0c\u84dd\u7259\u548c\u5b9a\u4f4d\u5f00\u542f\u3002\n" +
                "\n" +
                "\u5982\u679c\u9501\u65e0\u6cd5\u6dfb\u52a0\uff0c\u53ef\u80fd\u662f\u4ee5\u4e0b\u539f\u56e0:\n" +
                "\n" +
                "1.\u9501\u4e0d\u5728\u624b\u673a\u65c1\u8fb9\n" +
                "    \u8fd9\u79cd\u60c5\u51b5\u4e0b\uff0cAPP\u641c\u7d22\u4e0d\u5230\u9501\u3002\u5728\u6dfb\u52a0\u9501\u7684\u8fc7\u7a0b\u4e2d\uff0c\u8bf7\u4fdd\u6301\u624b\u673a\u548c\u9501\u57281\u7c73\u8303\u56f4\u5185\n" +
                "\n" +
                "    2.\u9501\u5df2\u7ecf\u88ab\u5176\u4ed6\u7528\u6237\u6dfb\u52a0\u8fc7\n" +
                "\u8fd9\u79cd\u60c5\u51b5\u4e0b\uff0cAPP\u80fd\u641c\u7d22\u5230\u9501\uff0c\u4f46\u9501\u4e0d\u5904\u4e8e\u53ef\u6dfb\u52a0\u6a21\u5f0f\uff0c\u9501\u540d\u540e\u9762\u4e0d\u51fa\u73b0\uff0b\u53f7\u3002\u8bf7\u5728\u539f\u7ba1\u7406\u5458APP\u91cc\u5c06\u8fd9\u628a\u9501\u5220\u9664\u540e\u518d\u6dfb\u52a0\u3002");

        QuestionItem addLockHelpItem2 = new QuestionItem("\u5982\u4f55\u6dfb\u52a0\u9501\uff1f","   \u5bf9\u4e8e\u5df2\u7ecf\u88ab\u6dfb\u52a0\u8fc7\u7684\u9501\uff0c\u5982\u679c\u9700\u8981\u91cd\u65b0\u6dfb\u52a0\uff0c\u9700\u8981\u539f\u7ba1\u7406\u5458\u7ebf\u5728APP\u91cc\u5c06\u8fd9\u628a\u9501\u5220\u9664\uff0c\u7136\u540e\u53c2\u8003\u65b0\u9501\u7684\u65b9\u5f0f\u8fdb\u884c\u6dfb\u52a0\u3002\n" +
                "\n" +
                "\u6dfb\u52a0\u8fc7\u7a0b\u4e2d\u8bf7\u4fdd\u6301\u624b\u673a\u8054\u7f51\uff0c\u84dd\u7259\u548c\u5b9a\u4f4d\u5f00\u542f\u3002\n" +
                "\n" +
                "\u5982\u679c\u9501\u65e0\u6cd5\u6dfb\u52a0\uff0c\u53ef\u80fd\u662f\u4ee5\u4e0b\u539f\u56e0:\n" +
                "\n" +
                "1.\u9501\u4e0d\u5728\u624b\u673a\u65c1\u8fb9\n" +
                "    \u8fd9\u79cd\u60c5\u51b5\u4e0b\uff0cAPP\u641c\u7d22\u4e0d\u5230\u9501\u3002\u5728\u6dfb\u52a0\u9501\u7684\u8fc7\u7a0b\u4e2d\uff0c\u8bf7\u4fdd\u6301\u624b\u673a\u548c\u9501\u57281\u7c73\u8303\u56f4\u5185\n" +
                "\n" +
                "    2.\u9501\u5df2\u7ecf\u88ab\u5176\u4ed6\u7528\u6237\u6dfb\u52a0\u8fc7\n" +
                "\u8fd9\u79cd\u60c5\u51b5\u4e0b\uff0cAPP\u80fd\u641c\u7d22\u5230\u9501\uff0c\u4f46\u9501\u4e0d\u5904\u4e8e\u53ef\u6dfb\u52a0\u6a21\u5f0f\uff0c\u9501\u540d\u540e\u9762\u4e0d\u51fa\u73b0\uff0b\u53f7\u3002\u8bf7\u5728\u539f\u7ba1\u7406\u5458APP\u91cc\u5c06\u8fd9\u628a\u9501\u5220\u9664\u540e\u518d\u6dfb\u52a0\u3002");

        QuestionItem addAuthorityHelpItem = new QuestionItem("\u667a\u80fd\u9501\u652f\u6301\u54ea\u4e9b\u5f00\u9501\u65b9\u5f0f\uff1f","   \u4ee5\u4e0b\u4ecb\u7ecd\u51e0\u79cd\u4e3b\u8981\u5f00\u9501\u65b9\u5f0f:\n" +
                "\n" +
                "1.APP\u5f00\u9501\n" +
                "   \u6307\u7684\u662f\u7535\u5b50\u94a5\u5319\u901a\u8fc7\u624b\u673a\u84dd\u7259\u53bb\u5f00\u9501\u3002\u7535\u5b50\u94a5\u5319\u53ea\u80fd\u53d1\u9001\u7ed9APP\u7684\u6ce8\u518c\u8d26\u53f7\uff0c\u53ef\u4ee5\u8bbe\u7f6e\u6709\u6548\u671f\uff0c\u53ef\u4ee5\u5220\u9664\u3002\n" +
                "\n" +
                "2.\u5bc6\u7801\u5f00\u9501\n" +
                "   \u6307\u7684\u662f\u5728\u9501\u7684\u6570\u5b57\u952e\u76d8\u8f93\u5165\u5bc6\u7801\u5f00\u9501\u3002\u5bc6\u7801\u662f\u6839\u636e\u5bc6\u7801\u7c7b\u578b\u548c\u6709\u6548\u671f\u52a8\u6001\u751f\u6210\uff0c\u652f\u6301\u7684\u7c7b\u578b\u6709\u6c38\u4e45\u3001\u79bb\u7ebf\u3001\u81ea\u5b9a\u4e49\u3001\u5faa\u73af\u3001\u770b\u623f\n" +
                "\n" +
                "   \u00b7\u6c38\u4e45\u5bc6\u7801\u5728\u5f53\u6b21\u7ed1\u5b9a\u4e0d\u4f1a\u8fc7\u671f\uff0c\u53ef\u6c38\u4e45\u4f7f\u7528\n" +
                "   \u00b7\u79bb\u7ebf\u5bc6\u7801\u53ef\u8fdc\u7a0b\u53d1\u9001\uff08\u4e0d\u5728\u84dd\u7259\u8303\u56f4\u5185\uff09\u53ef\u6307\u5b9a\u8d77\u6b62\u65f6\u95f4\n" +
                "   \u00b7\u81ea\u5b9a\u4e49\u5bc6\u7801\u53ef\u81ea\u5df1\u8bbe\u5b9a\u5bc6\u7801\u548c\u8d77\u6b62\u65f6\u95f4\n" +
                "   \u00b7\u5faa\u73af\u5bc6\u7801\u5728\u6307\u5b9a\u7684\u65e5\u671f\u548c\u65f6\u95f4\u6bb5\u53ef\u7528\uff0c\u5982\u6bcf\u5468\u4e00\u4e0a\u53488\u70b9\u81f39\u70b9\u6709\u6548\n" +
                "   \u00b7\u770b\u623f\u5bc6\u7801\u53ef\u8fdc\u7a0b\u53d1\u9001\uff08\u4e0d\u5728\u84dd\u7259\u8303\u56f4\u5185\uff09\u6709\u6548\u65f6\u95f4\u4e3a2\u5c0f\u65f6\n" +
                "\n" +
                "3.\u6307\u7eb9\u5f00\u9501\n" +
                "   \u6307\u7eb9\u5728\u4f7f\u7528\u524d\u9700\u8981\u5148\u5728\u9501\u4e0a\u5f55\u5165\uff0c\u547d\u540d\u5e76\u8bbe\u7f6e\u6709\u6548\u671f\u3002\u53ef\u901a\u8fc7APP\u5220\u9664\u6216\u4fee\u6539\n" +
                "\n" +
                "4.IC\u5361\u5f00\u9501\n" +
                "   \u652f\u6301\u5404\u79cd\u9ad8\u9891\u5361\u3002\u4f7f\u7528\u524d\u5148\u901a\u8fc7APP\u6dfb\u52a0\u5361\u7247\uff0c\u547d\u540d\u5e76\u8bbe\u7f6e\u6709\u6548\u671f\u3002\u53ef\u901a\u8fc7APP\u5220\u9664IC\u5361\u6216\u4fee\u6539\n" +
                "\n" +
                "5.\u6388\u6743\u8d26\u53f7\n" +
                "   \u901a\u8fc7\u7ba1\u7406\u5458\u8d26\u53f7\u6388\u6743\uff0c\u6388\u6743\u6709\u4e24\u79cd\uff0c1\u6388\u6743\u4e3a\u7ba1\u7406\u5458\uff0c2\u6388\u6743\u4e3a\u975e\u7ba1\u7406\u5458\u3002\u6388\u6743\u7ba1\u7406\u5458\u5c31\u662f\u5230\u6240\u6709\u6743\u9650\uff08\u53d1\u9001\u5bc6\u7801\uff0c\u6dfb\u52a0\u5361\u7247\u7b49\uff09\u975e\u7ba1\u7406\u5458\u4ec5\u6709\u4e00\u952e\u5f00\u95e8\uff08APP\u5f00\u95e8\uff09");

        QuestionItem syncTimeHelpItem = new QuestionItem("\u5982\u4f55\u6821\u51c6\u65f6\u95f4","   \u5728\u624b\u673a\u8054\u7f51\u7684\u60c5\u51b5\u4e0b\uff0c\u7528APP\u4e00\u952e\u5f00\u95e8\u4f1a\u81ea\u52a8\u6821\u51c6\u9501\u7684\u65f6\u95f4\u3002\u6216\u8005\u5728\u9501\u7684\u8bbe\u7f6e\u91cc\u9762\u70b9\u51fb\u6821\u5bf9\u65f6\u95f4");
        // Child positions follow insertion order, so in this group position 0 is addLockHelpItem
        // and position 3 is syncTimeHelpItem.
        ArrayList<QuestionItem> listLock = new ArrayList<>();
        listLock.add(addLockHelpItem);
        listLock.add(addLockHelpItem2);
        listLock.add(addAuthorityHelpItem);
        listLock.add(syncTimeHelpItem);
        groupLock.setQuestions(listLock);






        QuestionItem keypadHelpItem1 = new QuestionItem("\u4e3a\u4ec0\u4e48\u9501\u7684\u952e\u76d8\u70b9\u4eae\u540e\u9a6c\u4e0a\u53c8\u53d8\u6697\u4e86?","   \u8fd9\u662f\u9501\u7684\u5b89\u5168\u673a\u5236\uff0c\u8fde\u7eed5\u6b21\u8f93\u5165\u9519\u8bef\u5bc6\u7801\u540e\uff0c\u9501\u7684\u952e\u76d8\u5c31\u88ab\u9501\u4f4f\u4e86\uff0c3\u5206\u949f\u540e\u81ea\u52a8\u89e3\u9501\uff0c\u952e\u76d8\u9501\u4f4f\u7684\u60c5\u51b5\u4e0bAPP\u662f\u80fd\u5f00\u9501\u7684");
        QuestionItem keypadHelpItem2 = new QuestionItem("\u4e3a\u4ec0\u4e48\u9501\u4e0a\u53d1\u51fa\u8fde\u7eed\u7684\u6ef4\u6ef4\u58f0?","   \u8fd9\u662f\u9501\u7684\u4f4e\u7535\u63d0\u9192\uff0c\u8bf7\u7559\u610f\u9501\u7684\u5269\u4f59\u7535\u91cf\u5e76\u53ca\u65f6\u66f4\u6362\u7535\u6c60\u3002");
        // The two literals are joined with + into a single answer string, with no separator added
        // between them.
        QuestionItem keypadHelpItem3 = new QuestionItem("\u4e3a\u4ec0\u4e48\u9501\u7684\u952e\u76d8\u4e0d\u4eae\u4e86?","   \u952e\u76d8\u4e0d\u4eae\u53ef\u80fd\u662f\u7535\u6c60\u6ca1\u7535\u6216\u7535\u6c60\u6f0f\u6db2\u4e86\u3002\u8bf7\u6253\u5f00\u9501\u7684\u7535\u6c60\u76d2\u68c0\u67e5\u7535\u6c60\u4ee5\u53ca\u5f39\u7247\u662f\u5426\u6b63\u5e38\u3002" +
                "\u4e3a\u4fdd\u8bc1\u9501\u7684\u6b63\u5e38\u5de5\u4f5c\uff0c\u8bf7\u52a1\u5fc5\u4f7f\u7528\u4f18\u8d28\u6b63\u54c1\u7535\u6c60");
        // Three items make getChildrenCount return 3 for this group's position.
        ArrayList<QuestionItem> listKeypad = new ArrayList<>();
        listKeypad.add(keypadHelpItem1);
        listKeypad.add(keypadHelpItem2);
        listKeypad.add(keypadHelpItem3);
        groupKeypad.setQuestions(listKeypad);





        QuestionItem pwdHelpItem1 = new QuestionItem("\u5bc6\u7801\u7684\u6700\u957f\u6709\u6548\u671f\u7684\u591a\u4e45\uff1f","   \u6c38\u4e45\u5bc6\u7801\u6c38\u4e45\u6709\u6548\uff0c\u5176\u4ed6\u5bc6\u7801\u4e3a\u7ba1\u7406\u5458\u8bbe\u5b9a");
        QuestionItem pwdHelpItem2 = new QuestionItem("\u5982\u679c\u624b\u673a\u548c\u9501\u4e0d\u5728\u540c\u4e2a\u65f6\u533a\uff0c\u6709\u6548\u671f\u7684\u65f6\u95f4\u4ee5\u54ea\u4e2a\u65f6\u533a\u4e3a\u51c6\uff1f","   \u4ee5\u624b\u673a\u6240\u5728\u7684\u65f6\u533a\u4e3a\u51c6\uff0c\u4f7f\u7528\u65f6\u4f1a\u81ea\u52a8\u8f6c\u6362\u4e3a\u9501\u6240\u5728\u7684\u65f6\u95f4");
        QuestionItem pwdHelpItem3 = new QuestionItem("\u4e3a\u4ec0\u4e48\u5bc6\u7801\u5f00\u4e0d\u4e86\u9501\u4e86\uff1f","   \u5bc6\u7801\u5f00\u4e0d\u4e86\u9501\uff0c\u53ef\u80fd\u539f\u56e0\u6709\uff1a\n" +
                "   a\uff1a\u5bc6\u7801\u88ab\u5220\u9664\u4e86\n" +
                "   b\uff1a\u5bc6\u7801\u8fd8\u6ca1\u5230\u751f\u6548\u65f6\u95f4\n" +
                "   c\uff1a\u9501\u4e0a\u7684\u65f6\u95f4\u6162\u4e86\uff0c\u5bfc\u81f4\u5bc6\u7801\u8fd8\u6ca1\u5230\u751f\u6548\u65f6\u95f4\n" +
                "   d\uff1a\u9501\u65ad\u8fc7\u7535\uff0c\u5bfc\u81f4\u9501\u4e0a\u7684\u65f6\u95f4\u548c\u624b\u673a\u65f6\u95f4\u4e0d\u4e00\u81f4");
        // Insertion order again fixes child positions: pwdHelpItem1 is 0 and pwdHelpItem3 is 2.
        ArrayList<QuestionItem> listPW = new ArrayList<>();
        listPW.add(pwdHelpItem1);
        listPW.add(pwdHelpItem2);
        listPW.add(pwdHelpItem3);
        groupPW.setQuestions(listPW);

        QuestionItem networkHelpItem = new QuestionItem("\u6ca1\u6709\u7f51\u7edc\u65f6\u53ef\u4ee5\u5f00\u9501\u5417\uff1f","   \u53ef\u4ee5\u3002\n" +
                "\n" +
                " \u7535\u5b50\u94a5\u5319\u4fdd\u5b58\u5728\u624b\u673a\uff0c\u6ca1\u6709\u7f51\u7edc\u7684\u60c5\u51b5\u4e0b\u4e5f\u53ef\u4ee5\u5f00\u9501\u3002");
        QuestionItem appHelpItem = new QuestionItem("\u4e3a\u4ec0\u4e48APP\u5f00\u4e0d\u4e86\u9501\uff1f","   \u4ee5\u4e0b\u51e0\u79cd\u60c5\u51b5\u4f1a\u5bfc\u81f4APP\u65e0\u6cd5\u5f00\u9501\uff1a\n" +
                "   a\uff1a\u7535\u5b50\u94a5\u5319\u88ab\u5220\u9664\n" +
                "   b\uff1a\u7535\u5b50\u94a5\u5319\u8fc7\u671f\u4e86\n" +
                "   c\uff1a\u624b\u673a\u84dd\u7259\u6216\u5b9a\u4f4d\u4e0d\u80fd\u6b63\u5e38\u5de5\u4f5c\n" +
                "\n" +
                "\u5bf9\u4e8e\u7b2ca\uff0cb\u70b9\u53ef\u8054\u7cfb\u9501\u7684\u7ba1\u7406\u5458\u91cd\u65b0\u53d1\u9001\u7535\u5b50\u94a5\u5319\u3002\u5982\u679c\u662fc\uff0c\u8bf7\u5173\u95ed\u624b\u673a\u5b9a\u4f4d\u548c\u84dd\u7259\uff0c\u7136\u540e\u91cd\u65b0\u6253\u5f00\u3002\n");
        // Two children, networkHelpItem at 0 and appHelpItem at 1.
        ArrayList<QuestionItem> listApp = new ArrayList<>();
        listApp.add(networkHelpItem);
        listApp.add(appHelpItem);
        groupApp.setQuestions(listApp);


        // Unlike the other items, this title holds the literal characters directly instead of
        // escapes; leading spaces in it are shown in the list row because the title is what
        // getChildView renders.
        QuestionItem qOther = new QuestionItem("   如何让在使用中的电子钥匙、密码、指纹、IC卡失效","可通过APP删除电子钥匙、密码、指纹、IC卡，删除后就失效了");
        ArrayList<QuestionItem> listOther = new ArrayList<>();
        listOther.add(qOther);
        groupOther.setQuestions(listOther);



        // Add order fixes group positions: groupLock is 0, groupKeypad 1, groupPW 2, groupApp 3
        // and groupOther 4, so after one call getGroupCount returns 5.
        groups.add(groupLock);
        groups.add(groupKeypad);
        groups.add(groupPW);
        groups.add(groupApp);
        groups.add(groupOther);
    }

    /**
     * Maps the group list onto the two row levels, using a header layout for groups and a row
     * layout for questions, and takes its ids directly from positions. Being an inner class, it
     * also holds a reference to the enclosing activity.
     */
    class QuestionAdapter extends BaseExpandableListAdapter
    {
        private Context context;
        private LayoutInflater inflater;
        /**
         * The empty initializer is replaced by the constructor argument; if null were passed,
         * getGroupCount would throw NullPointerException on its first call.
         */
        private ArrayList<QuestionGroup> groups = new ArrayList<QuestionGroup>();

        public QuestionAdapter(Context context, ArrayList<QuestionGroup> groups) {
            this.context = context;
            // One inflater is made from the context and reused for every row created by
            // getChildView and getGroupView.
            inflater = LayoutInflater.from(context);
            this.groups = groups;
        }

        /**
         * Replacing the reference and then calling notifyDataSetChanged makes the list re-query
         * counts and rebuild the visible rows from the new list.
         */
        public void updateGroups(ArrayList<QuestionGroup> groups) {
            this.groups = groups;
            this.notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the QuestionItem itself typed as Object; an out-of-range position throws
            // IndexOutOfBoundsException from ArrayList.
            return groups.get(groupPosition).getQuestions().get(childPosition);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The child count is the size of the group's question list, so a group holding an
            // empty list shows a header with no rows.
            return groups.get(groupPosition).getQuestions().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The id is the child's position within its group, so two rows under different headers
            // can share the same id.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {
            // convertView is a recycled row or null; a new row is inflated only when it is null,
            // and the holder kept in its tag saves repeating findViewById on reuse.
            ChildViewHolder childViewHolder;
            if(convertView == null){
                childViewHolder = new ChildViewHolder();
                // attachToRoot is false because the list view adds the returned row itself, while
                // parent still supplies the layout parameters.
                convertView  = inflater.inflate(R.layout.second_question_item, parent, false);
                childViewHolder.text = convertView.findViewById(R.id.alarm_clock_tv1);
                convertView.setTag(childViewHolder);
            }else{
                childViewHolder = (ChildViewHolder)convertView.getTag();
            }
            // Only the title is shown in the row; the answer text is read separately by the click
            // listener in initViews.
            childViewHolder.text.setText(groups.get(groupPosition).getQuestions().get(childPosition).getTitle());

            return convertView;
        }
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // Same recycling scheme as getChildView, using the header layout and its own holder
            // type so header and question rows never share a tag.
            GroupViewHolder groupViewHolder;
            if(convertView == null)
            {
                groupViewHolder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.one_question_item, parent, false);
                groupViewHolder.title = convertView.findViewById(R.id.alarm_clock_father_tv);
                convertView.setTag(groupViewHolder);
            }else{
                groupViewHolder = (GroupViewHolder)convertView.getTag();
            }
            // The header text comes from the group title set in loadQuestions.
            groupViewHolder.title.setText(groups.get(groupPosition).getTitle());

            return convertView;
        }
        @Override
        public boolean hasStableIds() {
            // Declares that the ids returned by getGroupId and getChildId keep identifying the
            // same item across data changes; here those ids are plain positions.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true for every child lets the list deliver child taps to the
            // OnChildClickListener set in initViews; a false result would stop those taps from
            // reaching it.
            return true;
        }

        /**
         * Holds the header's TextView so a recycled header view can be relabeled without another
         * lookup.
         */
        private class GroupViewHolder{
            TextView title;
        }

        /**
         * Holds the question row's TextView for the same reuse purpose in getChildView.
         */
        private class ChildViewHolder{
            TextView text;
        }
    }
}
