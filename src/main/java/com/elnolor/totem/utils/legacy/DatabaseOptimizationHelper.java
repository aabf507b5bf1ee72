/*
 * Compares a new list of items with an existing list by getUniqueId and writes the difference in
 * one Sugar ORM transaction. The constructor does all of this, so building an instance performs
 * the database writes. Items are keyed by id, ids only in the old list are queued for deletion and
 * ids only in the new list are queued for saving. Items on both sides are saved when they differ.
 * The order matters because update relies on both batch lists already being filled.
 */
package com.elnolor.totem.utils.legacy;

import com.orm.SugarTransactionHelper;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.base.DatabaseOptimizationInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/*
 This class calls delete and save as a batch.
 Since this is a generic Helper object which handles DatabaseOptimizationInterface items,
 just send in two lists and do batch delete/save with the help of this object.
 */
public class DatabaseOptimizationHelper<T extends DatabaseOptimizationInterface>{

    /**
     * batchedSaves collects new and changed items, and batchedDeletes collects existing items
     * whose id is absent from the new list; both are filled while the constructor runs.
     */
    public List<T> batchedSaves;
    public List<T> batchedDeletes;

    /**
     * A null argument is dropped in listToMap; e.g. a null existingItem leaves the old side empty,
     * so newItem is simply saved.
     */
    public DatabaseOptimizationHelper(T newItem, T existingItem, boolean deleteOldItems) {
        List<T> newItemList = new ArrayList<>();
        newItemList.add(newItem);

        List<T> existingItemList = new ArrayList<>();
        existingItemList.add(existingItem);

        initLists(newItemList, existingItemList, deleteOldItems);
    }

    /**
     * The caller's lists must be modifiable, because listToMap removes nulls from them in place.
     */
    public DatabaseOptimizationHelper(List<T> newItemList, List<T> existingItemList, boolean deleteOldItems) {
        initLists(newItemList, existingItemList, deleteOldItems);
    }

    private void initLists(List<T> newList, List<T> existingList, boolean deleteOldItems) {

        batchedSaves = new ArrayList<>();
        batchedDeletes = new ArrayList<>();

        Map<String, T> newItemMap = listToMap(newList);
        Map<String, T> existingItemMap = listToMap(existingList);

        batchedDeletes.addAll(deleteRemoved(newItemMap, existingItemMap));
        batchedSaves.addAll(saveNew(newItemMap, existingItemMap));
        batchedSaves.addAll(update(newItemMap, existingItemMap));

        updateDeleteSaveInTransaction(deleteOldItems);
    }

    private Map<String, T> listToMap(List<T> items) {
        //making itemsByUniqueId to retrieve items by uniqueId
        Map<String, T> itemsByUniqueId = new HashMap<>();
        // Null items can be passed in here, so they are removed to prevent null pointers.
        items.removeAll(Collections.singleton(null));

        for (T item : items) {
            // With duplicate ids the later item in the list replaces the earlier one.
            itemsByUniqueId.put(item.getUniqueId(), item);
        }

        return itemsByUniqueId;
    }

    /**
     * Example: old ids {a, b, c} and new ids {b, c, d} queue a for deletion.
     */
    private List<T> deleteRemoved(Map<String, T> newMap, Map<String, T> oldMap) {
        List<T> deleteItems = new ArrayList<>();
        List<String> deleteKeys = new ArrayList<>();

        deleteKeys.addAll(oldMap.keySet());
        deleteKeys.removeAll(newMap.keySet());

        for (String itemKey : deleteKeys) {
            deleteItems.add(oldMap.get(itemKey));
        }
        return deleteItems;
    }


    /**
     * With the same example, only d is queued as new.
     */
    private List<T> saveNew(Map<String, T> newMap, Map<String, T> oldMap) {
        List<T> saveList = new ArrayList<>();

        Map<String,T> saveMap = new HashMap<>();
        saveMap.putAll(newMap);
        saveMap.keySet().removeAll(oldMap.keySet());

        for (T item: saveMap.values()) {
            saveList.add(item);
        }

        return saveList;
    }


    private List<T> update(Map<String, T> newMap, Map<String, T> oldMap) {

        List<T> updateItems = new ArrayList<>();

        // Removing through the values view drops every entry whose value equals an already queued
        // item, leaving the ids present on both sides, here b and c.
        newMap.values().removeAll(batchedDeletes);
        newMap.values().removeAll(batchedSaves);

        oldMap.values().removeAll(batchedDeletes);
        oldMap.values().removeAll(batchedSaves);

        Set<String> oldKeys = oldMap.keySet();


        for (String key : oldKeys) {
            T oldItem = oldMap.get(key);
            T newItem = newMap.get(key);

            // Handle NPE by ignoring that item
            if(newItem != null) {
                // Uses the item's own equals; without an override this is identity, so a different
                // instance with the same content counts as changed and is saved.
                boolean equals = newItem.equals(oldItem);
                if (!equals) {
                    updateItems.add(newItem);
                }
            }else{
                Timber.d("help");
            }
        }


        return updateItems;
    }

    /**
     * Deletes run only when deleteOldItems is true, although batchedDeletes is filled either way;
     * saves cover both new and changed items.
     */
    private void updateDeleteSaveInTransaction(boolean deleteOldItems) {
        SugarTransactionHelper.doInTransaction(() -> {
            // The static flag is true only while this batch is being written.
            DatabaseHelper.isWriting = true;
            Timber.d("SUGAR TRANSACTION STARTED");
            Timber.d("Started writing");
            //delete objects that are to be deleted.
            if (deleteOldItems) {
                for (DatabaseOptimizationInterface item : batchedDeletes) {
                    item.delete();
                }
            }
            //save objects that are added or updated.
            for (DatabaseOptimizationInterface item : batchedSaves) {
                item.save();
            }
            DatabaseHelper.isWriting = false;
            Timber.d("SUGAR TRANSACTION COMPLETED");
            Timber.d("Finished writing");
        });
    }
}
