/*
 * Settings for cloud bursting, mapped from JSON by Gson. Each annotated key is the JSON name, so
 * renaming a Java field does not change parsing, but changing a key does. Gson builds the object
 * through the default constructor, so absent keys keep these initial values: off, 5000, 5 and 12.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

public final class CloudBurstingConfig {
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("max_wait_time_ms")
    private long max_wait_time = 5000;
    @SerializedName("max_extral_thread_num")
    private int max_extral_thread_num = 5;
    @SerializedName("normal_max_pool_size")
    private int normalMaxPoolSize = 12;

    public final boolean getEnable() {
        return this.enable;
    }

    public final int getMax_extral_thread_num() {
        return this.max_extral_thread_num;
    }

    public final long getMax_wait_time() {
        return this.max_wait_time;
    }

    public final int getNormalMaxPoolSize() {
        return this.normalMaxPoolSize;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final void setMax_extral_thread_num(int max_extral_thread_num) {
        this.max_extral_thread_num = max_extral_thread_num;
    }

    public final void setMax_wait_time(long max_wait_time) {
        this.max_wait_time = max_wait_time;
    }

    public final void setNormalMaxPoolSize(int normalMaxPoolSize) {
        this.normalMaxPoolSize = normalMaxPoolSize;
    }
}
