package com.wb.artka;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * Base of the app's screens. It adds one helper, changeFragment, which swaps the fragment shown
 * in a container of this activity's layout.
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * 
	 * @param id
	 *            装载容器的id
	 * @param fragment
	 *            目标fragment
	 * @param initFlag
	 *            true为初始化fragment不添加回退栈，false反之
	 */
	protected void changeFragment(int id, Fragment fragment, boolean initFlag) {
		FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
		tran.replace(id, fragment);
		// Initial loads skip the back stack so Back doesn't reveal an empty container.
		if (!initFlag) {
			tran.addToBackStack(null);
		}
		// Won't throw after state is saved, but the change may then be lost on restore.
		tran.commitAllowingStateLoss();
	}
}
