/*
 * Holds the settings of a Realm query on Movix rows and runs it: the setters fill the fields, then
 * find builds the query from them. The object is Serializable so it can travel in an Intent extra
 * to MoviesActivity, which calls find there.
 */
package com.facebook.m.dao.model;

import android.text.TextUtils;

import com.facebook.m.network.model.Movix;

import core.sdk.model.RealmFieldNameAndValue;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.io.Serializable;
import java.util.List;

public class QueryMovix implements Serializable {

    private String searchType;
    private String sortKey;
    private Sort sort;
    /**
     * Each entry adds one AND-ed condition. find iterates this list, so it has to be set, even if
     * only to an empty list, before find runs.
     */
    private List<RealmFieldNameAndValue> realmFieldNameAndValues;
    private String basePredicate;

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setSort(Sort sort) {
        this.sort = sort;
    }

    public void setRealmFieldNameAndValues(List<RealmFieldNameAndValue> realmFieldNameAndValues) {
        this.realmFieldNameAndValues = realmFieldNameAndValues;
    }

    public void setBasePredicate(String basePredicate) {
        this.basePredicate = basePredicate;
    }

    public List<Movix> find(Realm realm) {
        RealmQuery<Movix> query = realm.where(Movix.class);
        if (!TextUtils.isEmpty(basePredicate)) query.rawPredicate(basePredicate);
        // The value string picks the comparison: ">7.5" becomes greaterThan(field, 7.5), "true" or
        // "false" becomes an equalTo on a boolean, and anything else an equalTo on the string as
        // it stands.
        for (RealmFieldNameAndValue condition : realmFieldNameAndValues) {
            String fieldName = condition.getFieldName();
            String value = condition.getValue();
            if (value.startsWith(">")) {
                // The text after '>' must parse as a double, otherwise NumberFormatException ends
                // the query.
                query.greaterThan(fieldName, Double.parseDouble(value.substring(1)));
            } else if (value.equals("true") || value.equals("false")) {
                query.equalTo(fieldName, Boolean.valueOf(value));
            } else {
                query.equalTo(fieldName, value);
            }
        }
        // sortKey and sort are used as given, and the results stay tied to the passed Realm, which
        // must stay open while they are read.
        return query.sort(sortKey, sort).findAll();
    }
}
