/*
 * Shows the static share layout activity_share with no further logic.
 */
package com.wb.artka;

import android.os.Bundle;

public class ShareActivity extends BaseFragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
    }
}
