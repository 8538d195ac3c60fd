/*
 * Declares the load, save and delete operations that an entity manager provides for its greenDAO
 * entity type T; the managers here add their own no-argument loadAllEntity rather than overriding
 * the two-argument one.
 */
package com.tallalio.parking.db.helper;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import java.util.List;

public abstract class DatabaseHelper<T> {
	public List<T> loadAllEntity(AbstractDao<?, ?> dao, Property order){
		return null;
	}
	abstract public T loadEntityById(long id);
	abstract public List<T> queryEntity(String tableName, String... where); 
	abstract public long saveEntity(T t);
	abstract public void saveEntityLists(final List<T> list);
	abstract public void deleteAllEntities();
	abstract public void deleteEntityById(long id);
	abstract public void deleteEntity(T entity);
}
