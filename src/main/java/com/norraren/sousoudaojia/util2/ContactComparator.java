/*
 * Orders `ContactEntity` objects through a raw `Comparator` that casts each argument. Equal sort
 * letters compare as 0. Otherwise "@" sorts before every other value, "#" sorts after every other
 * value, and all remaining values use string order.
 */
package com.norraren.sousoudaojia.util2;

import com.norraren.sousoudaojia.entity.ContactEntity;

import java.util.Comparator;

/**
 * 联系人集合比较
 * 
 *
 */
public class ContactComparator implements Comparator {
	public ContactComparator() {

	}

	@Override
	public int compare(Object obj0, Object obj1) {
		ContactEntity jf0 = (ContactEntity) obj0;
		ContactEntity jf1 = (ContactEntity) obj1;
		return compareSortLetters(jf0, jf1);
	}

	public int compareSortLetters(ContactEntity jf0, ContactEntity jf1) {
		if (jf0.getSortLetters().equals(jf1.getSortLetters())) {
			return 0;
		}
		// Returns -1 whenever the first entity is "@" or the second is "#". Returns 1 whenever the
		// first is "#" or the second is "@".
		if (!jf0.getSortLetters().equals("@") && !jf1.getSortLetters().equals("#")) {
			if (!jf0.getSortLetters().equals("#") && !jf1.getSortLetters().equals("@")) {
				return jf0.getSortLetters().compareTo(jf1.getSortLetters());
			} else {
				return 1;
			}
		} else {
			return -1;
		}
	}
}
