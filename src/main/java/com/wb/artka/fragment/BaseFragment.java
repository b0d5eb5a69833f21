/*
 * Base support-library fragment whose subclasses swap screens through changeFragment, which
 * replaces a container's content and adds the change to the back stack unless it is the first
 * load.
 */
package com.wb.artka.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class BaseFragment extends Fragment {
	private FragmentManager fm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 
	 * @param context
	 * @param id
	 *            装载容器的id
	 * @param fragment
	 *            目标fragment
	 * @param initFlag
	 *            true为初始化fragment不添加回退栈，false反之
	 */
	protected void changeFragment(FragmentActivity context, int id, Fragment fragment,
			boolean initFlag) {
		// Uses the activity's manager, not this fragment's child manager, so the container id must
		// belong to the activity's view hierarchy.
		fm = context.getSupportFragmentManager();
		FragmentTransaction tran = fm.beginTransaction();
		tran.replace(id, fragment);
		if (!initFlag) {
			tran.addToBackStack(null);
		}
		// Commits even after the activity state is saved, avoiding an IllegalStateException, but
		// the change may be lost on restore.
		tran.commitAllowingStateLoss();
	}
}
