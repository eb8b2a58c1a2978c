/*
 * Builds a plain ListView in code with a PersonalMenuAdapter and fills it through refreshMenu.
 * refreshMenu makes two rows, online service and then current version, each a map holding a label
 * and a drawable id.
 */
package com.norraren.sousoudaojia.fragment.userfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.PersonalMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mine tab: the personal menu (online service, current version) in a list.
 */
public class PersonalMenuFragment extends Fragment {

    private PersonalMenuAdapter menuAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView menuList = new ListView(getActivity());
        menuAdapter = new PersonalMenuAdapter(getActivity(), "");
        menuList.setAdapter(menuAdapter);
        refreshMenu();
        return menuList;
    }

    /**
     * Rebuilds the menu rows; the host calls it when the tab is shown.
     */
    public void refreshMenu() {
        // Calls made before onCreateView find no adapter and do nothing; onCreateView fills the
        // rows itself once the adapter exists.
        if (menuAdapter == null) {
            return;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(menuItem("在线客服", R.drawable.personage_service));
        items.add(menuItem("当前版本", R.drawable.version_bg));
        menuAdapter.setItems(items);
    }

    private Map<String, Object> menuItem(String info, int img) {
        Map<String, Object> item = new HashMap<>();
        // Each row is a map under the keys info, holding the label, and img, holding the drawable
        // resource id.
        item.put("info", info);
        item.put("img", img);
        return item;
    }
}
