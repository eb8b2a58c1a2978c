/*
 * Supplies the text rows of a JDAdverView banner in one of two modes: a plain list of title
 * strings, or a list of article maps read by the "art_title" key when type is 1. getCount,
 * getTitle, createView and bindView all branch on the same data, so for one adapter the layout
 * that createView inflates and the TextView id that bindView looks up always come from the same
 * pair.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.JDAdverView;

import java.util.HashMap;
import java.util.List;

/**
 * 广告条的适配器
 */

public class AdvertViewAdapter {

    /**
     * Stays 0 with the title-list constructor. Only 1 selects the article layout and key; any
     * other value takes the title path.
     */
    private int type;
    private List<String> titles;

    private List<HashMap<String, String>> articles;

    /**
     * The list is stored before the check, but a null or empty list throws, so any adapter built
     * here has at least one title.
     */
    public AdvertViewAdapter(List<String> titles) {
        this.titles = titles;
        if (titles == null || titles.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    /**
     * Same guard as the title constructor: a null or empty article list throws instead of
     * producing an adapter with nothing to show.
     */
    public AdvertViewAdapter(List<HashMap<String, String>> articles, int type) {
        this.type = type;
        this.articles = articles;
        if (articles == null || articles.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public List<HashMap<String, String>> getArticles() {

        return articles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    /**
     * Prefers articles whenever that list exists, even if titles was set later. For example, 3
     * articles and 5 titles give 3. An empty articles list gives 0 without falling back to titles.
     */
    public int getCount() {
        int count = 0;
        if (articles != null) {
            count = articles.size() > 0 ? articles.size() : count;
        } else {
            count = titles != null ? titles.size() : count;
        }
        return count;
    }


    /**
     * position must lie within the list that getCount measured. An article map with no "art_title"
     * entry returns null.
     */
    public String getTitle(int position) {
        String title = "";

        if (type == 1) {
            title = articles.get(position).get("art_title");
        } else {
            title = titles.get(position);
        }
        return title;
    }

    /**
     * 创建广告条的itemview
     */
    public View createView(JDAdverView parent) {
        View view = null;
        if (type == 1) {
            // Inflated with no root, so the parent only supplies the Context and the layout's root
            // layout params are not applied.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jd_adapter_view_item1, null);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jd_adapter_view_item, null);
        }
        return view;
    }

    /**
     * 绑定数据和view
     */
    public void bindView(View view, String title) {
        if (type == 1) {
            TextView titleView = (TextView) view.findViewById(R.id.informaation_tv);
            titleView.setText(title);

        } else {
            TextView titleView = (TextView) view.findViewById(R.id.alert_text);
            titleView.setText(title);
        }

    }
}
