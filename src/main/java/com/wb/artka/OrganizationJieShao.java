/*
 * Shows the static organisation layout activity_org with no further logic.
 */
package com.wb.artka;

import android.os.Bundle;

public class OrganizationJieShao extends BaseFragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org);
    }
}
