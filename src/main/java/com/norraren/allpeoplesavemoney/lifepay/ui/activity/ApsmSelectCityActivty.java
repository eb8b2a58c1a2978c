/*
 * Lets the user pick a city for the utility bills, from a full region list with a letter index, a
 * name search or the current-location city, and then either hands the city back to the caller or
 * goes on to pick an institution there. initListeners reads the intent, builds the presenter and
 * the three lists, and asks for the full region list. Every region request goes through
 * loadRegions and the shared params map, and its answer comes back in onRegionListLoaded, which
 * fills either the search list or the full list. Each tap on a city ends in onCitySelected. With a
 * service type, that step stores the city for onServiceListLoaded, which needs it.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectCityModel;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;
import com.norraren.allpeoplesavemoney.lifepay.presenter.impl.ApsmSelectCityPresenter;
import com.norraren.allpeoplesavemoney.lifepay.view.ApsmSelectCityView;
import com.norraren.sousoudaojia.entity.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * City picker of the utility bills. Started with "home_type" by the bills home, it returns the
 * picked city ("region_id", "city"); started with "service_type", it loads that service in the
 * picked city and opens the institution choice there.
 */
public class ApsmSelectCityActivty extends BaseSaveMoneyActivity implements ApsmSelectCityView {

    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsmSelectCityTopLl)
    LinearLayout apsmSelectCityTopLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.ApsmSelectICityEd)
    EditText ApsmSelectICityEd;
    @BindView(R.id.apsmTheCurrentLocationCityTv)
    TextView apsmTheCurrentLocationCityTv;
    @BindView(R.id.apsmTheCurrentLocationCityBtnTv)
    TextView apsmTheCurrentLocationCityBtnTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.recyclerViewLetter)
    RecyclerView recyclerViewLetter;
    @BindView(R.id.ApsmSelectICityLl)
    LinearLayout ApsmSelectICityLl;
    @BindView(R.id.ApsmSelectICityEdDeleteImageView)
    ImageView ApsmSelectICityEdDeleteImageView;
    @BindView(R.id.ApsmSelectICityCancelTv)
    TextView ApsmSelectICityCancelTv;

    /**
     * Built in initListeners before the first loadRegions; each region and service request goes
     * through it.
     */
    private ApsmSelectCityPresenter presenter;
    private String homeType;
    private String serviceType;
    /**
     * Shared request state: the coordinates are put once, and "city_search" holds the latest
     * search text. onRegionListLoaded reads that text when the answer arrives to tell a search
     * answer from a full one, and the service request and the next screen copy the coordinates
     * from here.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Null until a full list has loaded, so a tap on the current-location city before then does
     * nothing, because onCitySelected returns on null.
     */
    private ApsmSelectCityModel.CityBean currentCity;
    /** The picked city, kept while its service list loads. */
    private ApsmSelectCityModel.CityBean selectedCity;

    /**
     * The full list, shown in recyclerView; the letter index scrolls this one.
     */
    private BaseQuickAdapter<ApsmSelectCityModel.CityBean, BaseViewHolder> cityAdapter;
    /**
     * The search results, shown in recyclerView2 inside ApsmSelectICityLl, which is visible only
     * while a search is shown.
     */
    private BaseQuickAdapter<ApsmSelectCityModel.CityBean, BaseViewHolder> searchAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> letterAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_select_city;
    }

    @Override
    protected void initListeners() {
        homeType = getIntent().getStringExtra("home_type");
        serviceType = getIntent().getStringExtra("service_type");
        apsTitleTv.setText("选择城市");
        // Must exist before the first loadRegions at the end of this method and before any text
        // change.
        presenter = new ApsmSelectCityPresenter(this, this);

        cityAdapter = new CityAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cityAdapter);
        searchAdapter = new CityAdapter();
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setAdapter(searchAdapter);
        letterAdapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        recyclerViewLetter.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewLetter.setAdapter(letterAdapter);

        // Each list reads the tapped city from its own adapter's data, so a position always refers
        // to the list that was tapped.
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onCitySelected(cityAdapter.getData().get(position));
            }
        });
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onCitySelected(searchAdapter.getData().get(position));
            }
        });
        // A letter scrolls the city list to its first city.
        letterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The letter list holds the distinct letters in order of first use, so the first
                // match is where the group starts. For cities lettered A, A, B, C, tapping "B"
                // finds index 2 and puts that row at the top.
                String letter = letterAdapter.getData().get(position);
                List<ApsmSelectCityModel.CityBean> cities = cityAdapter.getData();
                for (int i = 0; i < cities.size(); i++) {
                    if (TextUtils.equals(letter, cities.get(i).getLetter())) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });

        // Typing searches the regions by name; the results show in their own list.
        ApsmSelectICityEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every change, including the setText("") of the delete and cancel
                // buttons. Clearing the text therefore reloads the full list, and that answer
                // hides the search panel again.
                ApsmSelectICityEdDeleteImageView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                loadRegions(s.toString());
            }
        });

        // The coordinates go in before the first request, so every request, the service request
        // and the next screen all send the same location.
        params.put("longitude", AppPreferences.getInstance(this).getLongitude());
        params.put("latitude", AppPreferences.getInstance(this).getLatitude());
        // An empty search asks for the full list, which also brings the current city and the
        // letters.
        loadRegions("");
    }

    /**
     * Each call overwrites the previous search text in the shared map before sending, so the map
     * always holds the latest text.
     */
    private void loadRegions(String search) {
        params.put("city_search", search);
        presenter.getRegionList(params);
    }

    /**
     * The city comes from a list row or from currentCity. The branch depends only on whether the
     * intent carried "service_type".
     */
    private void onCitySelected(ApsmSelectCityModel.CityBean city) {
        if (city == null) {
            return;
        }
        if (!TextUtils.isEmpty(serviceType)) {
            // Kept for onServiceListLoaded, which reads the region id from it once the service
            // list arrives.
            selectedCity = city;
            Map<String, String> serviceParams = new HashMap<>();
            serviceParams.put("service_type", serviceType);
            serviceParams.put("region_id", city.getRegion_id());
            serviceParams.put("longitude", params.get("longitude"));
            serviceParams.put("latitude", params.get("latitude"));
            // An empty service search asks for the whole service list of the region.
            serviceParams.put("service_search", "");
            presenter.getServiceList(serviceParams);
        } else {
            // Without a service type, the caller gets "region_id" and "city" (the region name)
            // with RESULT_OK, and the picker closes.
            Intent intent = new Intent();
            intent.putExtra("region_id", city.getRegion_id());
            intent.putExtra("city", city.getRegion_name());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick({R.id.apsTitleBackLl, R.id.apsmTheCurrentLocationCityTv, R.id.ApsmSelectICityEdDeleteImageView, R.id.ApsmSelectICityCancelTv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.apsTitleBackLl) {
            finish();
        } else if (id == R.id.apsmTheCurrentLocationCityTv) {
            // Does nothing while currentCity is still null.
            onCitySelected(currentCity);
        } else if (id == R.id.ApsmSelectICityEdDeleteImageView) {
            ApsmSelectICityEd.setText("");
        } else if (id == R.id.ApsmSelectICityCancelTv) {
            // Clearing the text reloads the full list through the text watcher; hiding the panel
            // here takes the search view away at once, before that answer arrives.
            ApsmSelectICityEd.setText("");
            ApsmSelectICityLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRegionListLoaded(ApsmSelectCityModel model) {
        // A missing answer or missing data leaves every list as it was.
        if (model == null || model.getData() == null) {
            return;
        }
        // A null region list counts as empty, so either adapter is cleared rather than left
        // showing older rows.
        List<ApsmSelectCityModel.CityBean> regions = model.getData().getRegion_list() != null
                ? model.getData().getRegion_list() : new ArrayList<ApsmSelectCityModel.CityBean>();
        // Non-empty search text means this answer fills only the search list. The full list, the
        // current city and the letters stay untouched.
        if (!TextUtils.isEmpty(params.get("city_search"))) {
            ApsmSelectICityLl.setVisibility(View.VISIBLE);
            searchAdapter.setNewData(regions);
            return;
        }
        ApsmSelectICityLl.setVisibility(View.GONE);
        // Taken only from full-list answers, so a search cannot replace the current-location city.
        currentCity = model.getData().getCurrent_city();
        if (currentCity != null) {
            apsmTheCurrentLocationCityTv.setText(currentCity.getRegion_name());
        }
        cityAdapter.setNewData(regions);
        // Collects each non-null letter once, in order of first appearance. Letters A, A, B, null,
        // B give [A, B]; a city with no letter gets no index entry.
        List<String> letters = new ArrayList<>();
        for (ApsmSelectCityModel.CityBean city : regions) {
            if (city.getLetter() != null && !letters.contains(city.getLetter())) {
                letters.add(city.getLetter());
            }
        }
        letterAdapter.setNewData(letters);
    }

    @Override
    public void onServiceListLoaded(ApsmSelectInstitutionModel model) {
        // The model is not read. The next screen gets the service type, the picked city's region
        // id and the shared coordinates, and then loads the services itself.
        Intent intent = new Intent(this, ApsmSelectInstitutionActivity.class);
        intent.putExtra("service_type", serviceType);
        intent.putExtra("region_id", selectedCity.getRegion_id());
        intent.putExtra("longitude", params.get("longitude"));
        intent.putExtra("latitude", params.get("latitude"));
        startActivity(intent);
        // The picker closes, so going back from the institution screen skips it.
        finish();
    }

    /**
     * One region name per row; the rows of a letter group come one after another.
     */
    private static class CityAdapter extends BaseQuickAdapter<ApsmSelectCityModel.CityBean, BaseViewHolder> {

        CityAdapter() {
            // Uses the platform's single-text row, so the view holder fills android.R.id.text1.
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, ApsmSelectCityModel.CityBean item) {
            // Shows only the region name; the letter is used for scrolling and is not displayed.
            helper.setText(android.R.id.text1, item.getRegion_name());
        }
    }
}
