/*
 * Shows a list of classes through a FindCalssListAdapter that is built from the context alone.
 */
package com.wb.artka;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;

import com.wb.artka.adapter.FindCalssListAdapter;

public class FindClassListActivity extends BaseFragmentActivity{
	private FindCalssListAdapter adapter;
	private ListView lv_find_class;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_class);
		// Translucent status bar
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		inintView();
		  // inintView has already looked up lv_find_class, so the adapter can be attached here.
		  adapter=new FindCalssListAdapter(this);
		  lv_find_class.setAdapter(adapter);
		
	}
	private void inintView() {
		lv_find_class = (ListView) findViewById(R.id.lv_find_class);
	}
}
