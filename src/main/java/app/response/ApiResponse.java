/*
 * A base response type with an error message that starts out empty and can be set by a constructor
 * or a setter. In this class, isOk returns true whatever the message holds.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {


    @SerializedName("error_msg_")
    private transient String error_msg = "";

    public ApiResponse(String errorMsg) {
        setError_msg(errorMsg);
    }
    public ApiResponse() {
    }

    public String getError_msg() {
        return error_msg;
    }

    public boolean isOk() {
        return true;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
