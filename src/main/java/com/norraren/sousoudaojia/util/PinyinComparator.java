/*
 * Orders city models by their sort letter. "@" goes before every other letter, "#" goes after
 * every other letter, and the rest are compared as strings. Both arguments must be SortCityModel,
 * or the cast throws.
 */
package com.norraren.sousoudaojia.util;

import com.norraren.sousoudaojia.model.SortCityModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareSortLetters((SortCityModel) o1, (SortCityModel) o2);
     }

    public int compareSortLetters(SortCityModel cityModel1, SortCityModel cityModel2) {
        if (cityModel1.getSortLetters().equals(cityModel2.getSortLetters())) {
            return 0;
        } else if (cityModel1.getSortLetters().equals("@") || cityModel2.getSortLetters().equals("#")) {
            return -1;
        } else if (cityModel1.getSortLetters().equals("#") || cityModel2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return cityModel1.getSortLetters().compareTo(cityModel2.getSortLetters());
        }
    }

}
