/*
 * Carries only the new password, which Gson writes under the JSON key new_password.
 */
package com.melsario.kingdom.request;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {
    @SerializedName("new_password")
    private String newPassword;

    public ResetPasswordRequest(String newPassword) {
        this.newPassword = newPassword;
    }
}
