/*
 * Shows one list that switches between the store's products and the player's bag, built from the
 * shared TableLoad tables, with the account's finger-money and gold balances above it. Views are
 * bound in onCreate only when F2FGameActivity.getTableLoad() returns a table set, and onResume
 * checks the same field, so without one the screen stays unfilled. On each resume the user's
 * points are refreshed and updateView rebuilds the list; the type button flips mIsMyBag and
 * rebuilds it as well. Tapping a product that has a store row opens PurchaseActivity with that
 * store id and product id.
 */
package com.nordelio.games.common.store.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adknowledge.superrewards.SuperRewards;
import com.adknowledge.superrewards.SuperRewardsImpl;
import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalPannier;
import com.nordelio.games.common.store.data.Product;
import com.nordelio.games.common.store.data.Store;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.res.PortConst;

import java.util.ArrayList;

/**
 * The store's products or the player's bag, with the gold and finger-money balances; a product opens PurchaseActivity.
 */
public class ShopActivity extends Activity {

	/**
	 * Null when getTableLoad() returned nothing; every method other than onCreate and onResume
	 * assumes it is set.
	 */
	private TableLoad mTableLoad;

	// true: the bag is shown, false: the store
	private boolean mIsMyBag = false;

	/**
	 * Backing list of mAdapter; updateView clears and refills it, then notifies the adapter.
	 */
	private final ArrayList<Product> mItems = new ArrayList<Product>();

	private ArrayAdapter<Product> mAdapter;

	private TextView shop_label_type;
	private Button shop_button_type;
	private TextView shop_label_price;
	private TextView shop_finger_point;
	private TextView shop_gold_point;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setFullScreen(ShopActivity.this);
		setContentView(R.layout.my_list);

