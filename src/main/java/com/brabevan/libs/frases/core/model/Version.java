/*
 * Holds one row of the version table: the caller's id and the version number stored under it,
 * which VersionManager reports as 0 when absent.
 */
package com.brabevan.libs.frases.core.model;

public class Version {

    private int id;
    private int version;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
