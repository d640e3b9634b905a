/*
 * Process-wide singleton that keeps app settings, counters and saved lists in one PreferenceStore,
 * which is built from the app context and the current UI config's channel prefix. Most methods are
 * get/put pairs on a single key, and the getter passes the default that is returned until
 * something has been stored. Some keys get a suffix (a config key, today's date, a day argument or
 * the app version), so each suffix value gets its own slot. Object lists are read and written
 * whole with readObject and saveObject, and the note lists are rewritten on every change. Two
 * file-name lists live only in memory and are never saved.
 */
package unnamed;

import com.alvevan.net.zsd.base.AppContext;
import com.alvevan.net.zsd.base.bean.BeiZhuBean;
import com.alvevan.net.zsd.gushi.GuShiDetailBean;
import com.alvevan.net.zsd.riji.RiJiBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AppSettingsStore {
	public boolean stateFlag1;
	public boolean stateFlag2;
	public int stateCount1;
	public boolean stateFlag3;
	public boolean stateFlag4;
	public String stateText1;
	public boolean stateFlag5;
	public String stateText2;
	public boolean stateFlag6;
	public boolean stateFlag7;
	public boolean stateFlag8;
	public int stateCount2;
	public boolean stateFlag9;
	public boolean stateFlag10;
	public boolean stateFlag11;
	public boolean stateFlag12 = false;
	// isSharing / isRating：正在分享或去好评（回到前台时不弹广告）；flagH 时各页隐藏横幅；vip 会员
	public boolean isSharing, isRating, flagV, flagH, x5Enabled, vip, isSystem;
	/**
	 * Plain in-memory flag, changed only by setReady and not persisted, so it starts false in
	 * every process.
	 */
	private boolean ready;
	/**
	 * In-memory only and null until the first addFileName call, so its contents are lost when the
	 * process ends.
	 */
	private List<String> fileNames;
	private List<String> pendingFileNames;
	private static volatile AppSettingsStore instance;
	private PreferenceStore store;
	private static final String TAG = "DataHelper";

	private AppSettingsStore() {
		// AppContext.instance and UiConfig.current are read once here, so the values they hold at
		// the first getInstance call are the ones this store keeps.
		store = new PreferenceStore(AppContext.instance, UiConfig.current.channelPrefix);
	}

	/**
	 * A null bean fails at once on the caller's thread. Otherwise the work and its callback run on
	 * a newly started thread, so callers must not touch UI from the callback without switching
	 * threads.
	 */
	public void addBeiZhuAsync(final BeiZhuBean bean, final ResultCallback callback){
		if(bean==null){
			if(callback!=null){
				callback.onFailure("bean == null");
			}
			return;
		}
		// Each call starts its own thread with no pool or queue, so the order in which several
		// calls finish is not fixed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				addBeiZhuStatic(AppSettingsStore.this,bean,callback);
			}
		}).start();
	}

	/**
	 * Same threading as addBeiZhuAsync. Two calls made close together run on separate threads, and
	 * each rewrites the whole list, so addBeiZhu and removeBeiZhu take the store's lock in turn.
	 */
	public void removeBeiZhuAsync(final BeiZhuBean bean, final ResultCallback callback){
		if(bean==null){
			if(callback!=null){
				callback.onFailure("bean == null");
			}
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				removeBeiZhuStatic(AppSettingsStore.this,bean,callback);
			}
		}).start();
	}

	/**
	 * Delegates to the synchronized addBeiZhu, so the lock taken is the monitor of the settings
	 * object passed in.
	 */
	public static void addBeiZhuStatic(AppSettingsStore settings,BeiZhuBean bean, ResultCallback callback){
		settings.addBeiZhu(bean, callback);
	}
	/** 题库数据库文件名 */
	public static String getDatabaseName() { return "zsd_questions.db"; }
	public static void removeBeiZhuStatic(AppSettingsStore settings,BeiZhuBean bean, ResultCallback callback){
		settings.removeBeiZhu(bean, callback);
	}
	/**
	 * Double-checked lazy singleton. The field is volatile, so other threads see it only once it
	 * is fully built.
	 */
	public static AppSettingsStore getInstance() {
		if (instance == null) {
			synchronized (AppSettingsStore.class) {
				if (instance == null) {
					instance = new AppSettingsStore();
				}
			}
		}
		return instance;
	}
	public void setReady(boolean flag) {
		this.ready = flag;
	}
	public boolean isReady() {
		return ready;
	}

	public void release() {
	}
	/**
	 * Each prefixed flag pair below builds its key as a fixed prefix plus
	 * UiConfig.current.hideAdPrefKey. If that config key changes, every pair points at a fresh
	 * slot, which reads false until it is set.
	 */
	public void setHuaweiOpen(boolean open){
		store.put("huawei" +UiConfig.current.hideAdPrefKey, open);
	}

	public boolean getHuaweiOpen(){
		return (boolean) store.get("huawei" +UiConfig.current.hideAdPrefKey,false);
	}
	public void setLianxiangOpen(boolean open){
		store.put("lianxiang" +UiConfig.current.hideAdPrefKey, open);
	}

	public boolean getLianxiangOpen(){
		return (boolean) store.get("lianxiang" +UiConfig.current.hideAdPrefKey,false);
	}
	public void setOppoOpen(boolean open){
		store.put("oppo" +UiConfig.current.hideAdPrefKey, open);
	}

	public boolean getOppoOpen(){
		return (boolean) store.get("oppo" +UiConfig.current.hideAdPrefKey,false);
	}
	public void setVivoOpen(boolean open){
		store.put("vivo" +UiConfig.current.hideAdPrefKey, open);
	}

	public boolean getVivoOpen(){
		return (boolean) store.get("vivo" +UiConfig.current.hideAdPrefKey,false);
	}
	public void setXiaomiOpen(boolean open){
		store.put("xiaomi" +UiConfig.current.hideAdPrefKey, open);
	}

	public boolean getXiaomiOpen(){
		return (boolean) store.get("xiaomi" +UiConfig.current.hideAdPrefKey,false);
	}
	public boolean getMeizuOpen(){
		return (boolean) store.get("meizu" +UiConfig.current.hideAdPrefKey,false);
	}
	public void setMeizuOpen(boolean open){
		store.put("meizu" +UiConfig.current.hideAdPrefKey, open);
	}
	public void setQh360Open(boolean open){
		store.put("qh360" + UiConfig.current.hideAdPrefKey, open);
	}

	public boolean getQh360Open(){
		return (boolean) store.get("qh360" +UiConfig.current.hideAdPrefKey,false);
	}

	public void setAliOpen(boolean open){
		store.put("ali" +UiConfig.current.hideAdPrefKey, open);
	}

	public boolean getAliOpen(){
		return (boolean) store.get("ali" +UiConfig.current.hideAdPrefKey,false);
	}

	public void setAnzhiOpen(boolean open){
		store.put("anzhi" +UiConfig.current.hideAdPrefKey, open);
	}

	public boolean getAnzhiOpen(){
		return (boolean) store.get("anzhi" +UiConfig.current.hideAdPrefKey,false);
	}

	public void setTencentOpen(boolean open){
		store.put("tencent" +UiConfig.current.hideAdPrefKey, open);
	}

	public boolean getTencentOpen(){
		return (boolean) store.get("tencent" +UiConfig.current.hideAdPrefKey,false);
	}

	public void setBaiduOpen(boolean open){
		store.put("baidu" +UiConfig.current.hideAdPrefKey, open);
	}

	public boolean getBaiduOpen(){
		return (boolean) store.get("baidu" +UiConfig.current.hideAdPrefKey,false);
	}

	public void setSamsungOpen(boolean open){
		store.put("samsung" +UiConfig.current.hideAdPrefKey, open);
	}

	public boolean getSamsungOpen(){
		return (boolean) store.get("samsung" +UiConfig.current.hideAdPrefKey,false);
	}

	/**
	 * The minute values use the prefix plus firstShowAdKey. The first getter defaults to 5 and the
	 * others to 1. Each getter casts to int, so the setters must keep storing int values under
	 * these keys.
	 */
	public int getHuaweiMinutes(){
		return (int)store.get("huawei" +UiConfig.current.firstShowAdKey,5);
	}

	public int getOppoMinutes(){
		return (int)store.get("oppo" +UiConfig.current.firstShowAdKey,1);
	}

	public int getVivoMinutes(){
		return (int)store.get("vivo" +UiConfig.current.firstShowAdKey,1);
	}

	public int getXiaomiMinutes(){
		return (int)store.get("xiaomi" +UiConfig.current.firstShowAdKey,1);
	}


	public void setHuaweiMinutes(int count){
		store.put("huawei" +UiConfig.current.firstShowAdKey,count);
	}

	public void setOppoMinutes(int count){
		store.put("oppo" +UiConfig.current.firstShowAdKey,count);
	}

	public void setVivoMinutes(int count){
		store.put("vivo" +UiConfig.current.firstShowAdKey,count);
	}

	public void setXiaomiMinutes(int count){
		store.put("xiaomi" +UiConfig.current.firstShowAdKey,count);
	}

	public boolean getPrivateProtectEnsure(){
		return (boolean)store.get("privateProtectEnsure",false);
	}

	public void setPrivateProtectEnsure(boolean ensure){
		store.put("privateProtectEnsure",ensure);
	}

	/**
	 * Unlike most flags here, this one defaults to true when nothing has been stored.
	 */
	public boolean getSplashGdt(){
		return (boolean)store.get("SplashGdt",true);
	}
	public void setSplashGdt(boolean gdt){
		store.put("SplashGdt",gdt);
	}

	public int getRewardGetGoldNum(){
		// The cast requires the value to have been stored as an int. A long or String under this
		// key would throw ClassCastException.
		int e =(int)store.get("RewardGetGoldNum",2);
		return e;
	}

	public void setRewardGetGoldNum(int RewardGetGoldNum){
		store.put("RewardGetGoldNum",RewardGetGoldNum);
	}

	public int getMarketScoreMinutes(){
		return (int)store.get("MarketScoreMinutes",2);
	}

	public void setMarketScoreMinutes(int MarketScoreMinutes){
		store.put("MarketScoreMinutes",MarketScoreMinutes);
	}
	public int getMarketScoreGetGoldNum(){
		int e =(int)store.get("MarketScoreGetGoldNum",10);
		return e;
	}

	public void setMarketScoreGetGoldNum(int MarketScoreGetGoldNum){
		store.put("MarketScoreGetGoldNum",MarketScoreGetGoldNum);
	}

	public int getDownloadDocNeedGoldNum(){
		int e =(int)store.get("DownloadDocNeedGoldNum",5);
		return e;
	}

	public void setDownloadDocNeedGoldNum(int DownloadDocNeedGoldNum){
		store.put("DownloadDocNeedGoldNum",DownloadDocNeedGoldNum);
	}

	public int getEnterXueXiPageNeedGoldNum(){
		int e =(int)store.get("EnterXueXiPageNeedGoldNum",1);
		return e;
	}

	public void setEnterXueXiPageNeedGoldNum(int EnterXueXiPageNeedGoldNum){
		store.put("EnterXueXiPageNeedGoldNum",EnterXueXiPageNeedGoldNum);
	}

	public int getDefaultGoldNum(){
		int e =(int)store.get("DefaultGoldNum",3);
		return e;
	}

	public void setDefaultGoldNum(int DefaultGoldNum){
		store.put("DefaultGoldNum",DefaultGoldNum);
	}

	public String getShareText(){
		return (String)store.get("ShareText","十分钟搞定一个小学知识点!请在应用市场搜索《小学乐学助手》，下载体验吧！");
	}

	public void setShareText(String ShareText){
		store.put("ShareText",ShareText);
	}

	public int get3MonthFee(){
		// 3900 is only the fallback returned when no fee has been stored. The 6- and 12-month
		// getters below work the same way with 6900 and 9900.
		int e =(int)store.get("3monthfee",3900);
		return e;
	}

	public void set3MonthFee(int fee){
		store.put("3monthfee",fee);
	}
	public int get6MonthFee(){
		int e =(int)store.get("6monthfee",6900);
		return e;
	}
	public void set6MonthFee(int fee){
		store.put("6monthfee",fee);
	}

	public int get12MonthFee(){
		int e =(int)store.get("12monthfee",9900);
		return e;
	}
	public void set12MonthFee(int fee){
		store.put("12monthfee",fee);
	}

	public int getShareGetGoldNum(){
		int e =(int)store.get("ShareGetGoldNum",2);
		return e;
	}

	public void setShareGetGoldNum(int ShareGetGoldNum){
		store.put("ShareGetGoldNum",ShareGetGoldNum);
	}

	public Long getAppInstallTime(){
		// The default is passed as a long so that it boxes to Long and the cast succeeds. The
		// setter must keep storing a Long.
		Long e =(Long)store.get("AppInstallTime",(long)0);
		return e;
	}

	public void setAppInstallTime(Long AppInstallTime){
		store.put("AppInstallTime",AppInstallTime);
	}

	public boolean getTodayDidAskShareOrScore(){
		// The key ends with today's date string, so after midnight the getter reads a new slot and
		// returns false until the setter is called again that day.
		String todasy= BasicUtil.getTodayDashDate();
		String key="TodayDidAskShareOrScore"+todasy;
		return (boolean)store.get(key,false);
	}

	public void setTodayDidAskShareOrScore(boolean did){
		String todasy = BasicUtil.getTodayDashDate();
		String key="TodayDidAskShareOrScore"+todasy;
		store.put(key,did);
	}

	public int getGetAdVipCount(){
		// A default of -1 tells a count that was never set apart from a stored zero.
		int e =(int)store.get("GetAdVipCount",-1);
		return e;
	}

	public void setGetAdVipCount(int count){
		store.put("GetAdVipCount",count);
	}

	public long getAdVipStartTime(){
		// The default is -1L rather than 0, so callers can tell that no start time was ever saved.
		long e =(long) store.get("AdVipStartTimeStamp",(long)-1);
		return e;
	}

	public void setAdVipStartTime(long time){
		store.put("AdVipStartTimeStamp",time);
	}

	public void setXuebiTotal(int count){
		store.put("XuebiTotal",count);
	}

	public int getXuebiTotal(){
		int e =(int)store.get("XuebiTotal",0);
		return e;
	}

	public int getRemainDownloadFileNum(){
		int e =(int)store.get("RemainDownloadFileNum",0);
		return e;
	}

	public void setRemainDownloadFileNum(int fileNum){
		store.put("RemainDownloadFileNum",fileNum);
	}

	/**
	 * Removes every entry whose file name equals the item's file name. Nothing is written when no
	 * list is stored or the stored list is empty.
	 */
	public void removeRiJi(RiJiBean item) {
		if(item==null){return;}
		
		List<RiJiBean> listBean = getRijiList();
		
		if(listBean==null||listBean.size()==0){return;}
		
		Iterator<RiJiBean> iter = listBean.iterator();
		while (iter.hasNext()) {
			RiJiBean rb = iter.next();
			if(rb.getFileName().equals(item.getFileName())){
				iter.remove();
			}
		}
		
		saveRiJiList(listBean);
		
	}

	public void addRiJi(RiJiBean item){
		if(item == null){return;}
		List<RiJiBean> listBean = getRijiList();
		
		// With no saved list, a new one is started, so the first diary added creates the stored
		// list.
		if(listBean == null){
			listBean = new ArrayList<RiJiBean>();
		}
		
		// Removing any entry with the same file name first makes the add act as a replace, so a
		// file name appears at most once after this call.
		Iterator<RiJiBean> iter = listBean.iterator();
		while (iter.hasNext()) {
			RiJiBean rb = iter.next();
			if(item.getFileName().equals(rb.getFileName())){
				iter.remove();
			}
		}
		
		listBean.add(item);
		
		// saveRiJiList sorts before writing, so the appended item does not stay at the end. For
		// example, stamps 5 and 9 plus a new 7 are saved as 5, 7, 9.
		saveRiJiList(listBean);
		
	}
	/**
	 * The caller's list is sorted in place, oldest timestamp first, and then written whole under
	 * one key. The list passed in is reordered as a side effect.
	 */
	public void saveRiJiList(List<RiJiBean> listBean) {
		Collections.sort(listBean, new Comparator<RiJiBean>() {
			@Override
			public int compare(RiJiBean u1, RiJiBean u2) {
				// Only the sign of the difference is used, which maps it to -1, 0 or 1.
				long diff = u1.getTimeStamp() - u2.getTimeStamp();
				if (diff > 0) {
					return 1;
				} else if (diff < 0) {
					return -1;
				}
				return 0; // 相等为0
			}
		});
		store.saveObject("rijiList", listBean);
	}
	public List<RiJiBean> getRijiList() {
		// Returns null when nothing has been saved. The cast is unchecked, so the element type is
		// only checked when an element is read.
		return (List<RiJiBean>) store.readObject("rijiList");
	}


	public void setShareUrl(String Url){
		store.put("ShareUrl",Url);
	}

	public String getShareUrl(){
		// Falls back to the package URL from the current UI config until a share URL is stored.
		// getShareRealUrl below uses the same fallback.
		return (String)store.get("ShareUrl",UiConfig.current.pkgUrl);
	}

	public void setShareRealUrl(String Url){
		store.put("ShareRealUrl",Url);
	}

	public String getShareRealUrl(){
		return (String)store.get("ShareRealUrl",UiConfig.current.pkgUrl);
	}

	public boolean getTextActionScaleBig(){
		return (boolean)store.get("TextActionScaleBig",false);
	}

	public void setTextActionScaleBig(boolean scaleBig){
		store.put("TextActionScaleBig",scaleBig);
	}

	public String getAppUpdateTip(){
		return (String)store.get("AppUpdateTip","更新内容:\n1.修复了重要的性能问题；\n2.全新的免费版本。");
	}
	public void setAppUpdateTip(String Tip){
		store.put("AppUpdateTip",Tip);
	}

	public long getAlreadyUsedTime(){
		return (long)store.get("AlreadyUsedTimelong",(long)0);
	}

	public void setAlreadyUsedTime(long AlreadyUsedTimelong){
		store.put("AlreadyUsedTimelong",AlreadyUsedTimelong);
	}
	public void setWakeAppAdverIntervalTime(long WakeAppAdverIntervalTime){
		store.put("WakeAppAdverIntervalTime",WakeAppAdverIntervalTime);
	}
	public long getWakeAppAdverIntervalTime(){
		return (long)store.get("WakeAppAdverIntervalTime",(long)0);
	}
	/**
	 * Duplicates are kept. The list is in memory only and is not written to the store.
	 */
	public void addFileName(String fileName){
		if(fileNames==null){
			fileNames=new ArrayList<String>();
		}
		fileNames.add(fileName);
	}

	public int getGromoreSplashPositionCursor(){
		// The key text must stay exactly as written, or values already saved under it will no
		// longer be found. The same applies to the reward cursor key.
		return (int)store.get("GromoreSplashPositionCusor",0);
	}

	public void setGromoreSplashPositionCursor(int cursor){
		store.put("GromoreSplashPositionCusor",cursor);
	}

	public int getGromoreRewardPositionCursor(){
		return (int)store.get("GromoreRewardPositionCusor",0);
	}
	public long getReWake(){
		return (long)store.get("ReWake",(long)0);
	}

	public void setReWake(long time){
		store.put("ReWake",time);
	}
	public void setGromoreRewardPositionCursor(int cursor){
		store.put("GromoreRewardPositionCusor",cursor);
	}

	public List<String> getFileNames(){
		// Returns the live list itself, or null if nothing has been added, so callers must handle
		// null and should not change it unless they mean to.
		return fileNames;
	}

	public int getConfigAppUpdateInMinutes(){
		// 4320 is the fallback when no value is stored.
		return (int)store.get("ConfigAppUpdateInMinutes",4320);
	}

	public void setConfigAppUpdateInMinutes(int ConfigAppUpdateInMinutes){
		store.put("ConfigAppUpdateInMinutes",ConfigAppUpdateInMinutes);
	}

	public boolean getEveningState(){
		return (boolean)store.get("EveningState",false);
	}

	public void setEveningState(boolean night){
		store.put("EveningState",night);
	}

	public long getFirstUseTime(){
		long e =(long)store.get("FirstUseTime",(long)0);
		return e;
	}

	public void setFirstUseTime(long FirstUseTime){
		store.put("FirstUseTime",FirstUseTime);
	}
	public String getNextMarketScoreDay(){
		// When unset, this returns today's date key, so a first-time check treats today as the
		// scheduled day.
		return (String)store.get("NextMarketScoreDay",BasicUtil.getTodayDateKey());
	}
	public void setNextMarketScoreDay(String day){
		store.put("NextMarketScoreDay",day);
	}
	public void setQiandaoState(String day,boolean state){
		// The key is the prefix plus the day string as given, so setQiandaoState and isQiandao
		// must be passed the same day format to hit the same slot.
		String key = "qiandao"+day;
		store.put(key,state);
	}
	public boolean isQiandao(String day){
		String key = "qiandao"+day;
		return (boolean)store.get(key,false);
	}
	public void setVipTimeStamp(long VipTime){
		store.put("VipTimeStamp",VipTime);
	}

	public long getVipTimeStamp(){
		long e =(long)store.get("VipTimeStamp",(long)0);
		return e;
	}
	public void setMarketScored(boolean mark){
		// The key includes the current version name, so after a version change isMarketScored
		// reads a new slot and returns false again.
		String key = "marketScored"+BasicUtil.getVersionName(AppContext.instance);
		store.put(key,mark);
	}
	/**
	 * 在当前版本是否已经好评
	 */
	public boolean isMarketScored(){
		String key = "marketScored"+BasicUtil.getVersionName(AppContext.instance);
		return (boolean)store.get(key,false);
	}

	/**
	 * Each story-list pair reads and writes one whole list under its own key. Each getter returns
	 * null until its setter has saved something.
	 */
	public List<GuShiDetailBean> getGushiDaoLis() {
		return (List<GuShiDetailBean>) store
				.readObject("gushidaolis");
	}

	public void setGushiDaoLis(List<GuShiDetailBean> list) {
		store.saveObject("gushidaolis",list);
	}

	public List<GuShiDetailBean> getGushiGuoXue() {
		return (List<GuShiDetailBean>) store
				.readObject("gushiguoxues");
	}

	public void setGushiGuoXue(List<GuShiDetailBean> list) {
		store.saveObject("gushiguoxues",list);
	}

	public  List<GuShiDetailBean> getGushiLiZhi() {
		return (List<GuShiDetailBean>) store
				.readObject("gushilizhis");
	}

	public void setGushiLiZhi(List<GuShiDetailBean> list) {
		store.saveObject("gushilizhis",list);
	}

	public  List<GuShiDetailBean> getGushiXiaoHua() {
		return (List<GuShiDetailBean>) store
				.readObject("gushixiaohuas");
	}

	public void setGushiXiaoHua(List<GuShiDetailBean> beans) {
		store.saveObject("gushixiaohuas",beans);
	}

	public List<BeiZhuBean> getBeiZhuList() {
		// The sort runs on every read, so callers always get the newest first, whatever order the
		// list was saved in.
		List<BeiZhuBean> listBean = (List<BeiZhuBean>) store.readObject("beizhuList");
		if(listBean==null){
			return null;
		}
		Collections.sort(listBean, new Comparator<BeiZhuBean>() {
			@Override
			public int compare(BeiZhuBean o1, BeiZhuBean o2) {
				// Long.compare with the arguments swapped gives descending order without the
				// overflow a subtraction could hit.
				return Long.compare(o2.getTimeStamp(), o1.getTimeStamp());
			}
		});
		return listBean;
	}

	private void saveBeiZhuList(List<BeiZhuBean> listBean) {
		store.saveObject("beizhuList", listBean);
	}
	/**
	 * Synchronized so that the read, change and write of the whole list by add and remove cannot
	 * interleave. For example, stored stamps 30 and 10 are read as [30, 10]; adding 20 saves [30,
	 * 10, 20], and the next read returns [30, 20, 10].
	 */
	private synchronized void addBeiZhu(BeiZhuBean item, ResultCallback callback) {

		List<BeiZhuBean> listBean = getBeiZhuList();

		// With no stored list, a one-item list is saved and success is reported, skipping the
		// duplicate scan.
		if(listBean==null){
			listBean=new ArrayList<BeiZhuBean>();
			listBean.add(item);
			saveBeiZhuList(listBean);
			if(callback!=null){
				callback.onSuccess();
			}
			return;
		}

		// Removing every entry with the same file name before appending makes the call a replace
		// keyed by file name.
		Iterator<BeiZhuBean> iter = listBean.iterator();
		while (iter.hasNext()) {
			BeiZhuBean beizhu = iter.next();
			if (beizhu.getFileName().equals(item.getFileName())) {
				iter.remove();
			}
		}

		listBean.add(item);

		saveBeiZhuList(listBean);

		if(callback!=null){
			callback.onSuccess();
		}
	}
	
	/**
	 * Failure is reported only when no list has been stored. An item that matches nothing still
	 * causes a save and a success callback.
	 */
	private synchronized void removeBeiZhu(BeiZhuBean item, ResultCallback callback) {

		List<BeiZhuBean> listBean = getBeiZhuList();
		
		if(listBean==null){
			
			if(callback!=null){
				callback.onFailure("listBean == null");
			}
			
			return;
		}
		
		Iterator<BeiZhuBean> iter = listBean.iterator();
		while (iter.hasNext()) {
			BeiZhuBean beizhu = iter.next();
			if (beizhu.getFileName().equals(item.getFileName())) {
				iter.remove();
			}
		}
		
		saveBeiZhuList(listBean);
		
		if(callback!=null){
			callback.onSuccess();
		}
	}

	public List<String> getPendingFileNames(){
		return pendingFileNames;
	}

	/**
	 * Created on first use and kept only in memory. Duplicates are allowed.
	 */
	public void addPendingFileName(String fileName){
		if(pendingFileNames==null){
			pendingFileNames=new ArrayList<String>();
		}
		pendingFileNames.add(fileName);
	}

	/**
	 * Persists the whole list on every call with no duplicate check, so adding the same name twice
	 * stores it twice.
	 */
	public void addFileNameByPay(String fileName){
		List<String> lists = getFileNamesByPay();
		if(lists==null){
			lists=new ArrayList<String>();
		}
		lists.add(fileName);
		store.saveObject("FileAvaliNameByPay", lists);
	}
	public List<String> getFileNamesByPay(){
		List<String> lists = (List<String>)store.readObject("FileAvaliNameByPay");
		return lists;
	}
	public void addFileNameWithXueBi(String fileName){
		List<String> lists = getFileNamesWithXueBi();
		if(lists==null){
			lists=new ArrayList<String>();
		}
		lists.add(fileName);
		// The key carries today's date, so each day starts with an empty list and the previous
		// day's names are no longer read.
		String key ="FileAvaliNameWithXueBi"+BasicUtil.getTodayDateKey();
		store.saveObject(key, lists);
	}
	public List<String> getFileNamesWithXueBi(){
		String key ="FileAvaliNameWithXueBi"+BasicUtil.getTodayDateKey();
		List<String> lists = (List<String>)store.readObject(key);
		return lists;
	}

	public void setShareDoneTimes(int count){
		store.put("ShareDoneTimes",count);
	}

	public int getShareDoneTimes(){
		return (int)store.get("ShareDoneTimes",0);
	}
	public void setSharedDayTimes(int count){
		store.put("SharedDayTimes",count);
	}

	public int getSharedDayTimes(){
		return (int)store.get("SharedDayTimes",0);
	}
	/**
	 * Reads today's count and writes it back plus one. For example, 2 becomes 3; on a new day the
	 * read gives 0, so the first call stores 1.
	 */
	public void addDLFilesNum(){
		int todayNum = getDLFilesNum();
		LogUtil.info("zkf","addDLFilesNum todayNum ="+todayNum);
		String todasy= BasicUtil.getTodayDashDate();
		String key="DLFilesNum"+todasy;
		store.put(key,todayNum+1);
	}
	public int getDLFilesNum(){
		String todasy= BasicUtil.getTodayDashDate();
		String key = "DLFilesNum"+todasy;
		int e =(int)store.get(key,0);
		return e;
	}
	/**
	 * The default is true only when the channel meta-data value equals one of the two listed
	 * strings.
	 */
	public boolean getNeedAdjustHideAdver(){
		boolean e = false;
		if(BasicUtil.getMetaData("UMENG_CHANNEL").equals("samsung") ||BasicUtil.getMetaData("UMENG_CHANNEL").equals("huawei") ){
			 e = true;
		}
		// A value stored by setNeedAdjustHideAdver always overrides the channel-based default.
		e =(boolean)store.get("NeedAdjustHideAdver",e);
		return e;
	}

	public void setNeedAdjustHideAdver(boolean hide){
		store.put("NeedAdjustHideAdver",hide);
	}

	public void setRewardNumForVip(int count){
		// Per-day slot: a new date reads 0 until this setter runs that day.
		String todasy= BasicUtil.getTodayDashDate();
		String key="RewardNumForVip"+todasy;
		store.put(key,count);
	}
	public int getRewardNumForVip(){
		String todasy= BasicUtil.getTodayDashDate();
		String key="RewardNumForVip"+todasy;
		int e =(int)store.get(key,0);
		return e;
	}

	public void setDayShareCount(String day,int count){
		// The day argument is appended as given, so set and get must use the same day format.
		String key = "share"+day;
		store.put(key,count);
	}
	public int getDayShareCount(String day){
		String key = "share"+day;
		return (int)store.get(key,0);
	}
	public void setXueBiNum(int num){
		store.put("XueBiNum", num);
	}
	public int getXueBiNum(){
		// When unset, this falls back to getDefaultGoldNum, whose own default is 3, so a fresh
		// install reads 3 unless DefaultGoldNum was stored.
		int e =(int)store.get("XueBiNum",getInstance().getDefaultGoldNum());
		return e;
	}
	/**
	 * 激励视频带来的下载已完成：已看视频数清零
	 */
	public void resetRewardState(){
		setAlreadyVideoNum(0);
	}
	public void setAlreadyVideoNum(int count){
		store.put("AlreadyVideoNum", count);
	}
	public int getAlreadyVideoNum(){
		int e =(int)store.get("AlreadyVideoNum",0);
		return e;
	}

	/**
	 * Maps the stored index 0–11 to a grade and term. With the default index 6 it returns 四年级上册,
	 * and any index outside 0–11 gives an empty string.
	 */
	public String getNianjiName(){
		String name = "";
		switch(getNianjiPartIndex()){
			case 0:
				name = "一年级上册";
				break;
			case 1:
				name = "一年级下册";
				break;
			case 2:
				name = "二年级上册";
				break;
			case 3:
				name = "二年级下册";
				break;
			case 4:
				name = "三年级上册";
				break;
			case 5:
				name = "三年级下册";
				break;
			case 6:
				name = "四年级上册";
				break;
			case 7:
				name = "四年级下册";
				break;
			case 8:
				name = "五年级上册";
				break;
			case 9:
				name = "五年级下册";
				break;
			case 10:
				name = "六年级上册";
				break;
			case 11:
				name = "六年级下册";
				break;
		}
		return name;
	}
	public int getNianjiPartIndex(){
		// 6 is the index returned until one is stored.
		return (int)store.get("nianjiPartIndex",6);
	}
	public void setNianjiPartIndex(int index){
		store.put("nianjiPartIndex", index);
	}
}
