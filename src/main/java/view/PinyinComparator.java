/*
 * A null letter counts as "#"; "#" entries go after all others and tie among themselves, and the
 * rest follow String.compareTo.
 */
package view;

import java.util.Comparator;

/**
 * Orders cities by their index letter, with "#" (non-letters) last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel a, SortModel b) {
        String la = a.getSortLetters() == null ? "#" : a.getSortLetters();
        String lb = b.getSortLetters() == null ? "#" : b.getSortLetters();
        boolean aOther = "#".equals(la);
        boolean bOther = "#".equals(lb);
        if (aOther != bOther) {
            return aOther ? 1 : -1;
        }
        return la.compareTo(lb);
    }
}
