/*
 * Callbacks a view implements to receive the result of an asset request.
 */
package com.melsario.patch.view;

import com.melsario.kingdom.response.AssetResponse;

public interface IAssetView {
    void onGetAssetSuccess(AssetResponse response);
    void onGetAssetFail();
}
