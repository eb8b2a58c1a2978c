package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.shopcard;

import android.support.v7.app.AppCompatActivity;

/**
 * The member home that the mine page opens with "select_i"; only the class its callers name, until the
 * screen itself is written.
 */
public class NewHomeOrdinaryActivity extends AppCompatActivity {
}
