/*
 * Supplies the user-facing texts for downloads, installs, video playback, points and tasks, and
 * permission-setting dialogs, in Simplified Chinese, Traditional Chinese or English, picked from
 * the JVM default locale. Each public getter passes its cached field and a fixed key to lookup.
 * When the cached value is null, lookup asks getLocalizedMap for the table that matches the
 * current locale and returns the entry, or "" when the key is absent or anything throws. Each of
 * the three tables is built lazily, under the class lock, the first time its language is needed,
 * and is then reused. All three tables hold the same keys, so every getter returns text in any
 * language.
 */
package net.evlara.android.sdk.core.text;

import java.util.HashMap;
import java.util.Locale;

import net.evlara.android.sdk.core.TextProvider;

public class DownloadStrings {
	
	/**
	 * Each cachedXxx field is the first argument its getter hands to lookup. A non-null value is
	 * returned as is, without touching any locale table. These fields are declared without
	 * initializers, so they start as null, which sends lookups to the table for the current
	 * locale.
	 */
	private static String cachedNe;
	
	private static String cachedNf;
	
	private static String cachedNg;
	
	private static String cachedPd;

	private static String cachedAa;

	private static String cachedAb;

	private static String cachedAc;

	private static String cachedA1d;

	private static String cachedAf;

	private static String cachedAh;

	private static String cachedAi;

	private static String cachedAj;

	private static String cachedAk;
	
	private static String cachedVit;

	private static String cachedVnn;

	private static String cachedVnw;

	private static String cachedVlt;

	private static String cachedVlt2;

	private static String cachedVnz;

	private static String cachedVet;

	private static String cachedVdl;

	private static String cachedVct;

	private static String cachedVok;

	private static String cachedVrv;

	private static String cachedVlv;

	private static String cachedVlf;

	private static String cachedVlc;

	private static String cachedVle;

	private static String cachedSec;

	/**
	 * Simplified Chinese table, created and filled once by getSimplifiedChineseMap. It is reused
	 * by every later lookup whose locale resolves to Chinese without a traditional script or
	 * region.
	 */
	private static HashMap<String, String> simplifiedChinese;

	private static String cachedExp1;

	private static String cachedExp2;

	private static String cachedExp3;

	private static String cachedExp4;

	private static String cachedExp5;

	private static String cachedExp6;

	private static String cachedExp7;

	private static String cachedExp8;

	private static String cachedExp9;

	private static String cachedExp10;

	/**
	 * Traditional Chinese table, filled once by getTraditionalChineseMap with the same keys as the
	 * simplified table. It serves zh locales with script Hant, or with no script and region TW, HK
	 * or MO.
	 */
	private static HashMap<String, String> traditionalChinese;

	/**
	 * English table. It serves every non-Chinese locale and is also the fallback when reading the
	 * locale fails.
	 */
	private static HashMap<String, String> english;

	private static String cachedDa;

	private static String cachedDb;

	private static String cachedDc;

	private static String cachedDd;

	private static String cachedDe;

	private static String cachedDf;

	private static String cachedDg;

	private static String cachedDh;

	private static String cachedDi;

	private static String cachedDj;

	private static String cachedDk;

	private static String cachedDl;

	private static String cachedDm;

	private static String cachedDn;

	private static String cachedDr;

	private static String cachedDt;

	private static String cachedDu;

	private static String cachedDv;

	private static String cachedDw;

	private static String cachedDx;

	private static String cachedNa;

	private static String cachedNb;

	private static String cachedNd;

	/**
	 * The getters in this class share one pattern: the field plus a key, which is usually the
	 * getter's name in lower case (getA1d uses "a1d"). Each goes through the two-argument lookup,
	 * so a missing entry comes back as "" and never as null.
	 */
	public static String getPd() {
		return lookup(cachedPd, "pd");
	}

	public static String getAa() {
		return lookup(cachedAa, "aa");
	}

	public static String getAb() {
		return lookup(cachedAb, "ab");
	}

	public static String getAc() {
		return lookup(cachedAc, "ac");
	}

	public static String getA1d() {
		return lookup(cachedA1d, "a1d");
	}

	public static String getAf() {
		return lookup(cachedAf, "af");
	}

	public static String getAh() {
		return lookup(cachedAh, "ah");
	}

