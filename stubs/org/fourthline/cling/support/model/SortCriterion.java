// Stand-in for Cling's sort criterion (org.fourthline.cling.support.model.SortCriterion), written from this app's callers.
package org.fourthline.cling.support.model;

/**
 * One entry of a SortCriteria list such as "+dc:title": the sign gives the order.
 */
public class SortCriterion {

    private final boolean ascending;
    private final String propertyName;

    public SortCriterion(String criterion) {
        this.ascending = !criterion.startsWith("-");
        this.propertyName = criterion.replaceFirst("^[+-]", "");
    }
}
