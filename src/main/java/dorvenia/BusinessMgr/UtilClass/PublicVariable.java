/*
 * Holds app-wide settings and login state on the Application object, which frmSyncDataList reaches
 * by casting getApplicationContext(). Version, login user, company and store ids come from static
 * methods that each return the constant "1". The rest are instance fields with fixed defaults,
 * read and written through plain getters and setters. Every instance String getter returns the
 * trimmed value, so a field set to null makes its getter throw NullPointerException.
 */
package dorvenia.BusinessMgr.UtilClass;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class PublicVariable extends Application {
	public static String getVersion() {
		return "1";
	}
	
	/**
	 * Static, so a call through an instance such as appVars.getLoginUserId() resolves to the class
	 * and returns the same constant.
	 */
	public static String getLoginUserId() {
		return "1";
	}
	
	public static String getCompanyCode() {
		return "1";
	}
	
	public static String getStoreId() {
		return "1";
	}
	
	/**
	 * Public, static and mutable: it is shared by every caller in the process, with no setter
	 * guarding it.
	 */
	public static boolean initialized=false;
	private String productSpec="产品规格";
	private String productModel="产品型号";
	private boolean priceVisible=true;
	private String appTitle="生意小管家";
	private boolean autoSync=false;
	private boolean soundEnabled=false;
	private boolean printPreview=false;
	private boolean offlineMode=false;
	private boolean loginRequired=false;
	private boolean cloudEnabled=false;
	private String lastSyncTime="";
	private int pageSize=10;
	private int retryCount=0;
	private String deviceId="";
	private String startTableKey="10000";
	/**
	 * setupComplete and forceUpdate are public instance fields with no accessors; code changes
	 * them directly.
	 */
	public boolean setupComplete=true;
	public boolean forceUpdate=false;
	/**
	 * "-1" is the value before any setPriceOrgId call.
	 */
	private String priceOrgId="-1";
	private String viewPermission="均可查看";
	private int addRight=0;
	private int browseRight=0;
	private int saleAddRight=0;
	private int saveRight=0;
	private int deleteRight=0;
	private boolean logEnabled=false;
	/**
	 * Package-private with no accessors, so only code in this package can read or change these
	 * three.
	 */
	boolean backupEnabled=false;
	int syncInterval=0;
	int timeoutSeconds=0;
	/**
	 * Each of these six public fields also has a setter; only orgCode has a getter, which trims.
	 */
	public String userId="";
	public String groupNames="";
	public String groupIds="";
	public String orgName="";
	public String orgId="";
	public String orgCode="";
	private boolean showHelp=true;
	private boolean compactMode=false;
	/**
	 * getMenuItems returns this list itself, so changes made by callers alter the shared state.
	 */
	private List<String> menuItems=new ArrayList<String>();
	private String orgLevel="";
	private String sureName="";
	private boolean dualScreen=false;
	private String printerName="";
	private List<String> printerList=new ArrayList<String>();
	private boolean autoUpdate=true;
	/**
	 * Both start at 300000. Only receiveInterval has a setter here.
	 */
	private int receiveInterval=300000;
	private int readTimeout=300000;
	private String coordinateModel="gps";
	private boolean scanInputNumber=false;
	private boolean refreshPending=false;
	private String storageId="1";
	private boolean reportMode=false;
	private boolean strictMode=false;
	private boolean useHistoryPrice=true;
	private boolean saveHistoryPrice=true;
	private int threadCount=10;
	private int cacheSize=100;
	private int cacheLimit=100;
	private boolean priceBrowse=false;
	private String storageName="";
	private String printDeviceName="";
	private boolean hasNetwork=true; 
	private boolean hasGps=false;
	private String gpsAddress="";
	private boolean autoLoadList=true;
	private boolean warnOnZero=true;
	private boolean showSplash=false;
	private String dbPath="";
	private String dbVersion="0";
	private int scanDevice=0;
	private boolean autoCodeScan=false;
	private boolean salesStock=false;
	private String currentCustomerId="";
	private String currentCustomerName="";
	/**
	 * -1 is both the default and the value that clearSelectedIndex restores.
	 */
	private int selectedIndex=-1;
	private String lastError="";
	private boolean syncOnStart=false;
	private boolean syncOnExit=false;
	private int orderSaleModel=1;
	private int carSaleModel=1;
	private boolean fullSync=false;
	private String deviceType="phone";
	private int maxItems=-1;
	private int sessionTimeout=30;
	private int scanCodeFactor=1;
	private boolean tradeMode=false;
	private String dbType="sqlite";
	private String dbPort="0";
	private String productClassGrant="";
	private String tradeMarkGrant="";
	private boolean saveContactHistory=false;
	private int contactAlertDays=15;
	private int offset=7;
	private int birthdayAlertDays=3;
	private boolean encrypted=false;
	private boolean verbose=false;
	private boolean confirmDelete=true;
	private boolean mustVisitSign=false;
	private int maxRows=1;
	private int minRows=1;
	
	public static String defaultText() {
		return "";
	}

	/**
	 * Reads autoLoadList, the same flag setAutoLoadList writes, which defaults to true.
	 */
	public final boolean getLabelEnabled() {
		return autoLoadList;
	}

	public final int getScanDevice() {
		return scanDevice;
	}

	public final boolean getAutoCodeScan() {
		return autoCodeScan;
	}

	/**
	 * Takes no argument and only turns salesStock on; nothing in this class sets it back to false.
	 */
	public final void setSalesStock() {
		this.salesStock=true;
	}

	/**
	 * Throws NullPointerException if setCurrentCustomerId was given null.
	 */
	public final String getCurrentCustomerId() {
		return currentCustomerId.trim();
	}

	public final String getCurrentCustomerName() {
		return currentCustomerName.trim();
	}
	
	public final void clearSelectedIndex() {
		this.selectedIndex=-1;
	}

	public final int getCarSaleModel() {
		return carSaleModel;
	}

	/**
	 * sessionTimeout defaults to 30 and has no setter in this class.
	 */
	public final int getSessionTimeout() {
		return sessionTimeout;
	}

	public final int getScanCodeFactor() {
		return scanCodeFactor;
	}

	/**
	 * tradeMode defaults to false and has no setter in this class.
	 */
	public final boolean getTradeMode() {
		return tradeMode;
	}

	/**
	 * dbType defaults to "sqlite" and has no setter in this class.
	 */
	public final String getDbType() {
		return dbType.trim();
	}

	public final String getDbPort() {
		return dbPort.trim();
	}

	public final String getProductClassGrant() {
		return productClassGrant.trim();
	}
	
	public final String getTradeMarkGrant() {
		return tradeMarkGrant.trim();
	}

	public final boolean getSalesStock() {
		return salesStock;
	}

	public final boolean getSaveContactHistory() {
		return saveContactHistory;
	}

	/**
	 * Defaults to 15; setContactAlertDays stores any int without a range check.
	 */
	public final int getContactAlertDays() {
		return contactAlertDays;
	}

	public final int getOffset() {
		return offset;
	}

	/**
	 * birthdayAlertDays defaults to 3 and is changed only through setBirthdayAlertDays.
	 */
	public final int getBirthdayAlertDays() {
		return birthdayAlertDays;
	}

	public final boolean getEncrypted() {
		return encrypted;
	}

	public final boolean getMustVisitSign() {
		return mustVisitSign;
	}

	/**
	 * productSpec and productModel start as fixed label strings and have no setters here, so these
	 * getters return them trimmed.
	 */
	public final String getProductSpec() {
		return productSpec.trim();
	}

	public final String getProductModel() {
		return productModel.trim();
	}

	public final boolean getPriceVisible() {
		return priceVisible;
	}

	/**
	 * appTitle has no setter here, so this returns the fixed default, trimmed.
	 */
	public final String getAppTitle() {
		return appTitle.trim();
	}
	
	/**
	 * Only clears refreshPending; no method in this class sets it to true.
	 */
	public final void clearRefreshPending() {
		refreshPending=false;
	}
	
	/**
	 * Stores the value as given, with no range check, so zero or negative values pass through.
	 */
	public final void setReceiveInterval(int timeout) {
		receiveInterval=timeout;
	}
	
	public final void setScanInputNumber(boolean mode) {
		scanInputNumber=mode;
	}
	
	public final void setViewPermission(String permission) {
		this.viewPermission=permission;
	}
	
	/**
	 * Grants every right: browse gets 5 and the others get 1. All of them start at 0 before this
	 * is called.
	 */
	public final void grantRights() {
		this.browseRight=5;
		this.addRight=1;
		this.saleAddRight=1;
		this.saveRight=1;
		this.deleteRight=1;
	}
	
	public final void setCarSaleModel(int size) {
		this.carSaleModel=size;
	}
	
	public final void setOrderSaleModel(int style) {
		this.orderSaleModel=style;
	}
	
	public final void setScanCodeFactor(int index) {
		this.scanCodeFactor=index;
	}
	
	public final void setContactAlertDays(int size) {
		this.contactAlertDays=size;
	}
	
	public final void setBirthdayAlertDays(int limit) {
		this.birthdayAlertDays=limit;
	}
	
	public final void setScanDevice(int count) {
		this.scanDevice=count;
	}

	public final boolean getScanInputNumber() {
		return scanInputNumber;
	}
	
	/**
	 * Stored untrimmed; getStartTableKey trims on read, so " 10000 " comes back as "10000".
	 */
	public final void setStartTableKey(String max) {
		this.startTableKey=max;
	}
	
	public final void setSoundEnabled(boolean mode) {
		this.soundEnabled=mode;
	}

	/**
	 * Returns the text set by setViewPermission, trimmed; a null set there makes this throw.
	 */
	public final String getViewPermission() {
		return viewPermission.trim();
	}

	/**
	 * Replaces the "-1" start value; passing null stores null, as no check is made.
	 */
	public final void setPriceOrgId(String id) {
		this.priceOrgId=id;
	}

	public final void setReportMode(boolean mode) {
		reportMode=mode;
	}

	/**
	 * Returns 0 until grantRights runs, then 5; the other right getters go from 0 to 1.
	 */
	public final int getBrowseRight() {
		return this.browseRight;
	}

	public final int getSaveRight() {
		return this.saveRight;
	}

	/**
	 * Writes the public userId field, which has no getter in this class.
	 */
	public final void setUserId(String address) {
		this.userId=address;
	}

	public final void setStrictMode(boolean mode) {
		strictMode=mode;
	}

	public final int getAddRight() {
		return this.addRight;
	}

	public final void setGroupNames(String path) {
		this.groupNames=path;
	}

	public final void setUseHistoryPrice(boolean useHistoryPrice) {
		this.useHistoryPrice=useHistoryPrice;
	}

	public final int getSaleAddRight() {
		return this.saleAddRight;
	}

	public final void setGroupIds(String dbName) {
		this.groupIds=dbName;
	}

	public final void setSaveHistoryPrice(boolean mode) {
		this.saveHistoryPrice=mode;
	}

	public final int getDeleteRight() {
		return this.deleteRight;
	}

	public final void setOrgName(String orgName) {
		this.orgName=orgName;
	}

	public final void setPriceBrowse(boolean mode) {
		this.priceBrowse=mode;
	}

	public final String getStartTableKey() {
		return startTableKey.trim();
	}

	public final void setOrgId(String orgId) {
		this.orgId=orgId;
	}

	public final void setAutoLoadList(boolean enabled) {
		this.autoLoadList=enabled;
	}

	public final void setOrgCode(String company) {
		this.orgCode=company;
	}

	public final void setAutoCodeScan(boolean mode) {
		this.autoCodeScan=mode;
	}

	public final void setOrgLevel(String path) {
		this.orgLevel=path;
	}

	public final void setSureName(String path) {
		this.sureName=path;
	}

	public final void setSyncOnStart(boolean mode) {
		this.syncOnStart=mode;
	}

	public final void setSyncOnExit(boolean mode) {
		this.syncOnExit=mode;
	}

	/**
	 * Reads orgCode, which setOrgCode writes; a null value makes trim throw.
	 */
	public final String getOrgCode() {
		return orgCode.trim();
	}

	public final void setFullSync(boolean mode) {
		this.fullSync=mode;
	}
	
	public final void setPrinterName(String name) {
		printerName=name;
	}
	
	public final List<String> getMenuItems() {
		return menuItems;
	}
	
	public final void setCoordinateModel(String provider) {
		coordinateModel=provider;
	}

	public final void setSaveContactHistory(boolean mode) {
		this.saveContactHistory=mode;
	}

	public final String getSureName() {
		return sureName.trim();
	}

	public final void setStorageName(String token) {
		this.storageName=token;
	}

	public final void setMustVisitSign(boolean paused) {
		this.mustVisitSign=paused;
	}
	
	public final String getPrinterName() {
		return printerName.trim();
	}
	
	public final void setStorageId(String tier) {
		this.storageId=tier;
	}

	public final boolean getReportMode() {
		return reportMode;
	}

	public final void setPrintDeviceName(String key) {
		this.printDeviceName=key;
	}

	public final boolean getUseHistoryPrice() {
		return useHistoryPrice;
	}

	/**
	 * Stored untrimmed; getCurrentCustomerId trims, so " C1 " reads back as "C1".
	 */
	public final void setCurrentCustomerId(String template) {
		this.currentCustomerId=template;
	}

	public final boolean getSaveHistoryPrice() {
		return saveHistoryPrice;
	}

	public final void setCurrentCustomerName(String footer) {
		this.currentCustomerName=footer;
	}

	/**
	 * cacheSize and cacheLimit both default to 100 and have no setters in this class.
	 */
	public final int getCacheSize() {
		return cacheSize;
	}

	public final void setLastError(String error) {
		this.lastError=error;
	}

	public final int getCacheLimit() {
		return cacheLimit;
	}

	/**
	 * dbPort is a String defaulting to "0", stored as given and trimmed on read.
	 */
	public final void setDbPort(String port) {
		this.dbPort=port;
	}

	public final boolean getPriceBrowse() {
		return priceBrowse;
	}

	public final void setProductClassGrant(String grant) {
		this.productClassGrant=grant;
	}

	/**
	 * Trimmed like the other String getters; defaults to empty.
	 */
	public final String getStorageName() {
		return storageName.trim();
	}

	public final void setTradeMarkGrant(String grant) {
		this.tradeMarkGrant=grant;
	}

	/**
	 * Only getters exist for hasNetwork, hasGps and gpsAddress, so nothing in this class changes
	 * them from their defaults of true, false and empty.
	 */
	public final boolean getHasNetwork() {
		return hasNetwork;
	}

	public final boolean getHasGps() {
		return hasGps;
	}

	public final String getGpsAddress() {
		return gpsAddress.trim();
	}
}