	public static String getAi() {
		return lookup(cachedAi, "ai");
	}

	public static String getAj() {
		return lookup(cachedAj, "aj");
	}

	public static String getAk() {
		return lookup(cachedAk, "ak");
	}

	public static String getVit() {
		return lookup(cachedVit, "vit");
	}

	public static String getVnn() {
		return lookup(cachedVnn, "vnn");
	}

	public static String getVnw() {
		return lookup(cachedVnw, "vnw");
	}

	public static String getVlt() {
		return lookup(cachedVlt, "vlt");
	}

	/**
	 * Unlike its neighbours, this getter reads the "vnd" entry. In English it therefore returns
	 * "No video available now!\n Please try later", while getVlt returns the "vlt" text about
	 * today's videos.
	 */
	public static String getVlt2() {
		return lookup(cachedVlt2, "vnd");
	}

	public static String getVnz() {
		return lookup(cachedVnz, "vnz");
	}

	public static String getVet() {
		return lookup(cachedVet, "vet");
	}

	public static String getVdl() {
		return lookup(cachedVdl, "vdl");
	}

	public static String getVct() {
		return lookup(cachedVct, "vct");
	}

	public static String getVok() {
		return lookup(cachedVok, "vok");
	}

	public static String getVrv() {
		return lookup(cachedVrv, "vrv");
	}

	public static String getVlv() {
		return lookup(cachedVlv, "vlv");
	}

	public static String getVlf() {
		return lookup(cachedVlf, "vlf");
	}

	public static String getVlc() {
		return lookup(cachedVlc, "vlc");
	}

	public static String getVle() {
		return lookup(cachedVle, "vle");
	}

	/**
	 * Every table stores "sec" with a leading space, and "vle" with a trailing space. lookup
	 * returns text verbatim without trimming, so those spaces reach the caller unchanged.
	 */
	public static String getSec() {
		return lookup(cachedSec, "sec");
	}

	public static String getDa() {
		return lookup(cachedDa, "da");
	}

	/**
	 * Two-argument form with "" as the default. Callers can display or concatenate the result
	 * without a null check, even when the key is absent or the lookup fails.
	 */
	private static String lookup(String cached, String key) {
		return lookup(cached, key, "");
	}

	/**
	 * The result is resolved in three steps: the cached value if non-null, else the entry from the
	 * current locale's table, else defaultValue. Example: with cached null, an English locale and
	 * key "vet", the table lookup gives "Exit", which replaces the default. With key "zz" the
	 * table gives null, so the default is returned unchanged.
	 */
	private static String lookup(String cached, String key, String defaultValue) {
		String value = cached;
		try {
			if (value == null) {
				// getLocalizedMap runs on every uncached call. If the default locale changes
				// between calls, the next lookup reads from the other language's table.
				HashMap<String, String> localizedStrings = getLocalizedMap();
				value = localizedStrings.get(key);
			}
			// HashMap.get yields null for an absent key. That case leaves defaultValue in place
			// instead of returning null.
			if (value != null) {
				defaultValue = value;
			}
		} catch (Throwable ex) {
		}

		// Any Throwable raised while choosing or reading a table is swallowed in the empty catch
		// above. These getters therefore never throw and fall back to the default. The same
		// happens if getLocalizedMap returns null, because the get call throws and is caught.
		return defaultValue;
	}

	/**
	 * The exp1 to exp10 getters supply the title, body, button and result texts of the
	 * permission-setting flow; exp1 is the title ("Notice" in English).
	 */
	public static String getExp1() {
		return lookup(cachedExp1, "exp1");
	}

	public static String getExp2() {
		return lookup(cachedExp2, "exp2");
	}

	public static String getExp3() {
		return lookup(cachedExp3, "exp3");
	}

	public static String getExp4() {
		return lookup(cachedExp4, "exp4");
	}

	public static String getExp5() {
		return lookup(cachedExp5, "exp5");
	}

	public static String getExp6() {
		return lookup(cachedExp6, "exp6");
	}

	public static String getExp7() {
		return lookup(cachedExp7, "exp7");
	}

	public static String getExp8() {
		return lookup(cachedExp8, "exp8");
	}

	public static String getExp9() {
		return lookup(cachedExp9, "exp9");
	}

	public static String getExp10() {
		return lookup(cachedExp10, "exp10");
	}

