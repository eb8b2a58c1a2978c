package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.shopcard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment.NewHomeOrdinaryFragment;

/**
 * The member home that the mine page opens: the upgrade page (free or bought), on the tab "select_i"
 * names (0 free, 1 buy).
 */
public class NewHomeOrdinaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            NewHomeOrdinaryFragment page = new NewHomeOrdinaryFragment();
            page.currentTab = getIntent().getIntExtra("select_i", 0);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        }
    }
}
