package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.app.Activity;

/**
 * The album screen that AlbumItemAty's back button opens. The first commit has only its name (the
 * class it starts), so it is a plain screen.
 */
public class AlbumAty extends Activity {
}