	/**
	 * Because the method is static synchronized, it locks on the DownloadStrings class, the same
	 * lock the other two builders use. The null check and the filling therefore happen in one
	 * thread, and the table is built once. lookup and getLocalizedMap take no lock and only read
	 * the returned map.
	 */
	private synchronized static HashMap<String, String> getSimplifiedChineseMap() {
		try {
			if (simplifiedChinese == null) {
				// The field is assigned before any put. If a later step throws, the catch swallows
				// it and the partly filled map stays cached; later calls skip the block and return
				// it as is. If the allocation itself fails, the field stays null and null is
				// returned.
				simplifiedChinese = new HashMap<>();

				simplifiedChinese.put("da", "连接服务器中...");

				simplifiedChinese.put("db", "下载即将开始");

				simplifiedChinese.put("dc", "开始下载");

				// Entries containing %s ("dd", "df", "di", "dk") are returned unformatted. The
				// caller must substitute the app name, for example with String.format, or the
				// literal %s is shown.
				simplifiedChinese.put("dd", "开始为您下载应用《%s》");

				simplifiedChinese.put("de", "正在下载 ");

				simplifiedChinese.put("df", "正在下载《%s》");

				simplifiedChinese.put("dg", "已完成: ");

				simplifiedChinese.put("dh", "下载速度: ");

				simplifiedChinese.put("di", "成功下载《%s》");

				simplifiedChinese.put("dj", "下载失败");

				simplifiedChinese.put("dk", "下载《%s》失败");

				simplifiedChinese.put("dl", "下载失败，无法连接服务器");

				simplifiedChinese.put("dm", "下载失败，请检查存储空间是否足够");

				simplifiedChinese.put("dn", "下载失败，请检查网络设置");

				simplifiedChinese.put("do", "下载任务停止");

				simplifiedChinese.put("dp", "请检查网络设置并且重新下载!");

				simplifiedChinese.put("dq", "存储空间不足，请确保存储卡有足够空间!");

				simplifiedChinese.put("dr", "选择打开方式");

				simplifiedChinese.put("ds", "确定");

				simplifiedChinese.put("dt", "点击安装");

				simplifiedChinese.put("du", "下载成功");

				simplifiedChinese.put("dv", "安装成功");

				simplifiedChinese.put("dw", "安装状态提示");

				// The "dx" text is not a literal. It is whatever TextProvider.getDxText() returns
				// at the moment this table is built, and it stays fixed for as long as this table
				// is cached.
				simplifiedChinese.put("dx", TextProvider.getDxText());

				simplifiedChinese.put("na", "设置网络");

				simplifiedChinese.put("nb", "重新加载");

				simplifiedChinese.put("nc", "加载失败，请选择以下操作：");

				simplifiedChinese.put("nd", "连接服务器失败，请稍后重试");

				simplifiedChinese.put("ne", "正在努力加载");

				simplifiedChinese.put("nf", "下拉刷新");

				simplifiedChinese.put("ng", "释放刷新");

				simplifiedChinese.put("pb", "奖励积分失败");

				simplifiedChinese.put("pa", "无法更新积分");

				simplifiedChinese.put("pc", "消费积分失败");

				simplifiedChinese.put("pd", " 温馨提示");

				simplifiedChinese
						.put("aa", "您的体验还不够时间哦，请回去再体验一下吧！");

				simplifiedChinese.put("ab", "您的奖励任务还没有完成哦，请回去再体验一下吧！");

				simplifiedChinese
						.put("ac", "任务已过时，请卸载重新安装体验以获取奖励");

				simplifiedChinese.put("a1d",
						"您太久没有回来安装了，安装已经过时了，请重新回到墙上打开安装");

				simplifiedChinese
						.put("ae", "与服务器连接失败，可能影响您的奖励获取，建议先卸载本应用，稍后重新安装以进行任务");

				simplifiedChinese
						.put("af", "追加任务可能出现问题了，请重新安装，然后回到积分墙打开任务尝试");

				simplifiedChinese.put("ag", "您已经达到今天的下载上限啦，不能继续下载了，明天再来吧");

				simplifiedChinese.put("ah", "您还有体验任务未完成呦");

				simplifiedChinese.put("ai", "免费赚取奖励");

				simplifiedChinese.put("aj", "积分");

				simplifiedChinese.put("ak", "测试模式");

				// The embedded \n splits the message over two lines wherever the text is rendered
				// with line breaks; the same holds for "vnn", "vlt" and "vnd".
				simplifiedChinese.put("vit", "退出将无法获取奖励 \n确定要退出吗？");

				simplifiedChinese.put("vnn", "您当前无可用网络！\n不能正常播放！");

				simplifiedChinese.put("vnw", "当前网络在非WiFi状态下，播放有流量损耗");

				simplifiedChinese.put("vlt", "今天已无可播放视频！\n请明天再试。");

				simplifiedChinese.put("vnd", "暂时无可播放视频！\n请稍后再试。");

				simplifiedChinese.put("vnz", "是否下载此APP？");

				simplifiedChinese.put("vet", "退出");

				simplifiedChinese.put("vdl", "下载");

				simplifiedChinese.put("vct", "继续");

				simplifiedChinese.put("vok", "确定");

				simplifiedChinese.put("vrv", "正在请求视频···");

				simplifiedChinese.put("vlv", "正在加载视频··· ");

				simplifiedChinese.put("vlf", "视频加载失败");

				simplifiedChinese.put("vlc", "正在加载视频··· [完成]");

				simplifiedChinese.put("vle", "剩余 ");

				simplifiedChinese.put("sec", " 秒");

				simplifiedChinese.put("exp1", "注意");

				simplifiedChinese
						.put("exp2",
								"因包名读取异常导致该任务无法在当前设备环境正常运行，请点击\"前往设置\"开启相关权限来解决问题");

				simplifiedChinese.put("exp3",
						"点击\"前往设置\"按钮，在设置页面中找到下面的应用并开启权限开关");

				simplifiedChinese.put("exp4", "前往设置");

				simplifiedChinese.put("exp5", "完成设置");

				simplifiedChinese.put("exp6", "设置失败，程序猿君在努力解决中");

				simplifiedChinese.put("exp7", "设置失败，点击开启Boss模式继续使用");

				simplifiedChinese.put("exp8", "还没有设置好!");

				simplifiedChinese.put("exp9", "成功开启Boss模式，可以继续做任务");

				simplifiedChinese.put("exp10", "开启Boss模式失败，暂时还不支持你的手机!");

				simplifiedChinese.put("exp11", "暂时还不支持你的手机!");
			}
		} catch (Throwable ignore) {

		}
		return simplifiedChinese;
	}

