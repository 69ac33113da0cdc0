package org.lorvaria.mediation.am.db;

/**
 * Storage of the mediation's records (strategies by ad position).
 */
public interface Repository {
    long add(Object entity);

    Object query(Specification specification);

    long remove(Specification specification);

    long remove(Object entity);

    long update(Specification specification);
}
