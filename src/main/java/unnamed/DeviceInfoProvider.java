package unnamed;

import android.content.Context;

import java.util.List;

public class DeviceInfoProvider {

	/**
	 * 获取OAID。
	 *
	 * @param context 应用Context
	 * @return OAID字符串，无法获取实例时返回null
	 */
	public static String getOaid(Context context) {

		DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.forOaid(context);
		return deviceIdentifiers == null ? null : deviceIdentifiers.getOaid();
	}

	/**
	 * 获取OAID版本。
	 *
	 * @param context 应用Context
	 * @return OAID版本，无法获取实例时返回null
	 */
	public static String getOaidVersion(Context context) {

		DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.forOaid(context);
		return deviceIdentifiers == null ? null : deviceIdentifiers.getOaidVersion();
	}

	/**
	 * 获取设备的IMEI。
	 *
	 * @param context 应用Context
	 * @return IMEI，无法获取实例时返回null
	 */
	public static String getImei(Context context) {

		DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.getInstance(context);
		return deviceIdentifiers == null ? null : deviceIdentifiers.getImei();
	}

	/**
	 * 获取IMEI版本信息。
	 *
	 * @param context 应用Context
	 * @return IMEI版本，无法获取实例时返回null
	 */
	public static String getImeiVersion(Context context) {

		DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.getInstance(context);
		return deviceIdentifiers == null ? null : deviceIdentifiers.getImeiVersion();
	}

	/**
	 * 获取设备MEID。
	 *
	 * @param context 应用Context
	 * @return MEID，无法获取实例时返回null
	 */
	public static String getMeid(Context context) {

		DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.getInstance(context);
		return deviceIdentifiers == null ? null : deviceIdentifiers.getMeid();
	}

	/**
	 * 获取应用列表。
	 *
	 * @param context 应用Context
	 * @param packageNames 包名列表
	 * @return 对应接口实现的结果，无法获取实例时返回null
	 */
	public static List getAppList(Context context, List<String> packageNames) {

		DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.getInstance(context);
		return deviceIdentifiers == null ? null : deviceIdentifiers.getAppList(packageNames);
	}

	/**
	 * 获取设备序列号。
	 *
	 * @param context 应用Context
	 * @return 序列号，无法获取实例时返回null
	 */
	public static String getSerial(Context context) {

		DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.getInstance(context);
		return deviceIdentifiers == null ? null : deviceIdentifiers.getSerial();
	}

	/**
	 * 获取设备的Android ID。
	 *
	 * @return 对应接口实现的结果，无法获取实例时返回null
	 */
	public static String getAndroidId(Context context) {

		DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.getInstance(context);
		return deviceIdentifiers == null ? null : deviceIdentifiers.getAndroidId();
	}

	/**
	 * 查询是否限制追踪。
	 *
	 * @return 无法获取实例时返回false
	 */
	public static boolean isTrackingLimited(Context context) {

		DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.getInstance(context);
		return deviceIdentifiers == null ? false : DeviceIdentifiers.isTrackingLimited();
	}

	/**
	 * 获取设备MAC地址。
	 *
	 * @param context 应用Context
	 * @return MAC地址字符串，无法获取实例时返回null
	 */
	public static String getMacAddress(Context context) {

		DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.getInstance(context);
		return deviceIdentifiers == null ? null : deviceIdentifiers.getMacAddress();
	}

	/**
	 * 获取订阅者ID。
	 *
	 * @param context 应用Context
	 * @return 订阅者ID，无法获取实例时返回null
	 */
	public static String getSubscriberId(Context context) {

		DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.getInstance(context);
		return deviceIdentifiers == null ? null : deviceIdentifiers.getSubscriberId();
	}

	/**
	 * 获取当前连接的网络类型。
	 *
	 * @param context 应用Context
	 * @return 网络类型，无法获取实例时返回null
	 */
	public static String getNetworkType(Context context) {

		DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.getInstance(context);
		return deviceIdentifiers == null ? null : deviceIdentifiers.getNetworkType();
	}

	/**
	 * 检查指定权限列表。
	 *
	 * @param context 应用Context
	 * @param requiredPermissions 需要判断的权限列表
	 * @return 对应接口实现的结果，无法获取实例时返回false
	 */
	public static boolean hasPermissions(Context context, List<String> requiredPermissions) {

		DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.getInstance(context);
		return deviceIdentifiers == null ? false : deviceIdentifiers.hasPermissions(requiredPermissions);
	}
}
