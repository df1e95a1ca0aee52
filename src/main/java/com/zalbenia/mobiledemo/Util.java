/*
 * Static helpers for device, manifest and asset lookups used by the payment code. checkOperator
 * turns the IMSI from getImsi into a PayManage.Operators value. getMetaValue, getMetaValueString
 * and getMetaDataValue read application meta-data and handle a missing value differently: they
 * give false, null or an exception. readChannels collects channel identifiers from XML and text
 * assets and from the manifest via LoadChannelID and readAssets. It writes them with a timestamp
 * to a file on external storage through saveLogTxtChannel. getHostIp falls back to
 * getLocalIpAddress, and readxls repeats PayService's code.xls lookup.
 */
package com.zalbenia.mobiledemo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Util {

	/**
	 * MIGU文件路径
	 */
	private static final String CHANNEL_MGFILE = "CHANNEL/channel.xml";
	/**
	 * MM文件路径
	 */
	private static final String CHANNEL_MMFILE = "mmiap.xml";
	/**
	 * LT文件路径
	 */
	private static final String CHANNEL_LTFILE = "UnicomConsume/channel.txt";

	/**
	 * Returns the text of the last start tag named nameStr, because each later match overwrites
	 * result. For two channel elements, the second one's text wins. Returns null when the asset is
	 * missing or no tag matches, and keeps whatever was found so far when parsing fails.
	 */
	public static String LoadChannelID(Context context, String fileName,
			String nameStr) {
		String result = null;
		String input = readAssets(context, fileName);
		if (input != null) {
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser parser = factory.newPullParser();
				byte[] byteArray = input.getBytes();
				parser.setInput(new ByteArrayInputStream(byteArray), "utf-8");
				int type = parser.getEventType();
				while (type != XmlPullParser.END_DOCUMENT) {
					switch (type) {
					case XmlPullParser.START_TAG:
						// nameStr must be non-null, because a NullPointerException is not among
						// the caught exceptions and escapes. nextText moves the parser to the
						// matching end tag before next() continues.
						if (nameStr.equals(parser.getName()))
							result = parser.nextText();
						break;
					default:
						break;
					}
					type = parser.next();
				}
			} catch (XmlPullParserException e) {
			} catch (IOException e) {
			}
		}

		return result;
	}

	/**
	 * 检查运营商方式，支持电信网络
	 * 
	 * @param mContext
	 * @return
	 */
	public static PayManage.Operators checkOperator(Context mContext) {

		String provider = "";
		PayManage.Operators operator = null;
		//判断sim--operator
		try {
			String imsi = getImsi(mContext);
			// The length check guards substring(0, 5). An empty or short IMSI leaves provider
			// empty, and the method returns null.
			if (imsi != null && imsi.length() > 4) {
				provider = imsi.substring(0, 5);
				Log.i(Util.class.getSimpleName(), "operator:" + provider);
			} else {
				Log.i(Util.class.getSimpleName(), "imei is null");
			}
		} catch (Exception e) {
		}
		
		if (provider != null && !provider.trim().equals("")) {
			// Only the listed prefixes map to LIANTONG or DIANXIN. Any other non-empty
			// five-character prefix, whatever it is, is treated as YIDONG.
			if (provider.equals("46001") || provider.equals("46006")) {
				operator = PayManage.Operators.LIANTONG;
			} else if (provider.equals("46003") || provider.equals("46005") || provider.equals("46011")) {

				operator = PayManage.Operators.DIANXIN;
			} else {

				operator = PayManage.Operators.YIDONG;
			}
		}
		return operator;

	}

	private static String formatIpAddress(int ipAddress) {
		// Takes the lowest byte as the first dotted number, so 0x04030201 gives 1.2.3.4.
		return (ipAddress & 255) + "." + (ipAddress >> 8 & 255) + "."
				+ (ipAddress >> 16 & 255) + "." + (ipAddress >> 24 & 255);
	}

	/**
	 * 获取本机Ip地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getHostIp(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// With Wi-Fi off, falls back to the first non-loopback IPv4 address on any interface.
		if (!wm.isWifiEnabled()) {
			return getLocalIpAddress();
		}
		WifiInfo info = wm.getConnectionInfo();
		return formatIpAddress(info.getIpAddress());

	}

	/**
	 * 获取imsi，兼容双卡
	 * 
	 * @param context
	 * @return
	 */
	public static String getImsi(Context context) {
		// Tries each source only if every earlier one left the value null or empty. The order is
		// getSubscriberId, getSimOperator, getSubscriberIdGemini for slot 1 through reflection, a
		// per-slot phone service named by PhoneFactory, and then MSimTelephonyManager. A failed
		// reflective step sets null and the next step runs. Any other exception, such as a missing
		// phone-state permission, returns an empty string, so the result is never null.
		String imsi = "";
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			Class<?>[] types = { int.class };
			Class<?> telephonyClass = null;
			Method getSubscriberId = null;
			if (null == (imsi = mTelephonyManager.getSubscriberId())
					|| "".equals(imsi)) {
				// checkOperator reads only the first five characters, so the operator code from
				// getSimOperator can stand in for a subscriber ID.
				imsi = mTelephonyManager.getSimOperator();
			}
			if (null == imsi || "".equals(imsi)) {
				types = new Class[1];
				types[0] = Integer.TYPE;
				try {
					getSubscriberId = mTelephonyManager.getClass()
							.getDeclaredMethod("getSubscriberIdGemini", types);
					getSubscriberId.setAccessible(true);
					imsi = ((String) getSubscriberId.invoke(mTelephonyManager,
							new Object[] { Integer.valueOf(1) }));
				} catch (Exception ex) {
					imsi = null;
				}
			}

			if (null == imsi || "".equals(imsi)) {
				try {
					telephonyClass = Class
							.forName("com.android.internal.telephony.PhoneFactory");
					types = new Class[2];
					types[0] = String.class;
					types[1] = Integer.TYPE;
					Method getServiceName = telephonyClass.getMethod("getServiceName",
							types);
					String serviceName = (String) getServiceName.invoke(telephonyClass,
							new Object[] { "phone", Integer.valueOf(1) });
					TelephonyManager simTelephonyManager = (TelephonyManager) context
							.getSystemService(serviceName);
					imsi = simTelephonyManager.getSubscriberId();

				} catch (Exception ex) {
					imsi = null;
				}
			}

			if (null == imsi || "".equals(imsi)) {
				try {
					Class<?> msimClass = Class
							.forName("android.telephony.MSimTelephonyManager");
					Object obj = context
							.getSystemService("phone_msim");
					// Only checks that the class has getDataState. If it does not, the exception
					// jumps to the catch and imsi becomes null.
					msimClass.getMethod("getDataState");

					imsi = (String) (msimClass.getMethod("getSubscriberId", int.class)
							.invoke(obj, 1));

				} catch (Exception ex) {
					imsi = null;
				}

			}
			if (null == imsi) {
				imsi = "";
			}

			return imsi;
		} catch (Exception ec) {
			return "";
		}

	}

	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> mEnumeration = NetworkInterface
					.getNetworkInterfaces();

			// Returns the first non-loopback IPv4 address in interface enumeration order. Returns
			// null if there is none or the interfaces can't be listed.
			while (mEnumeration.hasMoreElements()) {
				NetworkInterface intf = mEnumeration.nextElement();

				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if ((!inetAddress.isLoopbackAddress())
							&& (inetAddress instanceof Inet4Address)) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			LogUtils.i("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}

	// 读取清单文件中的 meta-data 值，未定义时抛出异常
	public static String getMetaDataValue(Context context, String name) {
		// Unlike getMetaValue, this throws RuntimeException for a missing key. Any value type is
		// returned through toString.
		Object value = null;
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null)
				value = applicationInfo.metaData.get(name);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not read the name in the manifest file.", e);
		}
		if (value == null)
			throw new RuntimeException("The name '" + name
					+ "' is not defined in the manifest file's meta data.");
		return value.toString();
	}

	// get AndroidManifest channel
	public static boolean getMetaValue(Context context, String name) {
		// Bundle.getBoolean gives false for a missing key or a value that is not a boolean.
		// PayManage therefore treats any of these, or an unknown package, as switched off.
		boolean value = false;
		if (context == null || name == null) {
			value = false;
		} else {
			try {
				ApplicationInfo ai = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle bundle = null;
				if (ai != null) {
					bundle = ai.metaData;
				}
				if (bundle != null) {
					value = bundle.getBoolean(name);
				}
			} catch (PackageManager.NameNotFoundException e) {

			}
		}
		return value;

	}

	public static String getMetaValueString(Context context, String name) {
		String value = null;
		if (context == null || name == null) {
			LogUtils.i("read meta fail");
			// Only a null context returns early; a null name is logged but the lookup still runs.
			if (context == null) {
				return value;
			}
		}
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (ai != null) {
				bundle = ai.metaData;
			}
			if (bundle != null) {
				value = bundle.getString(name);
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return value;

	}

	private static String getTime() {
		Date date = new Date();
		// Uses the device's default time zone and locale, with a new formatter on each call.
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

	/**
	 * 读取assets下的文件内容
	 * 
	 * @param context
	 * @param file
	 * @return
	 */
	private static String readAssets(Context context, String file) {
		// Lines are joined without their terminators, so a two-line asset holding a and b comes
		// back as ab. Returns null if the asset can't be opened. A read error partway through
		// returns the text read so far.
		String result = null;
		InputStream in = null;
		try {
			in = context.getAssets().open(file);
			if (in != null) {
				StringBuilder sb = new StringBuilder();
				BufferedReader bufReader = null;
				try {
					bufReader = new BufferedReader(new InputStreamReader(in));
					String line = null;
					try {
						while ((line = bufReader.readLine()) != null) {
							sb.append(line);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					result = sb.toString();
				} finally {
					if (bufReader != null)
						try {
							bufReader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					if (in != null)
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}
		} catch (Exception e) {

		}
		return result;
	}

	public static void readChannels(Context context) {
		String sdState = Environment.getExternalStorageState();
		// Does nothing but log when external storage isn't mounted.
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			String mm = LoadChannelID(context, CHANNEL_MMFILE, "channel");
			String lt = readAssets(context, CHANNEL_LTFILE);
			String mg = LoadChannelID(context, CHANNEL_MGFILE, "channelName");
			// getMetaDataValue throws RuntimeException when EGAME_CHANNEL is absent, and nothing
			// here catches it, so it reaches PayManage.init. The other three values are null when
			// their assets are missing and are written as the text null.
			String dx = getMetaDataValue(context, "EGAME_CHANNEL");
			saveLogTxtChannel(getTime() + "\n咪咕：" + mg + "\t联通：" + lt + "\n电信："
					+ dx + "\tMM：" + mm + "\n");
			LogUtils.i(mm + " " + lt + " " + mg + " " + dx);
		} else {
			LogUtils.i("SD卡不存在");
		}

	}

	/**
	 * Same column-first lookup as PayService.readxls.
	 */
	public static String readxls(Context context, int column, int row) {
		// Unlike PayService.readxls, the workbook and sheet are local variables, so no state is
		// kept between calls.
		try {
			Workbook book = Workbook.getWorkbook(context.getAssets().open(
					"code.xls"));
			Sheet sheet = book.getSheet(0);
			String code = sheet.getCell(column, row).getContents().trim();
			LogUtils.i("pay code = " + code);
			return code;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (BiffException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void saveLogTxtChannel(String content) {
		String sdState = Environment.getExternalStorageState();
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + "zalbenia";
			File desFile = new File(path);
			// mkdir creates only the final directory, which sits directly under the storage root.
			if (!desFile.exists() && !desFile.isDirectory()) {
				desFile.mkdir();
			}
			String mPath = Environment.getExternalStorageDirectory()
					+ File.separator + "zalbenia" + File.separator
					+ "channel.txt";
			File saveFile = new File(mPath);
			// A failed createNewFile is only printed, and the content is still passed to
			// FileUtils.writeFile.
			if (!saveFile.exists()) {
				try {
					saveFile.createNewFile();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileUtils.writeFile(mPath, content);

		} else {
			LogUtils.i("SD卡不存在");
		}
	}

}