		mTableLoad = F2FGameActivity.getTableLoad();
		// Without tables no listener or adapter is set up, and onResume skips updateView, so no
		// unbound view is touched.
		if (mTableLoad != null)
			findView();
	}

	private void findView() {
		shop_label_type = (TextView) findViewById(R.id.shop_label_type);
		shop_label_price = (TextView) findViewById(R.id.shop_label_price);
		shop_finger_point = (TextView) findViewById(R.id.shop_finger_point);
		shop_gold_point = (TextView) findViewById(R.id.shop_gold_point);
		shop_button_type = (Button) findViewById(R.id.shop_button_type);
		shop_button_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsMyBag = !mIsMyBag;
				updateView();
			}
		});
		findViewById(R.id.shop_button_getmore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSuperRewards();
			}
		});

		mAdapter = new ArrayAdapter<Product>(this, R.layout.my_item, mItems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is fully rewritten by updateItemView, so it never keeps the icon,
				// text or prices of the product it showed before.
				View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.my_item, parent, false);
				updateItemView(view, getItem(position));
				return view;
			}
		};
		ListView list = (ListView) findViewById(android.R.id.list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mItems as built for the current mode; in the bag a product
				// with no store row has nothing to buy and the tap does nothing.
				Store store = getStore(mItems.get(position).getId());
				if (store != null) {
					Intent intent = new Intent(ShopActivity.this, PurchaseActivity.class);
					intent.putExtra("store_id", store.getId());
					intent.putExtra("product_id", store.getProduct_id());
					startActivity(intent);
				}
			}
		});
	}

	private PersonalAccount getAccount() {
		// Takes the first account row and expects at least one to exist; an empty account table
		// would throw here.
		return mTableLoad.getmPersonalAccountTable().getPersonalAccountList().get(0);
	}

	private Store getStore(String pProductId) {
		// Linear scan returning the first store row for the product, or null when the store does
		// not sell it.
		for (Store store : mTableLoad.getmStoreTable().getStoreList())
			if (store.getProduct_id().equals(pProductId))
				return store;
		return null;
	}

	/**
	 * Adds up every bag row of the product, so duplicate rows count together: rows holding 1 and 2
	 * of product0001 give 3.
	 */
	private int getBagCount(String pProductId) {
		int count = 0;
		for (PersonalPannier pannier : mTableLoad.getmPersonalPannierTable().getPersonalPannierList())
			if (pannier.getProduct_id().equals(pProductId))
				count += pannier.getProduct_count();
		return count;
	}

	private void updateView() {
		shop_label_type.setText(mIsMyBag ? R.string.store_label_mybag_items : R.string.store_label_store_items);
		shop_button_type.setText(mIsMyBag ? R.string.store_button_store : R.string.store_button_mybag);
		shop_label_price.setText(mIsMyBag ? R.string.store_label_units : R.string.store_label_price);

		mItems.clear();
		// Store mode keeps products with a store row, bag mode those with a count above 0; the
		// order is that of the product table.
		for (Product product : mTableLoad.getmProductTable().getProductList())
			if (mIsMyBag ? getBagCount(product.getId()) > 0 : getStore(product.getId()) != null)
				mItems.add(product);
		mAdapter.notifyDataSetChanged();

		PersonalAccount account = getAccount();
		// The shown finger money is bought plus bonus minus consumed, for example 10 + 5 - 3 = 12.
		shop_finger_point.setText(String.valueOf(account.getFinger_money_count() + account.getBonus_finger_money()
				- account.getComsume_finger_money()));
		shop_gold_point.setText(String.valueOf(account.getGolden_count()));
	}

	private void updateItemView(View pView, Product pProduct) {
		Bitmap bitmap = null;
		// On a failed load the error is logged and bitmap stays null, which clears the icon
		// instead of leaving a recycled row's picture.
		try {
			bitmap = com.nordelio.games.common.store.io.Utils.loadBitmapFromAssets(this, pProduct.getIcon());
		} catch (Exception err) {
			Log.e("F2FError", String.valueOf(err.getMessage()));
		}
		((ImageView) pView.findViewById(R.id.image_icon)).setImageBitmap(bitmap);
		((TextView) pView.findViewById(R.id.shop_item_explanation)).setText(pProduct.getName() + "\n"
				+ (mIsMyBag ? getString(R.string.store_product_storage_count, getBagCount(pProduct.getId())) : pProduct.getComment()));
		// In the store both prices show when above 0; the seeded no-ads-for-good product has gold
		// price 0, so only its finger price shows.
		setPrice((TextView) pView.findViewById(R.id.shop_item_finger_point), R.string.store_product_price_finger, pProduct.getFingerprice());
		setPrice((TextView) pView.findViewById(R.id.shop_item_gold_point), R.string.store_product_price_gold, pProduct.getGoldprice());
	}

	// prices are shown in the store only, and only those above 0
	private void setPrice(TextView pView, int pFormat, int pPrice) {
		pView.setText(getString(pFormat, pPrice));
		pView.setVisibility(!mIsMyBag && pPrice > 0 ? View.VISIBLE : View.GONE);
	}

	private void startSuperRewards() {
		// Without a network only an OK alert is shown and the offer wall is not opened.
		if (Utils.checkNetWork(ShopActivity.this)) {
			SuperRewards sr = new SuperRewardsImpl(com.nordelio.games.framework.R.class);
			// The offer wall is keyed by the first account's id, the same account whose balances
			// updateView shows.
			sr.showOffers(ShopActivity.this, PortConst.AppSupserRewardsHParameter, getAccount().getId(),
					com.adknowledge.superrewards.Utils.getCountryCode());
		} else
			new AlertDialog.Builder(ShopActivity.this).setTitle(getString(R.string.game_title_tips))
					.setMessage(getString(R.string.store_tip_network_inavailable))
					.setPositiveButton(getString(R.string.str_button_ok), null).create().show();
	}

	@Override
	public void onResume() {
		if (mTableLoad != null) {
			// Points are refreshed before updateView so the balances it reads are current when
			// returning from a purchase or the offer wall.
			mTableLoad.updateUserPoints();
			updateView();
		}
		super.onResume();
	}
}
