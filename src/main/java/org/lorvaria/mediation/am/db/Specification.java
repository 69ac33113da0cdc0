package org.lorvaria.mediation.am.db;

import android.content.ContentValues;

import reporter.StringChain;

/**
 * Which rows of a table a repository call is about: the table, the where clause with its
 * arguments, the values to write, and the position chain asked for.
 */
public interface Specification {
    String getTableName();

    ContentValues getContentValues();

    String whereClause();

    String[] whereArgs();

    StringChain getAdStrategyEvent();
}
