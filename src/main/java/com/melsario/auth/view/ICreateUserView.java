/*
 * Reports user creation: a CreatorResponse on success, or an error with no details.
 */
package com.melsario.auth.view;

import com.melsario.kingdom.response.CreatorResponse;

public interface ICreateUserView {
    void onCreateUserSuccess(CreatorResponse creatorResponse);
    void onCreateUserError();
}
