/*
 * Holds one user's status as a Sugar ORM record, with Gson filling only the exposed hash and id
 * from the JSON keys "hash" and "id". The other fields are local bookkeeping set through plain
 * setters: a client hash kept beside the server hash, a group UUID, a company id and a dirty flag.
 */
package com.elnolor.totem.data.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.elnolor.totem.data.database.model.base.DatabaseOptimizationInterface;

public class UserStatus extends DatabaseOptimizationInterface {

    /**
     * Read from the JSON key "hash" and stored apart from clientHash, so both values can be held
     * at once.
     */
    @Expose
    @SerializedName("hash")
    @Column(name = "server_hash")
    private String serverHash;

    @Column(name = "client_hash")
    private String clientHash;

    @Column(name = "group_uuid")
    private String groupUuid;

    @Expose
    @SerializedName("id")
    @Column(name = "user_id")
    private int userId;

    @Column(name = "company_id")
    private int companyId;

    @Column(name = "dirty")
    private boolean dirty;

    public UserStatus() {
    }

    public String getClientHash() {
        return clientHash;
    }

    public void setClientHash(String clientHash) {
        this.clientHash = clientHash;
    }

    public String getGroupUuid() {
        return groupUuid;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public String getServerHash() {
        return serverHash;
    }

    public void setServerHash(String serverHash) {
        this.serverHash = serverHash;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String getUniqueId() {
        // Joins the numeric id to the class name: user 42 gives "42UserStatus", and an unset id
        // gives "0UserStatus".
        return getUserId() + getClass().getSimpleName();
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getCompanyId() {
        return companyId;
    }
}
