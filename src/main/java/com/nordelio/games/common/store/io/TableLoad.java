/*
 * Loads, creates and repairs the game's store data tables on device storage, and answers queries
 * about stock limits and owned items. initialize() runs a fixed sequence: make the folders, create
 * or update the single personal account row, load the five other tables, refresh reward points
 * from the network, then reset daily sale counts. Each table load either reads the existing file
 * or, when the file is missing or a repair is forced, rebuilds it from bundled data. Unrecoverable
 * failures set CommonConst.errorLevel to UNREPAIR and rethrow, while recoverable ones append a
 * repair code to CommonConst.errorList, which rectInitialData() replays.
 */
package com.nordelio.games.common.store.io;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adknowledge.superrewards.model.SRUserPoints;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.res.ShopConst;
import com.nordelio.games.common.store.data.GameTable;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.PersonalPannier;
import com.nordelio.games.common.store.data.PersonalPannierTable;
import com.nordelio.games.common.store.data.ProductTable;
import com.nordelio.games.common.store.data.SaleOffTable;
import com.nordelio.games.common.store.data.Store;
import com.nordelio.games.common.store.data.StoreTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.PortConst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TableLoad {

	/**
	 * Used for the account manager, telephony service, package manager, network check and product
	 * data, so it must stay valid for this object's lifetime.
	 */
	private Context mContext;

	// 商店表格
	private StoreTable mStoreTable = new StoreTable();

	// 个人账户表格
	private PersonalAccountTable mPersonalAccountTable = new PersonalAccountTable();

	// 个人道具表格
	private PersonalPannierTable mPersonalPannierTable = new PersonalPannierTable();

	// 商品表格
	private ProductTable mProductTable = new ProductTable();

	// 游戏表格
	private GameTable mGameTable = new GameTable();

	// 导购表格
	private SaleOffTable mSaleOffTable = new SaleOffTable();

	private final int mActivityAccount = 0;

	// 本次登录时间和上次登录时间（毫秒）
	private long mLogin_date = 0;
	/**
	 * Login time stored by the previous session, read before this session overwrites it; stays 0
	 * for a newly created account, which makes updateDailySaledCount skip its reset.
	 */
	private long lastLogin_date = 0;

	// 登录 的账号ID
	private String accountId = "";

	/**
	 * All tables start empty, and the account row that getPropEnable, addProp and plusProp read
	 * with get(0) exists only after initialize() has run.
	 */
	public TableLoad(Context pContext) {
		// 保存context指针
		mContext = pContext;
	}

	// 取得数据
	public StoreTable getmStoreTable() {
		return mStoreTable;
	}

	public PersonalAccountTable getmPersonalAccountTable() {
		return mPersonalAccountTable;
	}

	public PersonalPannierTable getmPersonalPannierTable() {
		return mPersonalPannierTable;
	}

	public ProductTable getmProductTable() {
		return mProductTable;
	}

	public GameTable getmGameTable() {
		return mGameTable;
	}

	public SaleOffTable getmSaleOffTable() {
		return mSaleOffTable;

	}
	
/**
 * 初始化	
 * 
 * */	
	
	public void initialize() throws Exception {

		// Every later createFile and write targets these folders, so a failure here is fatal
		// rather than recorded for repair.
		try {
			// 创建相关文件夹（ROOT_PATH,GAME_PATH，PERSONAL_PATH）
			Utils.createDir(TablePath.ROOT_PATH);
			Utils.createDir(TablePath.GAME_PATH);
			Utils.createDir(TablePath.PERSONAL_PATH);
		} catch (Exception e) {
			//创建目录出错，数据不可能修复，直接退出

			Log.e("f2f_TableLoad_createDir_error", e.toString());
			GoogleAnalyticsUtils.setTracker("f2f_TableLoad_createDir_error" + ",detail is " + e.toString());
			CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;
			throw e;

		}
		// 判断文件是否存在，如果文件没有，重新生产该文件
		// 1：如果创建个人账户失败，退出游戏，（未修复错误）

		if (!Utils.isFileExist(TablePath.T_PER_ACC_PATH)) {

			// 创建个人账户表
			// 1： 创建失败 未修复错误
			try {
				// A missing account file means a first run, so the row is built from the device;
				// any failure is fatal because the prop methods and updateUserPoints read row 0.
				Utils.createFile(TablePath.T_PER_ACC_PATH);
				createPersonalAccount();
			} catch (Exception e) {
				Log.e("f2f_TableLoad_createPersonalAccount_error",
						e.toString());

				GoogleAnalyticsUtils
						.setTracker("f2f_TableLoad_createPersonalAccount_error"
								+ ",detail is " + e.toString());

				CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;
				throw e;
			}

		} else {
			// An existing file is read, its login time and daily gold updated, and the result
			// written back; read or parse problems are recorded as PERSONALACCOUNT_REPAIR.
			PersonalAccountProcess();
		}

		// 读取表格
		// 1: 读取表格出错，商店表读取失败，（已修复错误）
		// 2：读取表格出错，个人道具表失败，（已修复错误）
		// 3：读取表格出错，商品表读取失败，（已修复错误）
		loadTable();


		// Runs after the account exists, because it looks up the account id; it swallows its own
		// errors and does nothing offline.
		updateUserPoints();
		// 根据上次登录时间重置每日售出数量
		try {
			// lastLogin_date is the previous session's time, taken before the account row was
			// overwritten; for a fresh account it is 0 and no reset happens.
			updateDailySaledCount(lastLogin_date);
		} catch (Exception e) {
			Log.e("f2f_TableLoad_updateDailySaledCount_error", e.toString());
			GoogleAnalyticsUtils.setTracker("f2f_TableLoad_updateDailySaledCount_error"
							+ ",detail is " + e.toString());
			CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;
			throw e;

		}

	}
	
	
	
/**
 * 个人账户规则	
 * */
	private void PersonalAccountProcess() throws Exception {
		String[] PAresults = null;
		try {

			// A read failure is only recorded, not thrown, so PAresults stays null and is still
			// handed to serlize below.
			PAresults = mPersonalAccountTable.readFile();
		} catch (Exception e) {
			CommonConst.errorList
					.add(CommonConst.ERROR_LEVEL.PERSONALACCOUNT_REPAIR);

			Log.e("f2f_TableLoad_PersonalAccountProcess_mPersonalAccountTable_readFile_error",e.toString());
			GoogleAnalyticsUtils.setTracker("f2f_TableLoad_PersonalAccountProcess_mPersonalAccountTable_readFile_error"
							+ ",detail is " + e.toString());

			

		}

		try {
			// A failure in this block, including an empty list on get(0), records a repair code
			// and rethrows without setting UNREPAIR.
			mPersonalAccountTable.serlize(PAresults);

			// personalAccount登录时间更新
			lastLogin_date = ((PersonalAccount) mPersonalAccountTable
					.getPersonalAccountList().get(0)).getLogin_date();
			// Both times are formatted as yyyyMMdd and compared as integers, so any later calendar
			// day gives a larger number, while two logins on the same day, however many hours
			// apart, give no bonus.
			if (PortConst.enableAddGold) {
				// 每天首次登录奖励金币，数目与已安装的同系列游戏数有关
				
				String nowDay = String.valueOf(new SimpleDateFormat("yyyyMMdd")
						.format(new Date(System.currentTimeMillis())));
				String oldDay = String.valueOf(new SimpleDateFormat("yyyyMMdd")
				 			.format(new Date(lastLogin_date)));
				if (Integer.parseInt(nowDay) > Integer.parseInt(oldDay)) {


					// Bonus is getGameInstallName() + 2: one matching package gives 0 + 2 = 2
					// gold, three give 2 + 2 = 4, and seven or more are capped at 5 + 2 = 7.
					CommonConst.ADD_EVERYDAY_GOLDEN_MONEY = getGameInstallName() + 2;

					((PersonalAccount) mPersonalAccountTable
							.getPersonalAccountList().get(0))
							.setGolden_count(((PersonalAccount) mPersonalAccountTable
									.getPersonalAccountList().get(0))
									.getGolden_count()
									+ CommonConst.ADD_EVERYDAY_GOLDEN_MONEY);
					CommonConst.IS_ADD_EVERYDAY_GOLDEN_MONEY = true;
				}

			}
			// The new login time is stored only after lastLogin_date was copied from the row;
			// reversing the order would make both the day comparison and the daily reset see the
			// current time.
			mLogin_date = System.currentTimeMillis();
			((PersonalAccount) mPersonalAccountTable.getPersonalAccountList()
					.get(0)).setLogin_date(mLogin_date);

			// accountId must be set before loadTable(), because loadPersonalPannierTable stamps it
			// onto rebuilt item rows.
			accountId = ((PersonalAccount) mPersonalAccountTable
					.getPersonalAccountList().get(0)).getId();
			
		} catch (Exception e) {
			CommonConst.errorList
					.add(CommonConst.ERROR_LEVEL.PERSONALACCOUNT_REPAIR);

			Log.e("f2f_TableLoad_PersonalAccountProcess_mPersonalAccountTable_serlize_error",e.toString());
			GoogleAnalyticsUtils.setTracker("f2f_TableLoad_PersonalAccountProcess_mPersonalAccountTable_serlize_error"
							+ ",detail is " + e.toString());

						throw e;			
		}

		try {
			// Persists the new login time and any bonus gold; failing to save them is treated as
			// fatal.
			mPersonalAccountTable.write();
		} catch (Exception e) {
			Log.e("f2f_TableLoad_mPersonalAccountTable_write_error",e.toString());
			GoogleAnalyticsUtils.setTracker("f2f_TableLoad_mPersonalAccountTable_write_error"
							+ ",detail is " + e.toString());
			CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;
			throw e;
		}
	}
	
		
/**	
 *  // 创建个人帐号表（系统只能生成一条）	
 * 
 * */
	
	
	private void createPersonalAccount() throws Exception {
			
		// 手机设备唯一标识
		String deviceID = "";

		// 取得android帐号
		String GoogleAccount = "";

		// 得到电子邮箱帐号，只取第一个
		Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
		// Only the first Google account name is used; with no account the name stays empty.
		for (Account account : accounts) {
			GoogleAccount = account.name;
			break;
		}

		TelephonyManager mTelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

		// getDeviceId returns null when no device id is available, which is replaced with an empty
		// string so the row always has a non-null id.
		deviceID = mTelephonyMgr.getDeviceId();
		if (deviceID == null) {
			// 没有电话功能的设备
			deviceID = "";
		}
		// Kept in accountId so the item table rebuilt later is stamped with this id.
		accountId = deviceID;

		// The new row holds the device id, account name, 10 starting gold and this login time; the
		// other numeric fields are fixed defaults.
		mLogin_date = System.currentTimeMillis();

		// 更新个人帐号表
		String[] perAccountArray = {
				deviceID,// id
				GoogleAccount,// 邮箱帐号
				"10",// 默认有10金币
				"0",
				String.valueOf(mLogin_date),// 最近登录时间
				"0",
				"5"
		};

		mPersonalAccountTable.getPersonalAccountList().add(
				new PersonalAccount(perAccountArray));

		// 第一次玩游戏，表为新创建的，所以都是第一次登录的
		CommonConst.IS_FIRST_PLAY_GAME = true;

		// A write failure propagates; both callers, initialize() and rectPersonalAccount(), turn
		// it into UNREPAIR.
		mPersonalAccountTable.write();

	}

	// update userPoints
	public void updateUserPoints() {

		// Without a network the points are left unchanged.
		if (com.nordelio.games.common.Utils.checkNetWork(mContext)) {
			try {
				SRUserPoints user = new SRUserPoints(mContext
						.getApplicationContext());
				user.updatePoints(PortConst.AppSupserRewardsHParameter,
						((PersonalAccount) mPersonalAccountTable
								.getPersonalAccountList().get(0)).getId());
				// The stored finger money is only raised, never lowered: stored 30 with a server
				// total of 25 stays 30, while a total of 40 sets it to 40. Only the in-memory row
				// changes, because nothing here writes the table.
				int totalPoint = user.getTotalPoints();
				if(totalPoint > ((PersonalAccount) mPersonalAccountTable
						.getPersonalAccountList().get(0)).getFinger_money_count()){
					((PersonalAccount) mPersonalAccountTable.getPersonalAccountList().get(0)).setFinger_money_count(totalPoint);					
				}
			} catch (Exception e) {
				// Every exception, including a missing account row, is logged and swallowed, so
				// initialize() continues.
				Log.e("TableLoad_UpdateUserPoints_Error", String.valueOf(e.getMessage()));
				//google analytics		
				GoogleAnalyticsUtils.setTracker("TableLoad_UpdateUserPoints_Error" + ",detail is " + "can't update use point.");

			}
		}
	}


	
	
	/**
	 * 表格读取相应的数据
	 * */
	
	private void loadTable() throws Exception {
		// 这部分异常需要捕获，不能继续下去
		// 商店表格
		loadStoreTable(false);

		// 个人道具 
		//加载个人道具信息个人道具表，将用户账户表的用户ID替换为当前设备的唯一标识ID（手机号或者IMEI）
		loadPersonalPannierTable(false);

		// 商品表格
		loadProductTable(false);

		// 游戏表格 系统自生成的表格
		loadGameTable(false);

		// Like the four loads above, read and parse problems are only recorded, so all five loads
		// run even if earlier ones fail; only createFile or write failures abort.
		loadSaleOffTable(false);
	}

	// 原始数据加解密
	private String[] loadOriginalData(String pOriginalData[]) throws Exception {
		String encryp = "";
		String data[] = null;

		// Null or empty input returns null; otherwise the array is passed through Strings2AES128
		// and back through AES1282Strings. Each load calls this twice on its bundled data.
		if (pOriginalData != null && pOriginalData.length != 0) {
			encryp = OriginalDataProcess.Strings2AES128(pOriginalData);
			data = OriginalDataProcess.AES1282Strings(encryp);
		}

		return data;
	}

	// 修复初始化数据
	// 只有读取配置表出错才进行表重置
	public void rectInitialData() throws Exception {
		// The size is taken once, so codes appended while repairing, such as by a reload that
		// fails again, aren't handled in this pass. The list isn't cleared here, and duplicate
		// codes rebuild the same table again.
		int nCount = CommonConst.errorList.size();

		for (int i = 0; i < nCount; i++) {
			CommonConst.ERROR_LEVEL errorMsg = CommonConst.errorList.get(i);
			switch (errorMsg) {
			case STORE_TABLE_TABLE_REPAIR:
				loadStoreTable(true);
				break;
			case PERSONAL_PANNIER_REPAIR:
				loadPersonalPannierTable(true);
				break;
			case PRODUCT_TABLE_REPAIR:
				loadProductTable(true);
				break;
			case GAME_TABLE_REPAIR:
				loadGameTable(true);
				break;
			case SALE_OFF_TABLE_REPAIR:
				loadSaleOffTable(true);
				break;
			case PERSONALACCOUNT_REPAIR:

				// Rebuilding the account creates a fresh row with 10 gold and sets
				// IS_FIRST_PLAY_GAME again.
				rectPersonalAccount();
				break;
			default:
				break;
			}
		}
	}
	
/**	
	 // 重建个人帐号表（系统只能生成一条）*/
	
		public void rectPersonalAccount() throws Exception {

			try {
				// Same creation path as the first run, and a failure here is likewise fatal.
				Utils.createFile(TablePath.T_PER_ACC_PATH);
				createPersonalAccount();
			} catch (Exception e) {

				Log.e("f2f_TableLoad_rectPersonalAccount_error",e.toString());
				GoogleAnalyticsUtils.setTracker("f2f_TableLoad_rectPersonalAccount_error"
								+ ",detail is " + e.toString());
				CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;
				throw e;
			}
		
		}

	//距上次登录超过一天时，重置当日已经售出的数量
	public void updateDailySaledCount(long pLastLoginMillis) throws Exception {

		// A zero time means no previous login was recorded, so nothing is reset.
		if (mStoreTable != null && mStoreTable.getStoreList() != null
				&& pLastLoginMillis != 0) {
			long nowDayMillis = System.currentTimeMillis();
			long interval = nowDayMillis - pLastLoginMillis;

			 // Measures 24 elapsed hours, not a calendar day: last login 23 hours ago keeps the
			 // counts, 25 hours ago clears them. A login in the evening followed by one next
			 // morning therefore earns the daily gold but doesn't reset sales.
			 if (interval > 86400000L) {
				for (int i = 0; i < mStoreTable.getStoreList().size(); i++) {
					((Store) mStoreTable.getStoreList().get(i)).setSaled_count(0);
				}
				// The store file is written only when counts were cleared.
				mStoreTable.write();
			}
		}
	}


// 根据存储id和产品id判断 是否仍在有效期内
	
	public boolean checkProductTerm(String StoreId, String pProductId) {

		// No matching store row means the product is reported as not expired.
		boolean isOverTerm = false;
		
		if (mStoreTable != null && mStoreTable.getStoreList() != null) {
			for (int i = 0; i < mStoreTable.getStoreList().size(); i++) {
				if (pProductId.equals(((Store) mStoreTable.getStoreList().get(i)).getProduct_id())
						&& StoreId.equals(((Store) mStoreTable.getStoreList().get(i)).getId()))
				{
					long arrival_date = ((Store) mStoreTable.getStoreList().get(i)).getArrival_date();

					long term = ((Store) mStoreTable.getStoreList().get(i)).getTerm();

					// term counts days: a term of 3 expires 3 × 86400000 = 259200000 ms after
					// arrival. The loop stops only on an expired match, so any expired row among
					// duplicates yields true.
					if ((arrival_date + (term * 86400000L)) < System.currentTimeMillis()) {

						isOverTerm = true;
						break;
					}

				}
			}
		}

		return isOverTerm;

	}

	// 判断该产品是否过了单日的限制，找不到该产品时视为超限
	public boolean checkProductDailyLimit(String StoreId, String pProductId, int pSaledCount) {

		// Stays false only when the store list is null. Once the list exists the default becomes
		// true, so a product with no matching row counts as over its limit.
		boolean isOverDaily = false;
		if (mStoreTable != null && mStoreTable.getStoreList() != null) {
			isOverDaily = true;
			for (int i = 0; i < mStoreTable.getStoreList().size(); i++) {
				if (pProductId.equals(((Store) mStoreTable.getStoreList().get(i)).getProduct_id())
						&& StoreId.equals(((Store) mStoreTable.getStoreList().get(i)).getId()))
				{
					// Measured from this session's login, not from a day boundary, so once a
					// session has lasted 24 hours any matching product passes.
					long interval = System.currentTimeMillis() - mLogin_date;

					// Over the limit when sold plus requested exceeds the limit: 3 sold + 2
					// requested against a limit of 4 gives 5 > 4, so true; against a limit of 5 it
					// is false.
					isOverDaily = interval < 86400000L
							&& (((Store) mStoreTable.getStoreList().get(i)).getSaled_count() + pSaledCount) > (((Store) mStoreTable.getStoreList().get(i)).getDaily_limit());
					break;

				}
			}
		}

		return isOverDaily;

	}

	
/**	
 字节数组转16进制字符串，参数为null时抛出异常
*/	
	private char[] ch = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Builds two uppercase hex digits per byte, so the output length is twice the input length; an
	 * empty array gives an empty string.
	 */
	public String ToString(byte[] bvalue) {
		StringBuilder sb = null;

		if (bvalue != null) {
			sb = new StringBuilder(bvalue.length * 2);

			for (int i = 0; i < bvalue.length; i++) {
				// The & 0xFF removes sign extension before the high nibble is taken: byte -1
				// becomes 255, 255 / 16 = 15 gives 'F', and 0x0A gives "0A".
				sb.append(ch[(bvalue[i] & 0xFF) / 0x10]);
				sb.append(ch[bvalue[i] & 0xF]);
			}

			return sb.toString();
		}
		throw (new IllegalArgumentException()); // 如果传过来的字节等于null时，就抛出错误
	}


//存储表处理

	// 加载存储表格（包含创建，读取，写入等等）
	public void loadStoreTable(boolean pRectInitial) throws Exception {
		// A missing file or a forced repair rebuilds the table from bundled data; otherwise the
		// stored file is read.
		if (!Utils.isFileExist(TablePath.T_STORE_PATH) || pRectInitial) {

			try {
				// createFile failure is fatal, since nothing can be saved afterwards.
				mStoreTable.createFile();
			} catch (Exception e) {
				
				CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;
				Log.e("TableLoad_loadStoreTable_createFile_Error", e.toString());
				GoogleAnalyticsUtils.setTracker("TableLoad_loadStoreTable_createFile_Error"
								+ ",detail is " + e.toString());

				throw e;
			}
			// When the bundled data is null or empty, the file is created but nothing is parsed or
			// written.
			String resultData[] = loadOriginalData(ShopConst.getTableStoreData());

			if (resultData != null && resultData.length != 0) {
				try {
					// A parse failure is recorded for repair, and the write below still runs with
					// whatever was parsed.
					mStoreTable.serlize(loadOriginalData(resultData));
				} catch (Exception e) {
					CommonConst.errorList.add(CommonConst.ERROR_LEVEL.STORE_TABLE_TABLE_REPAIR);

					Log.e("TableLoad_loadStoreTable_createFile_Error",
							e.toString());

					GoogleAnalyticsUtils
							.setTracker("TableLoad_loadStoreTable_createFile_Error"
									+ ",detail is " + e.toString());

				}

				try {
					// The write failure is fatal, unlike the parse failure above.
					mStoreTable.write();
				} catch (Exception e) {
					CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;
					Log.e("TableLoad_loadStoreTable_mStoreTable_write_Error",
							e.toString());
					GoogleAnalyticsUtils
							.setTracker("TableLoad_loadStoreTable_mStoreTable_write_Error"
									+ ",detail is " + e.toString());

					throw e;

				}
			}
		} else {

			String[] results = null;

			try {
				// A read failure leaves results null and is recorded; serlize still runs, and each
				// failing step adds its own repair code.
				results = mStoreTable.readFile();
			} catch (Exception e) {
				CommonConst.errorList.add(CommonConst.ERROR_LEVEL.STORE_TABLE_TABLE_REPAIR);

				Log.e("TableLoad_loadStoreTable_mStoreTable_readFile_Error",
						e.toString());
				GoogleAnalyticsUtils
						.setTracker("TableLoad_loadStoreTable_mStoreTable_readFile_Error"
								+ ",detail is " + e.toString());

			}
			try {
				mStoreTable.serlize(results);
			} catch (Exception e) {
				CommonConst.errorList.add(CommonConst.ERROR_LEVEL.STORE_TABLE_TABLE_REPAIR);

				Log.e("TableLoad_loadStoreTable_mStoreTable_serlize_Error",
						e.toString());
				GoogleAnalyticsUtils
						.setTracker("TableLoad_loadStoreTable_mStoreTable_serlize_Error"
								+ ",detail is " + e.toString());

			}
		}

	}

	
/**	
  加载个人道具信息个人道具表，将用户账户表的用户ID替换为当前设备的唯一标识ID（手机号或者IMEI）
	 规则与商店表一致
*/

	public void loadPersonalPannierTable(boolean pRectInitial) throws Exception {
		// Follows the same create, parse and write rules as loadStoreTable.
		if (!Utils.isFileExist(TablePath.T_PER_PAN_PATH) || pRectInitial) {

			try {
				mPersonalPannierTable.createFile();
			} catch (Exception e) {
				CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;

				Log.e("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_createFile_Error",e.toString());

				GoogleAnalyticsUtils.setTracker("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_createFile_Error"
								+ ",detail is " + e.toString());
				throw e;

			}

			String[] resultData = loadOriginalData(ShopConst.getTablePersonalPannierData());

			if (resultData != null && resultData.length != 0) {
				try {
					mPersonalPannierTable.serlize(loadOriginalData(resultData));
				} catch (Exception e) {
					CommonConst.errorList.add(CommonConst.ERROR_LEVEL.PERSONAL_PANNIER_REPAIR);

					Log.e("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_serlize_Error",e.toString());

					GoogleAnalyticsUtils.setTracker("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_serlize_Error"
									+ ",detail is " + e.toString());

							
				}

				// Only in the rebuild branch: every row gets the current accountId so it matches
				// the id that getPropEnable, addProp and plusProp compare against. Rows read from
				// an existing file keep their stored ids.
				final ArrayList<PersonalPannier> pplist = mPersonalPannierTable.getPersonalPannierList();
				PersonalPannier pp = null;

				// 用当前账号ID替换user id
				for (int i = 0; i < pplist.size(); i++) {
					pp = pplist.get(i);
					pp.setUser_id(accountId);
				}

				try {
					mPersonalPannierTable.write();
				} catch (Exception e) {
					CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;

					Log.e("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_write_Error",e.toString());

					GoogleAnalyticsUtils.setTracker("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_write_Error"
									+ ",detail is " + e.toString());

					
					throw e;
				}
			}

		} else {
			String[] results = null;

			try {
				results = mPersonalPannierTable.readFile();
			} catch (Exception e) {
				CommonConst.errorList.add(CommonConst.ERROR_LEVEL.PERSONAL_PANNIER_REPAIR);

				Log.e("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_readFile_Error",e.toString());

				GoogleAnalyticsUtils.setTracker("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_readFile_Error"
								+ ",detail is " + e.toString());

		}
			try {
				mPersonalPannierTable.serlize(results);
			} catch (Exception e) {
				CommonConst.errorList.add(CommonConst.ERROR_LEVEL.PERSONAL_PANNIER_REPAIR);

				Log.e("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_serlize_Error",e.toString());

				GoogleAnalyticsUtils
						.setTracker("TableLoad_loadPersonalPannierTable_mPersonalPannierTable_serlize_Error"
								+ ",detail is " + e.toString());

			}
		}

	}


/** 加载商品表格	*/
	

	public void loadProductTable(boolean pRectInitial) throws Exception {
		if (!Utils.isFileExist(TablePath.T_PRODUCT_PATH) || pRectInitial) {

			try {
				// Unlike the other loads, a createFile failure here sets UNREPAIR and rethrows
				// without logging.
				mProductTable.createFile();
			} catch (Exception e) {
				CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;

				throw e;

			}

			// This is the only bundled table source that needs the context.
			String[] resultData = loadOriginalData(ShopConst.getTableProductData(mContext));

			if (resultData != null && resultData.length != 0) {
				try {
					mProductTable.serlize(loadOriginalData(resultData));
				} catch (Exception e) {
					CommonConst.errorList.add(CommonConst.ERROR_LEVEL.PRODUCT_TABLE_REPAIR);

					Log.e("TableLoad_loadProductTable_mProductTable_serlize_Error",e.toString());

					GoogleAnalyticsUtils.setTracker("TableLoad_loadProductTable_mProductTable_serlize_Error"
									+ ",detail is " + e.toString());

					}

				try {
					mProductTable.write();
				} catch (Exception e) {
					CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;

					Log.e("TableLoad_loadProductTable_mProductTable_write_Error",e.toString());

					GoogleAnalyticsUtils.setTracker("TableLoad_loadProductTable_mProductTable_write_Error"
									+ ",detail is " + e.toString());
					throw e;
				}
			}
		} else {
			String[] results = null;

			try {
				results = mProductTable.readFile();
			} catch (Exception e) {
				CommonConst.errorList.add(CommonConst.ERROR_LEVEL.PRODUCT_TABLE_REPAIR);

				Log.e("TableLoad_loadProductTable_mProductTable_readFile_Error",e.toString());

				GoogleAnalyticsUtils.setTracker("TableLoad_loadProductTable_mProductTable_readFile_Error"
								+ ",detail is " + e.toString());

			}
			try {
				mProductTable.serlize(results);
			} catch (Exception e) {
				CommonConst.errorList.add(CommonConst.ERROR_LEVEL.PRODUCT_TABLE_REPAIR);

				Log.e("TableLoad_loadProductTable_mProductTable_serlize_Error",e.toString());

				GoogleAnalyticsUtils.setTracker("TableLoad_loadProductTable_mProductTable_serlize_Error"
								+ ",detail is " + e.toString());

			}
		}

	}


/**
 *  系统自生成的表格
 *  */
	

	public void loadGameTable(boolean pRectInitial) throws Exception {
		// Same create, parse and write rules as the store table; its bundled data comes from
		// ShopConst.getTableGameData().
		if (!Utils.isFileExist(TablePath.T_GAME_PATH) || pRectInitial) {

			try {
				mGameTable.createFile();
			} catch (Exception e) {
				CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;

				Log.e("TableLoad_loadGameTable_mGameTable_createFile_Error",e.toString());

				GoogleAnalyticsUtils.setTracker("TableLoad_loadGameTable_mGameTable_createFile_Error"
								+ ",detail is " + e.toString());

							throw e;
			}

			String[] resultData = loadOriginalData(ShopConst.getTableGameData());

			if (resultData != null && resultData.length != 0) {
				try {
					mGameTable.serlize(loadOriginalData(resultData));
				} catch (Exception e) {
					CommonConst.errorList.add(CommonConst.ERROR_LEVEL.GAME_TABLE_REPAIR);

					Log.e("TableLoad_loadGameTable_mGameTable_serlize_Error",e.toString());

					GoogleAnalyticsUtils.setTracker("TableLoad_loadGameTable_mGameTable_serlize_Error"
									+ ",detail is " + e.toString());

				}

				try {
					mGameTable.write();
				} catch (Exception e) {
					CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;

					Log.e("TableLoad_loadGameTable_mGameTable_write_Error",e.toString());

					GoogleAnalyticsUtils.setTracker("TableLoad_loadGameTable_mGameTable_write_Error"
									+ ",detail is " + e.toString());

									throw e;
				}
			}
		} else {
			String results[] = null;

			try {
				results = mGameTable.readFile();
			} catch (Exception e) {
				CommonConst.errorList.add(CommonConst.ERROR_LEVEL.GAME_TABLE_REPAIR);

				Log.e("TableLoad_loadGameTable_mGameTable_readFile_Error",e.toString());

				GoogleAnalyticsUtils.setTracker("TableLoad_loadGameTable_mGameTable_readFile_Error"
								+ ",detail is " + e.toString());

			}
			try {
				mGameTable.serlize(results);
			} catch (Exception e) {
				CommonConst.errorList.add(CommonConst.ERROR_LEVEL.GAME_TABLE_REPAIR);

				Log.e("TableLoad_loadGameTable_mGameTable_serlize_Error",e.toString());

				GoogleAnalyticsUtils.setTracker("TableLoad_loadGameTable_mGameTable_serlize_Error"
								+ ",detail is " + e.toString());

			}
		}

	}


/**
 *  导购表格
 *  */

	public void loadSaleOffTable(boolean pRectInitial) throws Exception {
		// Same rules as the other loads; here each failure is logged before its repair code is
		// added.
		if (!Utils.isFileExist(TablePath.T_SALEOFF_PATH) || pRectInitial) {
			try {
				mSaleOffTable.createFile();
			} catch (Exception e) {
				CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;

				Log.e("f2f_TableLoad_loadSaleOffTable_createFile_error", e.toString());

				GoogleAnalyticsUtils
						.setTracker("f2f_TableLoad_loadSaleOffTable_createFile_error"
								+ ",detail is " + e.toString());

				throw e;

			}

			// Null or empty bundled data leaves the newly created file unwritten.
			String[] resultData = loadOriginalData(ShopConst.getTableSaleOffData());

			if (resultData != null && resultData.length != 0) {
				try {
					mSaleOffTable.serlize(loadOriginalData(resultData));
				} catch (Exception e) {

					Log.e("f2f_TableLoad_loadSaleOffTable_serlize_error",e.toString());

					GoogleAnalyticsUtils
							.setTracker("f2f_TableLoad_loadSaleOffTable_serlize_error"
									+ ",detail is " + e.toString());


					CommonConst.errorList.add(CommonConst.ERROR_LEVEL.SALE_OFF_TABLE_REPAIR);
				}

				try {
					mSaleOffTable.write();
				} catch (Exception e) {

					Log.e("f2f_TableLoad_loadSaleOffTable_write_error",e.toString());

					GoogleAnalyticsUtils
							.setTracker("f2f_TableLoad_loadSaleOffTable_write_error"
								+ ",detail is " + e.toString());

					CommonConst.errorLevel = CommonConst.ERROR_LEVEL.UNREPAIR;
					throw e;
				}
			}

		} else {
			String results[] = null;

			try {
				// A read failure is recorded as SALE_OFF_TABLE_REPAIR, and serlize still runs with
				// the null results.
				results = mSaleOffTable.readFile();
			} catch (Exception e) {

				Log.e("f2f_TableLoad_loadSaleOffTable_readFile_error",e.toString());

				GoogleAnalyticsUtils
						.setTracker("f2f_TableLoad_loadSaleOffTable_readFile_error"
								+ ",detail is " + e.toString());

				CommonConst.errorList.add(CommonConst.ERROR_LEVEL.SALE_OFF_TABLE_REPAIR);
			}
			try {
				mSaleOffTable.serlize(results);
			} catch (Exception e) {

				Log.e("f2f_TableLoad_loadSaleOffTable_readFile_error",e.toString());

				GoogleAnalyticsUtils
						.setTracker("f2f_TableLoad_loadSaleOffTable_readFile_error"
								+ ",detail is " + e.toString());

				CommonConst.errorList.add(CommonConst.ERROR_LEVEL.SALE_OFF_TABLE_REPAIR);
			}
		}
	}


/*	
 * 取得道具数量，找不到时返回0
*/	
	public int getPropEnable(String pPersonalPannierId, String pProductId) {

		int count = 0;
		// 用户ID
		String id = ((PersonalAccount) mPersonalAccountTable.getPersonalAccountList().get(0)).getId();
		ArrayList<PersonalPannier> pplist = mPersonalPannierTable.getPersonalPannierList();
		PersonalPannier pp = null;
		for (int i = 0; i < pplist.size(); i++) {
			pp = pplist.get(i);
			// Null rows are skipped, but a row with a null id, user id or product id would throw
			// here.
			if (pp != null) {
				if (pp.getId().equals(pPersonalPannierId)
						&& pp.getUser_id().equals(id)
						&& pp.getProduct_id().equals(pProductId)) {
					count = pp.getProduct_count();
					break;
				}
			}
		}
		return count;
	}

		
		
/*	
 * 加入道具
*/	
	public boolean addProp(String pPersonalPannierId, String pProductId) {

		// Returns false both when no row matches and when saving fails.
		boolean add = false;
		// 用户ID
		String id = ((PersonalAccount) mPersonalAccountTable.getPersonalAccountList().get(0)).getId();
		ArrayList<PersonalPannier> pplist = mPersonalPannierTable.getPersonalPannierList();
		PersonalPannier pp = null;
		for (int i = 0; i < pplist.size(); i++) {
			pp = pplist.get(i);
			if (pp != null) {
				if (pp.getId().equals(pPersonalPannierId)
						&& pp.getUser_id().equals(id)
						&& pp.getProduct_id().equals(pProductId)) {
					// The count is raised in memory before writing, and lowered again if the write
					// fails so memory and file stay in step.
					pp.setProduct_count(pp.getProduct_count() + 1);
					try {
						mPersonalPannierTable.write();
						add = true;
					} catch (Exception e) {
						pp.setProduct_count(pp.getProduct_count() - 1);

						Log.e("TableLoad_Error", String.valueOf(e.getMessage()));
						add = false;

					}
					break;
				}
			}
		}
		return add;
	}


		
		
/*	
 * 使用道具，数量减１
*/		
	public boolean plusProp(String pPersonalPannierId, String pProductId) {

		boolean plus = false;

		// 用户ID
		String id = ((PersonalAccount) mPersonalAccountTable.getPersonalAccountList().get(0)).getId();
		final ArrayList<PersonalPannier> pplist = mPersonalPannierTable.getPersonalPannierList();

		PersonalPannier pp = null;

		for (int i = 0; i < pplist.size(); i++) {
			pp = pplist.get(i);

			if (pp != null) {
				if (pp.getId().equals(pPersonalPannierId)
						&& pp.getUser_id().equals(id)
						&& pp.getProduct_id().equals(pProductId)) {
					// The count is lowered first and restored if the write fails, so a false
					// result leaves the count unchanged.
					pp.setProduct_count(pp.getProduct_count() - 1);
					try {
						mPersonalPannierTable.write();
						plus = true;
					} catch (Exception e) {
						pp.setProduct_count(pp.getProduct_count() + 1);

						Log.e("TableLoad_Error", String.valueOf(e.getMessage()));
						plus = false;
					}
					break;
				}
			}
		}
		return plus;
	}

	public int getGameInstallName(){
		int retValue = 0;
		// Counts installed packages whose lowercased name starts with
		// CommonConst.F2F_GAMES_PACKAGE_NAME.
		List<PackageInfo> packs = mContext.getPackageManager().getInstalledPackages(0); 
		for (int i = 0; i < packs.size(); i++) { 
			if(packs.get(i).packageName.toLowerCase().startsWith(CommonConst.F2F_GAMES_PACKAGE_NAME)){
				retValue = retValue + 1;
			}

		} 
		// Counts above 5 are capped at 5 and all others are reduced by one: 0 gives -1, 1 gives 0,
		// 5 gives 4, 6 gives 5 and 9 gives 5.
		if(retValue > 5){
			retValue = 5;
		}else{
			retValue = retValue - 1;
		}

		return retValue;
	}
		
		
	
}
