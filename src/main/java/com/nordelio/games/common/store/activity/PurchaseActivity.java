/*
 * Shows one store product and lets the player buy it with finger points or gold. onCreate takes
 * the shared TableLoad from the game activity and binds the views. It then reads the store and
 * product ids from the intent extras and finds the matching Store row and Product; the product
 * view is filled only when a product is found. A purchase checks balance, expiry, stock and daily
 * limit in that order. It then updates the stock, the player's pannier and the account in memory
 * and writes all three tables back. The footer balances are redrawn on every resume and after each
 * sale.
 */
package com.nordelio.games.common.store.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.adknowledge.superrewards.SuperRewards;
import com.adknowledge.superrewards.SuperRewardsImpl;
import com.lanrito.games.mammon.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.PersonalPannier;
import com.nordelio.games.common.store.data.PersonalPannierTable;
import com.nordelio.games.common.store.data.Product;
import com.nordelio.games.common.store.data.ProductTable;
import com.nordelio.games.common.store.data.Store;
import com.nordelio.games.common.store.data.StoreTable;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.res.PortConst;

import java.util.ArrayList;

public class PurchaseActivity extends Activity {
	
	/**
	 * Product matched by productId in loadPurchaseInfo; it stays null when no product has that id,
	 * and updateView is then skipped.
	 */
	private Product good = null;
	
	/**
	 * Store row whose id and product id both match the extras; buyGood reads and changes its total
	 * and sold counts.
	 */
	private Store store = null;
	
	/**
	 * Player account taken as the first row of the account table; its balances drive the footer
	 * and the price checks.
	 */
	private PersonalAccount mPersonalAccount;

	private String productId;

	private String storeId;
	
	private ArrayList<Store> storeList = new ArrayList<Store>();
	
	private ArrayList<Product> produtList = new ArrayList<Product>();
	
	private TableLoad mTableLoad;
	
	private StoreTable mStoreTable;
	
	private ProductTable mProductTable;
	
	private PersonalPannierTable mPersonalPannierTable;
	
	private PersonalAccountTable mPersonalAccountTable;
	
	private Button purchase_button_getitem_finger;
	private Button purchase_button_getitem_gold;
	private TextView purchase_txt_name;
	private ImageView purchase_image;
	private TextView product_comment;
	private TextView shop_finger_point;
	private TextView shop_gold_point;
	private Button shop_button_getmore;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setFullScreen(PurchaseActivity.this);
		setContentView(R.layout.product_details);
		