	/**
	 * Mirrors getSimplifiedChineseMap key for key with Traditional Chinese text. It uses the same
	 * class lock, the same build-once check and the same behaviour when filling fails partway.
	 */
	private synchronized static HashMap<String, String> getTraditionalChineseMap() {
		try {
			if (traditionalChinese == null) {
				traditionalChinese = new HashMap<>();

				traditionalChinese.put("da", "連接服務器中...");

				traditionalChinese.put("db", "下載即將開始");

				traditionalChinese.put("dc", "開始下載");

				traditionalChinese.put("dd", "開始為您下載應用《%s》");

				traditionalChinese.put("de", "正在下載 ");

				traditionalChinese.put("df", "正在下載《%s》");

				traditionalChinese.put("dg", "已完成： ");

				traditionalChinese.put("dh", "下載速度： ");

				traditionalChinese.put("di", "成功下載《%s》");

				traditionalChinese.put("dj", "下載失敗");

				traditionalChinese.put("dk", "下載《%s》失敗");

				traditionalChinese.put("dl", "下載失敗，無法連接服務器");

				traditionalChinese.put("dm", "下載失敗，請檢查存儲空間是否足夠");

				traditionalChinese.put("dn", "下載失敗，請檢查網絡設置");

				traditionalChinese.put("do", "下載任務停止");

				traditionalChinese.put("dp", "請檢查網絡設置並且重新下載！");

				traditionalChinese.put("dq", "存儲空間不足，請確保存儲卡有足夠空間！");

				traditionalChinese.put("dr", "選擇打開方式");

				traditionalChinese.put("ds", "確定");

				traditionalChinese.put("dt", "點擊安裝");

				traditionalChinese.put("du", "下載成功");

				traditionalChinese.put("dv", "安裝成功");

				traditionalChinese.put("dw", "安裝狀態提示");

				// Same source as the other tables: the value is captured from TextProvider when
				// this table is first built.
				traditionalChinese.put("dx", TextProvider.getDxText());

				traditionalChinese.put("na", "設置網絡");

				traditionalChinese.put("nb", "重新加載");

				traditionalChinese.put("nc", "加載失敗,請選擇以下操作：");

				traditionalChinese.put("nd", "連接伺服器失敗，請稍後重試");

				traditionalChinese.put("ne", "正在努力加載");

				traditionalChinese.put("nf", "下拉刷新");

				traditionalChinese.put("ng", "釋放刷新");

				traditionalChinese.put("pa", "無法更新積分");

				traditionalChinese.put("pb", "獎勵積分失敗");

				traditionalChinese.put("pc", "消費積分失敗");

				traditionalChinese.put("pd", " 溫馨提示");

				traditionalChinese
						.put("aa", "您的體驗還不夠時間哦，請回去再體驗一下吧");

				traditionalChinese.put("ab", "您的獎勵任務還沒有完成哦，請回去再體驗一下吧");

				traditionalChinese.put("ac", "任務已過時，請卸載重新安裝體驗以獲取獎勵");

				traditionalChinese
						.put("a1d", "您太久沒有回來安裝了，安裝已經過時了，請重新回到牆上打開安裝");

				traditionalChinese
						.put("ae", "與服務器連接失敗，可能影響您的獎勵獲取，建議先卸載本應用，稍後重新安裝以進行任務");

				traditionalChinese
						.put("af", "追加任務可能出現問題了，請重新安裝，然後回到積分牆打開任務嘗試");

				traditionalChinese.put("ag", "已經達到今天的下載上限啦，不能繼續下載了，明天再來吧");

				traditionalChinese.put("ah", "您還有體驗任務未完成呦");

				traditionalChinese.put("ai", "免費賺取獎勵");

				traditionalChinese.put("aj", "積分");

				traditionalChinese.put("ak", "測試模式");

				traditionalChinese.put("vit", "退出將無法獲取獎勵 \n確定要退出嗎？");

				traditionalChinese.put("vnn", "您當前無可用網絡！\n不能正常播放！");

				traditionalChinese.put("vnw", "當前網絡在非WIFI狀態下，播放有流量損耗");

				traditionalChinese.put("vlt", "今天已無可播放視頻！\n請明天再試。");

				traditionalChinese.put("vnd", "暫時無可播放視頻！\n請稍後再試。");

				traditionalChinese.put("vnz", "是否下載此APP？");

				traditionalChinese.put("vet", "退出");

				traditionalChinese.put("vdl", "下載");

				traditionalChinese.put("vct", "繼續");

				traditionalChinese.put("vok", "確定");

				traditionalChinese.put("vrv", "正在請求視頻···");

				traditionalChinese.put("vlv", "正在加載視頻··· ");

				traditionalChinese.put("vlf", "視頻加載失敗");

				traditionalChinese.put("vlc", "正在加載視頻··· [完成]");

				traditionalChinese.put("vle", "剩餘 ");

				traditionalChinese.put("sec", " 秒");

				traditionalChinese.put("exp1", "溫馨提示");

				traditionalChinese
						.put("exp2",
								"因包名讀取異常導致該任務無法在當前設備環境正常進行，請點擊\"前往設置\"開啟相關權限開關");

				traditionalChinese.put("exp3",
						"點擊\"前往設置\"按鈕，在權限設置頁面找到下面的應用並開啟權限開關");

				traditionalChinese.put("exp4", "前往設置");

				traditionalChinese.put("exp5", "完成設置");

				traditionalChinese.put("exp6", "設置失敗，程序猿君在努力解決中");

				traditionalChinese.put("exp7", "設置失敗，點擊開啟Boss模式繼續使用");

				traditionalChinese.put("exp8", "還沒有設置好!");

				traditionalChinese.put("exp9", "成功開啟Boss模式，可以繼續做任務");

				traditionalChinese.put("exp10", "開啟Boss模式失敗，暫時還不支持你的手機!");

				traditionalChinese.put("exp11", "暫時還不支持你的手機!");
			}
		}

		catch (Throwable ignore) {

		}
		return traditionalChinese;
	}

