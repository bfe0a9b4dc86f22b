/*
 * Switches which fragment fills one container as a RadioGroup's selection changes, with the n-th
 * RadioButton child mapped to the n-th fragment. The constructor adds the starting fragment; each
 * later selection hides the current fragment and adds or shows the target in one transaction,
 * while mCurrentTab records which one is visible.
 */
package zalnemex.net.tyagco.tyagcomain.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 底部（或顶部）RadioGroup 切换 Fragment：第 i 个 RadioButton 对应 fragments 的第 i 个。
 * 构造时把第 index 个放进容器；选中别的按钮时隐藏当前的，第一次显示的加进容器，
 * 已加入过的直接显示并调用它的 onResume 让它刷新数据。
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private final FragmentManager mFragmentManager;
    private final List<Fragment> mFragments;
    private final int mContentId;
    private int mCurrentTab;

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, int contentId, RadioGroup rgs, int index) {
        mFragmentManager = fragmentManager;
        mFragments = fragments;
        mContentId = contentId;
        mCurrentTab = index;
        // Only the starting fragment is added here; each other fragment is added the first time
        // its tab is chosen.
        mFragmentManager.beginTransaction().add(contentId, fragments.get(index)).commit();
        rgs.setOnCheckedChangeListener(this);
    }

    /** 在一个 Fragment 里切换子 Fragment，用它的 ChildFragmentManager */
    public FragmentTabAdapter(Fragment parent, List<Fragment> fragments, int contentId, RadioGroup rgs, int index) {
        this(parent.getChildFragmentManager(), fragments, contentId, rgs, index);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // index counts only RadioButton children, so other views in the group don't shift the
        // mapping; children [button, divider, button] with the second button checked give index 1.
        // An id that matches no button changes nothing.
        int index = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            if (child.getId() == checkedId) {
                showTab(index);
                return;
            }
            index++;
        }
    }

    private void showTab(int index) {
        // Reselecting the shown tab, or a button past the end of the list, is ignored, so the list
        // may be shorter than the buttons.
        if (index == mCurrentTab || index >= mFragments.size()) {
            return;
        }
        Fragment fragment = mFragments.get(index);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.hide(mFragments.get(mCurrentTab));
        if (fragment.isAdded()) {
            // Hidden fragments stay added and keep their views; hide and show run no lifecycle
            // callbacks, so onResume is called directly to let the fragment reload its data.
            fragment.onResume();
            ft.show(fragment);
        } else {
            ft.add(mContentId, fragment);
        }
        ft.commit();
        mCurrentTab = index;
    }
}
