/*
 * Orders ContactEntity objects for sorted contact lists by comparing their sort-letter strings, as
 * a raw Comparator that casts both arguments.
 */
package com.norraren.sousoudaojia.util;

import com.norraren.sousoudaojia.entity.ContactEntity;

import java.util.Comparator;


public class ContactComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments are cast, so anything that is not a ContactEntity throws
        // ClassCastException here.
        return compareSortLetters((ContactEntity) o1, (ContactEntity) o2);
    }

    // "@" sorts first and "#" last; everything else by its sort letters
    public int compareSortLetters(ContactEntity lhs, ContactEntity rhs) {
        // Equal letters, including two "@" or two "#", return 0 first, so the branches below only
        // see differing values. For example, "@" vs "A" gives -1 and "B" vs "#" gives -1.
        if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
            return 0;
        } else if (lhs.getSortLetters().equals("@")
                || rhs.getSortLetters().equals("#")) {
            return -1;
        } else if (lhs.getSortLetters().equals("#")
                || rhs.getSortLetters().equals("@")) {
            return 1;
        } else {
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }

}