	/**
	 * Builds the English table, which getLocalizedMap also returns whenever the locale cannot be
	 * classified. It uses the same lazy build-once scheme under the class lock as the two Chinese
	 * builders.
	 */
	private synchronized static HashMap<String, String> getEnglishMap() {
		try {
			if (english == null) {
				english = new HashMap<>();

				english.put("da", "Connecting to server...");

				english.put("db", "Downloading about to begin");

				english.put("dc", "Start downloading");

				// As in the Chinese tables, the %s here is left for the caller to fill.
				english.put("dd", "Start to download app 《%s》");

				english.put("de", "Downloading: ");

				english.put("df", "Downloading 《%s》");

				english.put("dg", "Finished: ");

				english.put("dh", "Download speed:");

				english.put("di", "Success to download 《%s》");

				english.put("dj", "Download failed");

				english.put("dk", "Fail to download 《%s》");

				english.put("dl", "Fail to download, couldn't connect to server");

				english.put("dm",
						"Fail to download, please check if there is enough storage space");

				english.put("dn", "Fail to download, please check network setting");

				english.put("do", "Download task stoped");

				english.put("dp", "Please check your network setting and download again!");

				english.put("dq",
						"Not enough storage space. Please make sure memory card has enough memory!");

				english.put("dt", "Click to install");

				english.put("dr", "Select the open way");

				english.put("ds", "Confirm");

				english.put("du", "Successfully download");

				english.put("dv", "Successfully install");

				english.put("dw", "Installation status hint");

				english.put("dx", TextProvider.getDxText());

				english.put("na", "Setting network");

				english.put("nb", "Reload");

				english.put("nc", "Fail to load, please select the below operations:");

				english.put("nd", "Fail to connect to server, please try later.");

				english.put("ne", "Loading");

				english.put("nf", "Pull to Refresh");

				english.put("ng", "Release to Refresh");

				english.put("pa", "Unable to update points");

				english.put("pb", "Fail to reward points");

				english.put("pc", "Fail to consume points");

				english.put("pd", " Gentle hint");

				english.put("aa", "Not enough time for app experience, "
						+ "please take more time to experience");
				english.put(
						"ab",
						"You haven't finished the rewarded task, "
								+ "please go back to experience for a little more time.");
				english.put("ac", "The task is expired, please uninstall and "
						+ "install to experience again to get the rewarded points");
				english.put("a1d",
						"It has been too long since you downloaded the app. "
								+ "The installation is expired. "
								+ "Please go back to offerwall to download and install the app again.");
				english.put(
						"ae",
						"Fail to connect to server, it might impact on getting rewarded points. "
								+ "Please uninstall the app and install it again later to finish the task.");
				english.put(
						"af",
						"It might occur some issue in additional task. "
								+ "Please uninstall and install the app again, "
								+ "and then go back to offerwall to open the task to try again.");

				english.put(
						"ag",
						"You've already reached the limit of download, "
								+ "today you can't download anymore. "
								+ "Please come back tomorrow");

				english.put("ah", "You still have some unfinished tasks");

				english.put("ai", "Earn Rewards");

				english.put("aj", "Points");

				english.put("ak", "Test Model");

				english.put("vit", "Exit now will not  be able "
						+ "to get rewards \n Sure to exit?");

				english.put("vnn", "Network disconnected ! \n"
						+ " Video Cannot Play");

				english.put("vnw", "Traffic from non-wifi Internet");

				english.put("vlt", "No video available today! \n Please try tomorrow");

				english.put("vnd", "No video available now!\n Please try later");

				english.put("vnz", "Download Now?");

				english.put("vet", "Exit");

				english.put("vdl", "Download");

				english.put("vct", "Continue");

				english.put("vok", "Ok");

				english.put("vrv", "Requesting");

				english.put("vlv", "Loading");

				english.put("vlf", "Loading Failed");

				english.put("vlc", "Loading... [Completed]");

				english.put("vle", "Left ");

				english.put("sec", " s");

				english.put("exp1", "Notice");

				english.put("exp2",
						"You can`t complete with your device because "
								+ "of the limit of permission. "
								+ "Please click \"go to Setting\" and turn on the permission.");

				english.put("exp3",
						"Click \"go to Setting\" button, then look up "
								+ "for the application belown in permission setting pager and let it on.");

				english.put("exp4", "go to Settings");

				english.put("exp5", "Finished");

				english.put("exp6", "Setting Failed, our software "
						+ "engineer is trying to solve your problem.");

				english.put("exp7", "Setting Failed, "
						+ "switch to BOSS MODE to continue.");

				english.put("exp8", "Setting not finished!");

				english.put("exp9", "Success to swith to Boss Mode!"
						+ "You can go on your mission!");

				english.put("exp10", "Failed to swith to Boss Mode!Your device cannot get rewards!");

				english.put("exp11", "Your Phone are not supported!");

			}
		} catch (Throwable ignore) {

		}
		return english;
	}

