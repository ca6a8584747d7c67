/*
 * Holds one config update as plain mutable state: a key-to-value map, a batch flag, a list of keys
 * to delete and a hash string, each read and replaced through its getter and setter pair.
 */
package app.settings2;


import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigStore {

    private Map<String, String> configs = new HashMap<>();
    private boolean isBatchUpdate;
    /**
     * Starts as an empty list. Setters store the passed references directly without
     * copying, so the caller and this store share the same map and list.
     */
    private List<String> delete = java.util.Collections.emptyList();
    private String hash = "";

    public final Map<String, String> getConfigs() {
        return configs;
    }

    public final void setConfigs(Map<String, String> configs) {
        this.configs = configs;
    }

    public final boolean isBatchUpdate() {
        return isBatchUpdate;
    }

    public final void setBatchUpdate(boolean isBatchUpdate) {
        this.isBatchUpdate = isBatchUpdate;
    }

    public final List<String> getDelete() {
        return delete;
    }

    public final void setDelete(List<String> delete) {
        this.delete = delete;
    }

    public final String getHash() {
        return hash;
    }

    public final void setHash(String hash) {
        this.hash = hash;
    }

}
