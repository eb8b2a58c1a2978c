package com.norraren.sousoudaojia.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A city of the city pickers: its name, its counties (each a map from the server's keys) and their
 * names joined for search, and the letter it is sorted and grouped under ("#" for none).
 */
public class SortCityModel {
    private String name;
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    private String countyStr;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<HashMap<String, String>> getList() {
        return list;
    }

    public void setList(ArrayList<HashMap<String, String>> list) {
        this.list = list;
    }

    public String getCountyStr() {
        return countyStr;
    }

    public void setCountyStr(String countyStr) {
        this.countyStr = countyStr;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