	/**
	 * Picks one of the three tables from Locale.getDefault() on every call. A Chinese language
	 * code is required for either Chinese table. An explicit script wins over the region, and the
	 * region is consulted only when no script is set. Every other language, and any failure,
	 * yields the English table.
	 */
	private static HashMap<String, String> getLocalizedMap() {
		HashMap<String, String> result = null;
		try {
			Locale locale = Locale.getDefault();
			if (locale == null)
				return getEnglishMap();

			boolean chinese = locale.getLanguage().equals("zh");
			String region = locale.getCountry();
			// Examples: zh-Hant-CN gives traditional because of the script. zh-TW with no script
			// gives traditional because of the region. zh-Hans-HK gives simplified, because a
			// non-empty script other than Hant skips the region test. zh-CN gives simplified.
			boolean traditional = locale.getScript().equals("Hant") || (locale.getScript().isEmpty()
					&& (region.equals("TW") || region.equals("HK") || region.equals("MO")));

			// A non-Chinese locale is never checked against traditional, so en-HK still reaches
			// the English branch.
			if (chinese && !traditional) {
				result = getSimplifiedChineseMap();

			} else if (chinese) {
				result = getTraditionalChineseMap();

			} else {
				result = getEnglishMap();
			}

		} catch (Throwable ignore) {
			// Any Throwable while reading the locale or its script, language or country lands here
			// and falls back to the English table.
			result = getEnglishMap();

		}

		return result;
	}

