/*
 * Shows a list of coin products and runs an in-app purchase through IabHelper when one is tapped.
 * onCreate injects the presenter, asks it for the balance, builds a JSON developer payload and
 * starts billing setup, whose callback fills the list. A tap queries inventory and then launches
 * the purchase flow with that payload. The result comes back through onActivityResult, which
 * stores the signed purchase data in claimBody and passes the intent to the helper.
 * onIabPurchaseFinished acts only on the already-owned response, by querying inventory again and
 * consuming the owned item.
 */
package com.melsario.inapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.android.uamp.UAMPApplication;
import com.melsario.ItemOffsetDecoration;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.kingdom.model.ClaimBody;
import com.melsario.kingdom.model.Coin;
import com.melsario.repositories.coin.DevJsonSerializer;
import com.melsario.repositories.coin.PurchaseDeveloperPayload;
import com.melsario.repositories.coin.presenter.PurchasePresenter;
import com.melsario.repositories.coin.view.IClaimView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melnevex.anna.services.IabHelper;
import com.melnevex.anna.services.IabResult;
import com.melnevex.anna.services.Inventory;
import com.melnevex.anna.services.Purchase;
import com.melnevex.anna.services.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductGoodActivity extends AppCompatActivity implements ProductGoodAdapter.ItemClickedListener, IClaimView, IabHelper.OnIabPurchaseFinishedListener {

	static final String TAG = "melsario-inapp";
	private static final String base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";
	/**
	 * Tags the purchase flow launched in onClicked, so onActivityResult can tell its result apart
	 * from other activity results.
	 */
	public static int IN_APP_REQUEST_CODE = 101;
	RecyclerView mRecyclerView;
	Button claimButton;
	Button balanceButton;
	ClaimBody claimBody;
	PreferenceManager preferenceManager;
	IabHelper iabHelper;

	/**
	 * Developer payload JSON, built once in onCreate, so every purchase launched from this
	 * activity instance carries the same purchaseUuid.
	 */
	String json;

	@Inject
	PurchasePresenter purchasePresenter;
	TextView mTextBalance;
	/**
	 * Set in query. onClicked and onIabPurchaseFinished index into it, so it must be filled before
	 * any row is tapped, and row positions follow its order.
	 */
	List<String> skuList;
	Purchase purchase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_good);
		// Injection must run before attachView below, since purchasePresenter is null until then.
		UAMPApplication.getAppContext().getDI().inject(this);
		preferenceManager = new PreferenceManager(this);
		iabHelper = new IabHelper(this, base64PublicKey);
		iabHelper.enableDebugLogging(true, TAG);
		mRecyclerView = findViewById(R.id.recycler_view);
		claimButton = findViewById(R.id.claim);
		claimButton.setOnClickListener(view -> goClaim());

		balanceButton = findViewById(R.id.btn_balance);
		balanceButton.setOnClickListener(view -> {

		});
		mTextBalance = findViewById(R.id.text_balance);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		purchasePresenter.attachView(this);
		purchasePresenter.getBalance(preferenceManager.getAccessToken(),
				preferenceManager.getRefreshToken());

		claimBody = new ClaimBody();
		PurchaseDeveloperPayload purchaseDeveloperPayload = new PurchaseDeveloperPayload();
		// Integer.parseInt throws NumberFormatException if the stored id is null or not a decimal
		// integer, and that would end onCreate.
		purchaseDeveloperPayload.melnevexNumericId = Integer.parseInt(preferenceManager.getMelnevexId());
		purchaseDeveloperPayload.email = preferenceManager.getEmail();
		String uuid = UUID.randomUUID().toString();
		purchaseDeveloperPayload.purchaseUuid = uuid;
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(PurchaseDeveloperPayload.class, new DevJsonSerializer())
				.create();
		json = gson.toJson(purchaseDeveloperPayload);

		// The setup callback ignores result, so the product list is shown whether or not billing
		// setup succeeded.
		iabHelper.startSetup(result -> query());
	}

	private void query() {
		skuList = new ArrayList<>();
		skuList.add("melsario.coin.35");
		skuList.add("melsario.coin.50");

		// The adapter gets its own copy, so later changes to skuList do not change the rows shown.
		ArrayList mList = new ArrayList<>(skuList);
		setAdapter(mList);

	}

	private void setAdapter(ArrayList mList) {

		ProductGoodAdapter mAdapterProductGood = new ProductGoodAdapter(this,this, mList);

		// This replaces the layout manager set in onCreate.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.default_space);
		mRecyclerView.addItemDecoration(itemDecoration);

		mRecyclerView.setAdapter(mAdapterProductGood);

	}

	@Override
	public void onClicked(int position) {

		try {

			// The SKU is read inside the callback, after inventory arrives. The position is the
			// adapter row, so row 1 picks melsario.coin.50.
			iabHelper.queryInventoryAsync((result, inventory) -> {

				String sku = skuList.get(position);
				inventory.getSkuDetails(sku);
				try {

					iabHelper.launchPurchaseFlow(this,
							sku, IN_APP_REQUEST_CODE, this, json);
				} catch (IabHelper.IabAsyncInProgressException e) {
					e.printStackTrace();
					Log.e(TAG, "launchPurchaseFlow");
				}
			});

		} catch (IabHelper.IabAsyncInProgressException e) {
			e.printStackTrace();
			Log.e(TAG, "queryInventoryAsync");
		}
	}


	public void goClaim() {
	}


	@Override
	public void onClaimSuccess(Coin coin, SkuDetails skuDetails) {

	}

	@Override
	public void onClaimFail(Coin coin, SkuDetails skuDetails) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log.d(TAG, "onActivityResult");
		// Cancelled flows and other request codes get nothing beyond the super call and the log
		// line.
		if ((resultCode == Activity.RESULT_OK) && (requestCode == IN_APP_REQUEST_CODE)) {

			int responseCode = getResponseCodeFromIntent(intent);
			String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = intent.getStringExtra("INAPP_DATA_SIGNATURE");

			Log.d("onActivityResult cod", responseCode + "");
			Log.d("onActivityResult sig", dataSignature);
			Log.d("onActivityResult  pur", purchaseData);

			try {
				JSONObject jo = new JSONObject(purchaseData);
				// Both fields must be present, otherwise a JSONException is thrown
				jo.getString("productId");
				jo.getString("purchaseToken");

				// claimBody and purchase are updated only after the JSON check passes, and only
				// then is the intent handed to iabHelper.
				purchase = new Purchase("inapp", purchaseData, dataSignature);
				claimBody.setInAppDataSignature(dataSignature);
				claimBody.setInAppPurchaseData(purchaseData);
				iabHelper.handleActivityResult(requestCode, resultCode, intent);


			} catch (JSONException e) {
				// Unparseable purchase data also skips handleActivityResult.
				e.printStackTrace();
			}


		}
	}

	/**
	 * Reads RESPONSE_CODE from the extras, which may be an Integer or a Long. A missing value
	 * gives 0, a Long such as 7L is cast to 7, and any other type throws RuntimeException. The
	 * intent must carry extras, or getExtras() returns null and the get call fails.
	 */
	int getResponseCodeFromIntent(Intent i) {
		Object responseCode = i.getExtras().get("RESPONSE_CODE");
		if (responseCode == null) {
			return 0;
		} else if (responseCode instanceof Integer) {
			return ((Integer) responseCode).intValue();
		} else if (responseCode instanceof Long) {
			return (int) ((Long) responseCode).longValue();
		} else {
			throw new RuntimeException("Unexpected type for intent response code: " +
					responseCode.getClass().getName());
		}
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		Log.d(TAG, "onIabPurchaseFinished");
		// 7: item already owned
		if (result.getResponse() == 7) {
			try {
				iabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
					@Override
					public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
						// The owned purchase is looked up for the first SKU in skuList, whichever
						// row was tapped.
						ProductGoodActivity.this.purchase = inventory.getPurchase(skuList.get(0));
						try {
							// The consume outcome is only logged, and result is not checked.
							iabHelper.consumeAsync(ProductGoodActivity.this.purchase, new IabHelper.OnConsumeFinishedListener() {
								@Override
								public void onConsumeFinished(Purchase purchase, IabResult result) {
									Log.d(TAG,
											"Error response: 7:Item Already Owned onIabPurchaseFinished");
								}
							});
						} catch (IabHelper.IabAsyncInProgressException e1) {
							e1.printStackTrace();
						}
					}
				});
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			}
		}

	}

}
