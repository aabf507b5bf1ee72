/*
 * Base for Sugar records that must give a string identity through getUniqueId.
 */
package com.elnolor.totem.data.database.model.base;

import com.orm.SugarRecord;

public abstract class DatabaseOptimizationInterface extends SugarRecord {

    public abstract String getUniqueId();

}
