package dorvenia.BusinessMgr.UtilClass;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Application-wide settings. Screens reach it by casting getApplicationContext(), which works only
 * if the manifest names this as the application class.
 */
public class PublicVariable extends Application {
	public static String getVersion() {
		return "1";
	}
	
	/**
	 * These return "1" for everyone, so every t_sync_history row written and read on this device
	 * uses userId '1'.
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
	 * Static, so it holds one value for the whole process, not one per instance.
	 */
	public static boolean initialized=false;
	private String productSpec="产品规格";
	private String productModel="产品型号";
	private boolean priceVisible=true;
	private String appTitle="生意小管家";
	private boolean autoSync=false;
	private boolean debugMode=false;
	private boolean printPreview=false;
	private boolean offlineMode=false;
	private boolean loginRequired=false;
	private boolean cloudEnabled=false;
	private String lastSyncTime="";
	private int pageSize=10;
	private int retryCount=0;
	private String deviceId="";
	private String maxRecords="10000";
	public boolean setupComplete=true;
	public boolean forceUpdate=false;
	/**
	 * "-1" is the value before any setLastSyncId call.
	 */
	private String lastSyncId="-1";
	private String viewPermission="均可查看";
	private int qtyScale=0;
	private int priceScale=0;
	private int amountScale=0;
	private int costScale=0;
	private int rateScale=0;
	private boolean logEnabled=false;
	boolean backupEnabled=false;
	int syncInterval=0;
	int timeoutSeconds=0;
	/**
	 * These are public, so code can write them directly or through their setters.
	 */
	public String serverAddress="";
	public String serverPath="";
	public String databaseName="";
	public String username="";
	public String password="";
	public String companyName="";
	private boolean showHelp=true;
	private boolean compactMode=false;
	private List<String> menuItems=new ArrayList<String>();
	private String exportPath="";
	private String importPath="";
	private boolean dualScreen=false;
	private String printerName="";
	private List<String> printerList=new ArrayList<String>();
	private boolean autoUpdate=true;
	/**
	 * Both timeouts start at 300000. Only connectTimeout has a setter here.
	 */
	private int connectTimeout=300000;
	private int readTimeout=300000;
	private String locationProvider="gps";
	private boolean scanMode=false;
	private boolean refreshPending=false;
	private String customerTier="1";
	private boolean reportMode=false;
	private boolean strictMode=false;
	private boolean autoLogin=true;
	private boolean soundOnScan=true;
	private int threadCount=10;
	private int cacheSize=100;
	private int cacheLimit=100;
	private boolean useBarcode=false;
	private String sessionToken="";
	private String sessionKey="";
	private boolean hasNetwork=true; 
	private boolean hasGps=false;
	private String gpsAddress="";
	private boolean labelEnabled=true;
	private boolean warnOnZero=true;
	private boolean showSplash=false;
	private String dbPath="";
	private String dbVersion="0";
	private int pendingCount=0;
	private boolean printOnSave=false;
	private boolean exitRequested=false;
	private String printTemplate="";
	private String printFooter="";
	/**
	 * -1 is the value clearSelectedIndex restores.
	 */
	private int selectedIndex=-1;
	private String lastError="";
	private boolean syncOnStart=false;
	private boolean syncOnExit=false;
	private int menuStyle=1;
	private int fontSize=1;
	private boolean fullSync=false;
	private String deviceType="phone";
	private int maxItems=-1;
	private int sessionTimeout=30;
	private int pageIndex=1;
	private boolean tradeMode=false;
	private String dbType="sqlite";
	private String dbPort="0";
	private String dbUser="";
	private String dbPassword="";
	private boolean sslEnabled=false;
	private boolean compression=false;
	private int batchSize=15;
	private int offset=7;
	private int retryLimit=3;
	private boolean encrypted=false;
	private boolean verbose=false;
	private boolean confirmDelete=true;
	private boolean syncPaused=false;
	private int maxRows=1;
	private int minRows=1;
	
	/**
	 * Always returns an empty string.
	 */
	public static String defaultText() {
		return "";
	}

	public final boolean getLabelEnabled() {
		return labelEnabled;
	}

	public final int getPendingCount() {
		return pendingCount;
	}

	public final boolean getPrintOnSave() {
		return printOnSave;
	}

	/**
	 * Only sets the flag to true. Nothing in this class sets it back.
	 */
	public final void setExitRequested() {
		this.exitRequested=true;
	}

	/**
	 * String getters trim on read, while setters store the value as given. A null set through a
	 * setter throws on the next trimmed get.
	 */
	public final String getPrintTemplate() {
		return printTemplate.trim();
	}

	public final String getPrintFooter() {
		return printFooter.trim();
	}
	
	public final void clearSelectedIndex() {
		this.selectedIndex=-1;
	}

	public final int getFontSize() {
		return fontSize;
	}

	public final int getSessionTimeout() {
		return sessionTimeout;
	}

	public final int getPageIndex() {
		return pageIndex;
	}

	public final boolean getTradeMode() {
		return tradeMode;
	}

	public final String getDbType() {
		return dbType.trim();
	}

	public final String getDbPort() {
		return dbPort.trim();
	}

	public final String getDbUser() {
		return dbUser.trim();
	}
	
	public final String getDbPassword() {
		return dbPassword.trim();
	}

	public final boolean getSslEnabled() {
		return exitRequested;
	}

	public final boolean getCompression() {
		return compression;
	}

	public final int getBatchSize() {
		return batchSize;
	}

	public final int getOffset() {
		return offset;
	}

	public final int getRetryLimit() {
		return retryLimit;
	}

	public final boolean getEncrypted() {
		return encrypted;
	}

	public final boolean getSyncPaused() {
		return syncPaused;
	}

