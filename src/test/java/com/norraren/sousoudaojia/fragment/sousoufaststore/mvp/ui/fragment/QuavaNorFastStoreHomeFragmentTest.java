package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import static com.norraren.sousoudaojia.Screens.text;
import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/** ST1: the home tab lists the stores that deliver where the user is; the others open on a tap. */
@RunWith(RobolectricTestRunner.class)
public class QuavaNorFastStoreHomeFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void nearbyStoresShowAndTheOutOfRangeOnesOpenOnATap() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication()); // as the splash does
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        View screen = home.getWindow().getDecorView();
        waitUntil(() -> text(screen).contains("邻里生鲜店") && text(screen).contains("配送范围外还有2家店铺"));
        assertFalse(text(screen).contains("城东花店"));

        home.findViewById(R.id.out_distance_num_rl).performClick();
        waitUntil(() -> text(screen).contains("城东花店") && text(screen).contains("点击收起"));
    }
}
