/*
 * Builds LookAllPictureActivity from an Intent carrying three picture URLs under "picarray", taps
 * one grid cell, and feeds the Intent that tap starts into LookBigImageActivity to check the
 * viewer's position title.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** U19: all of a user's photos in a grid; tapping one opens the big-image viewer at that photo. */
@RunWith(RobolectricTestRunner.class)
public class LookAllPictureActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720 x 1280 px screen
    public void tappingAPhotoOpensTheViewerAtIt() {
        // An ArrayList because putStringArrayListExtra takes an ArrayList, not any List.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(
                "https://www.shop-service.example/static/photo-1.png",
                "https://www.shop-service.example/static/photo-2.png",
                "https://www.shop-service.example/static/photo-3.png"));
        // As the profile page opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookAllPictureActivity.class);
        intent.putStringArrayListExtra("picarray", pictures);
        LookAllPictureActivity screen = Robolectric.buildActivity(LookAllPictureActivity.class, intent).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.look_all_picture_grid);
        // One grid cell per URL in the extra.
        assertEquals(3, grid.getAdapter().getCount());

        // Cell index 1, the second photo; the viewer below must open on it.
        Entries.tapCell(grid, 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(LookBigImageActivity.class.getName(), opened.getComponent().getClassName());

        // The viewer is built from the very Intent the grid started, so the chosen index reaches
        // it only through that Intent's extras.
        LookBigImageActivity viewer = Robolectric.buildActivity(LookBigImageActivity.class, opened).setup().get();
        // The title is position over count: index 1 plus one gives 2, of 3 photos, hence "2/3".
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.look_title)).getText().toString());
    }
}
