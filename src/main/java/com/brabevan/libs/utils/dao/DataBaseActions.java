/*
 * Declares untyped data-access operations: list, load by int id, save, save-if-absent, delete and
 * update, some returning the object.
 */
package com.brabevan.libs.utils.dao;

import java.util.List;

public interface DataBaseActions {

    List list();

    Object load(int id);

    long save(Object object);

    Object saveReturn(Object object);

    long saveIfNotExist(Object object);

    Object saveIfNotExistReturn(Object object);

    long delete(Object object);

    long update(Object object);

    Object updateReturn(Object object);
}
