/*
 * Shows a list of support fragments as ViewPager pages by giving the pager each fragment's root
 * view rather than the fragment itself. instantiateItem adds the fragment to the FragmentManager
 * the first time it is needed and inserts its view into the pager. destroyItem only removes the
 * view, so the fragment stays added and is reused when its page returns.
 */
package com.cydador.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FragmentListPagerAdapter extends PagerAdapter {
	private List fragments;
	private FragmentManager fragmentManager;
	private int position = 0;

	public FragmentListPagerAdapter(FragmentManager fragmentManager, List fragments) {
		this.fragments = fragments;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) fragments.get(position);
		if (!fragment.isAdded()) { // 如果fragment还没有added
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(fragment, fragment.getClass().getName());
			// commit is asynchronous. Running the pending transactions right away creates the
			// fragment's view, so getView below is not null.
			ft.commit();
			// 立即执行已提交的事务
			fragmentManager.executePendingTransactions();

		}
		if (fragment.getView().getParent() == null) {
			container.addView(fragment.getView()); // 为viewpager增加布局
		}

		return fragment.getView();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(((Fragment) fragments.get(position)).getView());
	}
 

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, so an identity comparison matches the object that
		// instantiateItem returned.
		return view == object;
	}
}