	/**
	 * Download-status texts follow ("db" to "dx"), each resolved through the same lookup and table
	 * choice as the getters above.
	 */
	public static String getDb() {
		return lookup(cachedDb, "db");
	}

	public static String getDc() {
		return lookup(cachedDc, "dc");
	}

	public static String getDd() {
		return lookup(cachedDd, "dd");
	}

	public static String getDe() {
		return lookup(cachedDe, "de");
	}

	public static String getDf() {
		return lookup(cachedDf, "df");
	}

	public static String getDg() {
		return lookup(cachedDg, "dg");
	}

	public static String getDh() {
		return lookup(cachedDh, "dh");
	}

	public static String getDi() {
		return lookup(cachedDi, "di");
	}

	public static String getDj() {
		return lookup(cachedDj, "dj");
	}

	public static String getDk() {
		return lookup(cachedDk, "dk");
	}

	public static String getDl() {
		return lookup(cachedDl, "dl");
	}

	public static String getDm() {
		return lookup(cachedDm, "dm");
	}

	public static String getDn() {
		return lookup(cachedDn, "dn");
	}

	public static String getDr() {
		return lookup(cachedDr, "dr");
	}

	public static String getDt() {
		return lookup(cachedDt, "dt");
	}

	public static String getDu() {
		return lookup(cachedDu, "du");
	}

	public static String getDv() {
		return lookup(cachedDv, "dv");
	}

	public static String getDw() {
		return lookup(cachedDw, "dw");
	}

	/**
	 * Returns the TextProvider-derived "dx" text stored in the current locale's table when it was
	 * built.
	 */
	public static String getDx() {
		return lookup(cachedDx, "dx");
	}

	/**
	 * The remaining getters cover the network-failure and loading/refresh texts ("na" to "ng"),
	 * again returning "" when unresolved.
	 */
	public static String getNa() {
		return lookup(cachedNa, "na");
	}

	public static String getNb() {
		return lookup(cachedNb, "nb");
	}

	public static String getNd() {
		return lookup(cachedNd, "nd");
	}

	public static String getNe() {
		return lookup(cachedNe, "ne");
	}

	public static String getNf() {
		return lookup(cachedNf, "nf");
	}

	public static String getNg() {
		return lookup(cachedNg, "ng");
	}
}