        // Every table below comes from this shared loader; when it is null the screen keeps the
        // bare layout with no views bound, and onResume skips its refresh.
        mTableLoad = F2FGameActivity.getTableLoad();
        if(mTableLoad != null){
        	mStoreTable = mTableLoad.getmStoreTable();
        	mProductTable = mTableLoad.getmProductTable();
        	produtList = mProductTable.getProductList();
        	storeList = mStoreTable.getStoreList();
        	
        	mPersonalPannierTable = mTableLoad.getmPersonalPannierTable();
        	mPersonalAccountTable = mTableLoad.getmPersonalAccountTable();
        	// Only the first account row is used, so the account table must hold at least one row.
        	mPersonalAccount = mPersonalAccountTable.getPersonalAccountList().get(0);
        	
        	// Views must be bound before updateView writes to them, and the extras must be read
        	// before loadPurchaseInfo compares against the ids.
        	findView();
        	/*
        	 * extrased data get
        	 */
            getExtras();
            /*
             * load purchase info
             */
            loadPurchaseInfo();
            if(good!=null)
            	updateView();
        }
	}
	private void updateView(){
		purchase_txt_name.setText(good.getName());
		Bitmap bitMap = null;
        try{
        	// A failed asset load is only logged; the image view then gets a null bitmap.
        	bitMap = com.nordelio.games.common.store.io.Utils.loadBitmapFromAssets(this, good.getIcon());
        }catch(Exception err){
        	Log.e("F2FError", err.getMessage());
        }
		purchase_image.setImageBitmap(bitMap);
		// A price of zero or less hides that currency's button, so a product can be sold for
		// finger points, gold, or both.
		if(good.getFingerprice()>0){
			purchase_button_getitem_finger.setText(String.valueOf(good.getFingerprice()));
			purchase_button_getitem_finger.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buyGood(true);
				}
			});
		}
		else{
			purchase_button_getitem_finger.setVisibility(View.GONE);
		}
		if(good.getGoldprice()>0){
			purchase_button_getitem_gold.setText(String.valueOf(good.getGoldprice()));
			purchase_button_getitem_gold.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buyGood(false);
				}
			});
		}
		else{
			purchase_button_getitem_gold.setVisibility(View.GONE);
		}
		product_comment.setText(good.getComment());
		updateViewFoorter();
	}
	private void findView(){
    	purchase_button_getitem_finger = (Button)this.findViewById(R.id.purchase_button_getitem_finger);
    	purchase_button_getitem_gold = (Button)this.findViewById(R.id.purchase_button_getitem_gold);
    	purchase_txt_name = (TextView) this.findViewById(R.id.purchase_txt_name);
    	purchase_image = (ImageView)this.findViewById(R.id.purchase_image);
    	product_comment = (TextView)this.findViewById(R.id.product_comment);
    	
    	shop_finger_point = (TextView)this.findViewById(R.id.shop_finger_point);
    	shop_gold_point = (TextView)this.findViewById(R.id.shop_gold_point);
    	shop_button_getmore = (Button)this.findViewById(R.id.shop_button_getmore);
    	shop_button_getmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startSuperRewards();
			}
    	});
    }
	
	private void updateViewFoorter(){
		// Spendable finger points are bought plus bonus minus consumed, e.g. 50 + 10 - 20 = 40;
		// buyGood checks prices against the same sum.
		int remainFinger = mPersonalAccount.getFinger_money_count()+mPersonalAccount.getBonus_finger_money()-mPersonalAccount.getComsume_finger_money();
    	shop_finger_point.setText(String.valueOf(remainFinger));
    	shop_gold_point.setText(String.valueOf(mPersonalAccount.getGolden_count()));
	}
	private void startSuperRewards() {
		// The offer screen opens only when a network is available, keyed by the account id and the
		// device's country code; otherwise a tip dialog is shown.
		if(Utils.checkNetWork(PurchaseActivity.this)){
			SuperRewards sr = new SuperRewardsImpl(com.nordelio.games.framework.R.class);
			sr.showOffers(PurchaseActivity.this, PortConst.AppSupserRewardsHParameter, mPersonalAccount.getId(), 
					com.adknowledge.superrewards.Utils.getCountryCode()); 
		}
		else
			showDialogOK(getString(R.string.store_tip_network_inavailable));
	}
	
	@Override
	public void onResume() {
		if(mTableLoad!=null)
		{
			// Points are refreshed through the loader before the footer is redrawn, so balances
			// earned on the offer screen show on return.
			mTableLoad.updateUserPoints();
			updateViewFoorter();
		}
		super.onResume();
	}

	private void getExtras() {
		try{
        	Bundle bundle = this.getIntent().getExtras();
        	// Any failure while reading the extras is only logged, which leaves the ids null.
        	storeId = bundle.getString("store_id");
        	productId = bundle.getString("product_id");
        }catch(Exception err)
        {
        	Log.v("PurchaseActivity_getExtras_error", err.getMessage());
        }
	}
	private void loadPurchaseInfo() {
		// The first store row matching both ids wins; if none matches, store stays null.
		for(int i=0;i<storeList.size();i++){
			if(storeId.equals(storeList.get(i).getId()) && productId.equals(storeList.get(i).getProduct_id()))
			{
				store = storeList.get(i);
				break;
			}
		}
		for(int i=0;i<produtList.size();i++){
			if(productId.equals(produtList.get(i).getId())){
				good = produtList.get(i);
				break;
			}
		}
	}
	/**
	 * Has a single OK button that only dismisses the dialog; showDialogOK builds the same dialog.
	 */
	private void showDialog(String pTxt) {
		AlertDialog dlg = new AlertDialog.Builder(PurchaseActivity.this).setTitle(getString(R.string.game_title_tips)).setMessage(pTxt)
				.setPositiveButton(getResources().getString(R.string.str_button_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create();
		dlg.show();
	}
	private void showDialogOK(String pTxt) {
		AlertDialog dlg = new AlertDialog.Builder(PurchaseActivity.this).setTitle(getString(R.string.game_title_tips)).setMessage(pTxt)
				.setPositiveButton(getResources().getString(R.string.str_button_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create();
		dlg.show();
	}
	/**
	 * The positive button opens the offer screen to earn more currency; cancel just closes the
	 * dialog.
	 */
	private void showDialogMoneyNotEnough(String pTxt) {
		AlertDialog dlg = new AlertDialog.Builder(PurchaseActivity.this).setTitle(getString(R.string.game_title_tips)).setMessage(pTxt)
				.setPositiveButton(getResources().getString(R.string.store_purchase_getmore_gold),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						startSuperRewards();
					}
				}).setNegativeButton(getResources().getString(R.string.str_button_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
					}
				}).create();
		dlg.show();
	}
	
	private void buyGood(boolean isFinger){
		// Each purchase is for exactly one unit; every price and stock change below is scaled by
		// this count.
		int count = 1;
		if(isFinger){
			int remainFinger = mPersonalAccount.getFinger_money_count()+mPersonalAccount.getBonus_finger_money()-mPersonalAccount.getComsume_finger_money();
			// Example: a price of 30 against 40 spendable passes; a price of 45 shows the
			// not-enough dialog and stops before any change.
			if(good.getFingerprice()>remainFinger){
				showDialogMoneyNotEnough(getResources().getString(R.string.store_tip_finger_notenough_error));
				return;
			}
		}
		else{
			if(good.getGoldprice()>mPersonalAccount.getGolden_count()){
				showDialogMoneyNotEnough(getResources().getString(R.string.store_tip_gold_notenough_error));
				return;
			}
		}
		// A true result from the term check ends the purchase with the expiry tip.
		if(mTableLoad.checkProductTerm(storeId, productId)){
			showDialog(getResources().getString(R.string.store_tip_expire));
			return;
		}
		else 
		{
			// Stock check: with a total count of 0, a single unit is refused.
			if(count>store.getTotal_count())
			{
				showDialog(getResources().getString(R.string.store_tip_purchase_count_error));
				return;
			}
			
			// Changes happen only when the daily-limit check returns false; stock then moves one
			// unit from total to sold.
			if(!mTableLoad.checkProductDailyLimit(storeId, productId, count)){
				store.setTotal_count(store.getTotal_count() - count);
				store.setSaled_count(store.getSaled_count() + count);
				boolean isFind = false;
				// An existing pannier row for this product gets its count raised; otherwise a new
				// row with a fixed id string and a count of 1 is added.
				for(int i=0;i<mPersonalPannierTable.getPersonalPannierList().size();i++){
					PersonalPannier pa = mPersonalPannierTable.getPersonalPannierList().get(i);
					if(pa.getProduct_id().equals(productId))
					{
						isFind = true;
						pa.setProduct_count(pa.getProduct_count()+count);
						break;
					}
				}
				if(!isFind){
					try{
						PersonalPannier pa = new PersonalPannier(new String[]{"personalpannier0001", mPersonalAccount.getId(), productId, String.valueOf(count)});
						mPersonalPannierTable.getPersonalPannierList().add(pa);
					}catch(Exception err){
						Log.e("F2FError", err.getMessage());
					}
				}
				// Finger purchases raise the consumed total instead of lowering a balance, e.g.
				// consumed 20 plus price 30 gives 50; gold is taken straight off the count, e.g.
				// 100 - 30 = 70.
				if(isFinger){
					mPersonalAccount.setComsume_finger_money(mPersonalAccount.getComsume_finger_money()+count*good.getFingerprice());
				}
				else{
					mPersonalAccount.setGolden_count(mPersonalAccount.getGolden_count()-count*good.getGoldprice());
				}
				// The three writes share one try, so a failure in one is only logged and skips the
				// writes after it, while the in-memory changes and the success dialog remain.
				try{
					mStoreTable.write();
					mPersonalPannierTable.write();
					mPersonalAccountTable.write();
				}catch(Exception err){
					Log.e("F2FError", String.valueOf(err.getMessage()));
				}
				showDialogOK(getResources().getString(R.string.store_tip_purchase_successful));
				// These two product ids switch off ads: the first until 1000*60*60*24 ms (one day)
				// from now, the second by setting the forever value to -1.
				if(good.getId().equals("product0003")){
					//set clear ads setttings
					CommonConst.DIALY_CLEAR_ADS_DEFAUT = System.currentTimeMillis() + 1000*60*60*24;
				}
				else if(good.getId().equals("product0004")){
					//set clear ads setttings
					CommonConst.FOREVER_CLEAR_ADS_DEFAUT = -1;
				}
				updateViewFoorter();
			}
			else{
				showDialog(getResources().getString(R.string.store_tip_purchase_limit_error));
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back closes the screen and consumes the key; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