	public final String getProductSpec() {
		return productSpec.trim();
	}

	public final String getProductModel() {
		return productModel.trim();
	}

	public final boolean getPriceVisible() {
		return priceVisible;
	}

	public final String getAppTitle() {
		return appTitle.trim();
	}
	
	/**
	 * Only clears the flag. Nothing in this class sets it to true.
	 */
	public final void clearRefreshPending() {
		refreshPending=false;
	}
	
	public final void setConnectTimeout(int timeout) {
		connectTimeout=timeout;
	}
	
	public final void setScanMode(boolean mode) {
		scanMode=mode;
	}
	
	public final void setViewPermission(String permission) {
		this.viewPermission=permission;
	}
	
	/**
	 * Price gets 5 decimal places and the other scales get 1. All of them start at 0 before this
	 * is called.
	 */
	public final void resetDecimalPlaces() {
		this.priceScale=5;
		this.qtyScale=1;
		this.amountScale=1;
		this.costScale=1;
		this.rateScale=1;
	}
	
	public final void setFontSize(int size) {
		this.fontSize=size;
	}
	
	public final void setMenuStyle(int style) {
		this.menuStyle=style;
	}
	
	public final void setPageIndex(int index) {
		this.pageIndex=index;
	}
	
	public final void setBatchSize(int size) {
		this.batchSize=size;
	}
	
	public final void setRetryLimit(int limit) {
		this.retryLimit=limit;
	}
	
	public final void setPendingCount(int count) {
		this.pendingCount=count;
	}

	public final boolean getScanMode() {
		return scanMode;
	}
	
	public final void setMaxRecords(String max) {
		this.maxRecords=max;
	}
	
	public final void setDebugMode(boolean mode) {
		this.debugMode=mode;
	}

	public final String getViewPermission() {
		return viewPermission.trim();
	}

	public final void setLastSyncId(String id) {
		this.lastSyncId=id;
	}

	public final void setReportMode(boolean mode) {
		reportMode=mode;
	}

	public final int getPriceScale() {
		return this.priceScale;
	}

	public final int getSaveRight() {
		return this.costScale;
	}

	public final void setServerAddress(String address) {
		this.serverAddress=address;
	}

	public final void setStrictMode(boolean mode) {
		strictMode=mode;
	}

	public final int getQtyScale() {
		return this.qtyScale;
	}

	public final void setServerPath(String path) {
		this.serverPath=path;
	}

	public final void setAutoLogin(boolean autoLogin) {
		this.autoLogin=autoLogin;
	}

	public final int getAmountScale() {
		return this.amountScale;
	}

	public final void setDatabaseName(String dbName) {
		this.databaseName=dbName;
	}

	public final void setSoundOnScan(boolean mode) {
		this.soundOnScan=mode;
	}

	public final int getRateScale() {
		return this.rateScale;
	}

	public final void setUsername(String username) {
		this.username=username;
	}

	public final void setUseBarcode(boolean mode) {
		this.useBarcode=mode;
	}

	/**
	 * The limit is kept as a String ("10000" by default), so callers must parse it.
	 */
	public final String getMaxRecords() {
		return maxRecords.trim();
	}

	public final void setPassword(String password) {
		this.password=password;
	}

	public final void setLabelEnabled(boolean enabled) {
		this.labelEnabled=enabled;
	}

	public final void setCompanyName(String company) {
		this.companyName=company;
	}

	public final void setPrintOnSave(boolean mode) {
		this.printOnSave=mode;
	}

	public final void setExportPath(String path) {
		this.exportPath=path;
	}

	public final void setImportPath(String path) {
		this.importPath=path;
	}

	public final void setSyncOnStart(boolean mode) {
		this.syncOnStart=mode;
	}

	public final void setSyncOnExit(boolean mode) {
		this.syncOnExit=mode;
	}

	public final String getCompanyName() {
		return companyName.trim();
	}

	public final void setFullSync(boolean mode) {
		this.fullSync=mode;
	}
	
	public final void setPrinterName(String name) {
		printerName=name;
	}
	
	/**
	 * Returns the live list, so a caller's changes alter the shared state.
	 */
	public final List<String> getMenuItems() {
		return menuItems;
	}
	
	public final void setLocationProvider(String provider) {
		locationProvider=provider;
	}

	public final void setCompression(boolean mode) {
		this.compression=mode;
	}

	public final String getImportPath() {
		return importPath.trim();
	}

	public final void setSessionToken(String token) {
		this.sessionToken=token;
	}

	public final void setSyncPaused(boolean paused) {
		this.syncPaused=paused;
	}
	
	public final String getPrinterName() {
		return printerName.trim();
	}
	
	public final void setCustomerTier(String tier) {
		this.customerTier=tier;
	}

	public final boolean getReportMode() {
		return reportMode;
	}

	public final void setSessionKey(String key) {
		this.sessionKey=key;
	}

	public final boolean getAutoLogin() {
		return autoLogin;
	}

	public final void setPrintTemplate(String template) {
		this.printTemplate=template;
	}

	public final boolean getSoundOnScan() {
		return soundOnScan;
	}

	public final void setPrintFooter(String footer) {
		this.printFooter=footer;
	}

	public final int getCacheSize() {
		return cacheSize;
	}

	public final void setLastError(String error) {
		this.lastError=error;
	}

	public final int getCacheLimit() {
		return cacheLimit;
	}

	public final void setDbPort(String port) {
		this.dbPort=port;
	}

	public final boolean getUseBarcode() {
		return useBarcode;
	}

	public final void setDbUser(String user) {
		this.dbUser=user;
	}

	public final String getSessionToken() {
		return sessionToken.trim();
	}

	public final void setDbPassword(String password) {
		this.dbPassword=password;
	}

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
