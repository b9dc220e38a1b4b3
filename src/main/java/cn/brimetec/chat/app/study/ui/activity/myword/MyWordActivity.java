/*
 * Runs a word-book screen with two tabs, collect and grasp, each showing its own fragment in
 * fragment_container. Both tab rows call setBottomNavigation. That method hides any fragment
 * already added, recolors the tabs, and then adds or shows the chosen fragment, all in one
 * transaction. The tab labels start at zero. They change when sticky WordAmountEven events arrive
 * on the main thread. The subscription starts in afterViews and ends in onDestroy.
 */
package cn.brimetec.chat.app.study.ui.activity.myword;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.manager.event.WordAmountEven;
import cn.brimetec.chat.app.study.ui.fragment.wordclassify.CollectFragment;
import cn.brimetec.chat.app.study.ui.fragment.wordclassify.GraspFragment;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;

import com.wjsm.chat.study.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的词本
 */
public class MyWordActivity extends BaseActivity {

    /**
     * Filled in by MyWordActivity_ViewBinding. The two LinearLayouts are the tab rows that take
     * clicks, and each TextView and ImageView pair shows that tab's label and marker.
     */
    @BindView(R.id.grasp_ll)
    LinearLayout graspLl;
    @BindView(R.id.grasp_tv)
    TextView graspTv;
    @BindView(R.id.grasp_iv)
    ImageView graspIv;
    @BindView(R.id.collect_ll)
    LinearLayout collectLl;
    @BindView(R.id.collect_tv)
    TextView collectTv;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    /**
     * Each fragment is created the first time its tab is picked and kept afterwards, so switching
     * tabs hides and shows it rather than rebuilding it. Null means that tab has never been
     * opened.
     */
    private CollectFragment collectFragment;
    private GraspFragment graspFragment;

    @Override
    protected int contentLayout() {
        return R.layout.activity_my_word;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    /**
     * Position 1 selects collect and 2 selects grasp. Any other value leaves every fragment hidden
     * and the colors unchanged, but the transaction still commits. Example: calling 1 first adds
     * CollectFragment. Calling 2 next hides it and adds GraspFragment. Calling 1 again hides grasp
     * and shows the existing collect fragment.
     */
    private void setBottomNavigation(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments live in the same container, so hiding them all first leaves only the
        // chosen one visible.
        hideAllFragment(transaction);
        switch (position) {
            case 1:
                setTabColor(collectLl, collectIv, collectTv);
                if (collectFragment == null) {
                    collectFragment = new CollectFragment();
                    transaction.add(R.id.fragment_container, collectFragment);
                } else {
                    transaction.show(collectFragment);
                }
                break;
            case 2:
                setTabColor(graspLl, graspIv, graspTv);
                if (graspFragment == null) {
                    graspFragment = new GraspFragment();
                    transaction.add(R.id.fragment_container, graspFragment);
                } else {
                    transaction.show(graspFragment);
                }
                break;
        }
        // Lets the switch commit even after the activity state has been saved. The cost is that
        // this change may be missing when state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Resets both tabs to the unselected background and gray text, then paints only the passed
     * row, icon and text as selected. The three arguments must therefore belong to the same tab.
     */
    private void setTabColor(LinearLayout ll, ImageView iv, TextView tv) {
        graspLl.setBackgroundColor(UIUtils.getColor(R.color.colorFAFAFA));
        graspTv.setTextColor(UIUtils.getColor(R.color.gray7));
        graspIv.setBackgroundColor(UIUtils.getColor(R.color.colorFAFAFA));

        collectLl.setBackgroundColor(UIUtils.getColor(R.color.colorFAFAFA));
        collectTv.setTextColor(UIUtils.getColor(R.color.gray7));
        collectIv.setBackgroundColor(UIUtils.getColor(R.color.colorFAFAFA));

        ll.setBackgroundColor(UIUtils.getColor(com.lqr.emoji.R.color.white));
        iv.setBackgroundColor(UIUtils.getColor(R.color.color_254CDD));
        tv.setTextColor(UIUtils.getColor(R.color.color_254CDD));
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // Paired with the unregister in onDestroy, so label updates arrive only while this
        // activity exists.
        EventBus.getDefault().register(this);
        setHeaderTitle("我的词本");

        graspTv.setText("已掌握(0)");
        collectTv.setText("收藏（0）");

        // The collect tab opens by default.
        setBottomNavigation(1);
    }

    /**
     * Null fragments are skipped because they were never added, so there is nothing to hide.
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        if (collectFragment != null) {
            transaction.hide(collectFragment);
        }
        if (graspFragment != null) {
            transaction.hide(graspFragment);
        }
    }

    @OnClick(R.id.collect_ll)
    void onClickCollect() {
        setBottomNavigation(1);
    }

    @OnClick(R.id.grasp_ll)
    void onClickGrasp() {
        setBottomNavigation(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, the most recently posted WordAmountEven is also
     * delivered when the activity registers. Type 1 updates only the collect label and type 2 only
     * the grasp label, and any other type is ignored. For example, type 1 with collectNumber 5
     * shows 收藏(5), and masterNumber is not read for that label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onResultEven(WordAmountEven event) {
        int collectNumber = event.getCollectNumber();
        int masterNumber = event.getMasterNumber();
        if (event.getType() == 1) {
            collectTv.setText("收藏(" + collectNumber + ")");
        } else if (event.getType() == 2) {
            graspTv.setText("已掌握(" + masterNumber + ")");
        }

    }
}
