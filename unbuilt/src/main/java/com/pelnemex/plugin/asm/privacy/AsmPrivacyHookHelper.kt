/*
 * Wraps Android calls that read device identifiers and network, location, app and process data, so
 * that most of them return null, an empty list or nothing until agreePrivacy has been called,
 * logging the caller's stack trace whenever one is refused. After consent, some wrappers call
 * straight through. Others store results in one shared cache under a per-call string key, so the
 * system is asked once per key for the life of the process. The hardware address is re-read once
 * its last real query is five seconds old, and list results are cached only when non-empty.
 * schedule throttles one job service, and invoke applies the same gate and cache to reflected
 * methods named in ReflectCacheKeys.
 */
package com.pelnemex.plugin.asm.privacy

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.DhcpInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.CellInfo
import android.telephony.TelephonyManager
import android.util.Log

import androidx.annotation.Keep

import java.lang.reflect.Method
import java.net.NetworkInterface
import java.net.SocketException

import z1.ReflectCacheKeys

@SuppressLint("MissingPermission,HardwareIds,NewApi,QueryPermissionsNeeded")
@Keep
object AsmPrivacyHookHelper {
    private val TAG = AsmPrivacyHookHelper::class.java.simpleName
    /**
     * Consent flag read by checkAgreePrivacy; it starts false, only agreePrivacy changes it, and
     * nothing here sets it back.
     */
    private var agreePrivacyFlag = false
    /**
     * Shared cache for all identifiers. Entries are never evicted, so a cached value lasts for the
     * life of the process unless it is overwritten. The accessors lock on different objects, so
     * the map synchronizes each access itself.
     */
    private val cache: MutableMap<String, Any?> = java.util.Collections.synchronizedMap(hashMapOf())

    /**
     * Time of the last accepted AppMeasurementJobService schedule call; it starts when this object
     * is initialized, so such a job scheduled within a minute of that is skipped.
     */
    private var lastCallScheduleTime = System.currentTimeMillis()
    /**
     * Time of the last real hardware-address query per cache key; only getHardwareAddress writes
     * it, under its lock.
     */
    private val lastCallTimesMap = hashMapOf<String, Long>()
    /**
     * One lock object per reflected method name, created on first use by invoke and never removed.
     */
    private val invokeLocks = hashMapOf<String, Any>()

    /**
     * Returns true once consent is given. Otherwise it logs the message with the stack trace of a
     * fresh Throwable, which shows the calling code, and returns false so the caller bails out
     * with its empty value.
     */
    private fun checkAgreePrivacy(beforeAgree: String): Boolean {
        if (!agreePrivacyFlag) {
            Log.e(TAG, "$beforeAgree\nSTACK:${Log.getStackTraceString(Throwable())}")
            return false
        }
        return true
    }

    /**
     * Opens every gated accessor from now on; refused calls before this left nothing in the cache,
     * so the first value read after consent is the one stored.
     */
    fun agreePrivacy() {
        agreePrivacyFlag = true
        Log.i(TAG, "Agree Privacy")
    }

    /**
     * The four public IMEI and device ID entry points differ only in which lookup they pick and
     * whether a slot is given; without a slot the key ends in null, e.g. imeinull.
     */
    @JvmStatic
    fun getDeviceId(telephonyManager: TelephonyManager) =
        getDeviceIdOrImeiImpl(telephonyManager, false)

    @JvmStatic
    fun getImei(telephonyManager: TelephonyManager) =
        getDeviceIdOrImeiImpl(telephonyManager, true)

    @JvmStatic
    fun getDeviceIdInt(telephonyManager: TelephonyManager, slotIndex: Int) =
        getDeviceIdOrImeiImpl(telephonyManager, false, slotIndex)

    @JvmStatic
    fun getImeiInt(telephonyManager: TelephonyManager, slotIndex: Int) =
        getDeviceIdOrImeiImpl(telephonyManager, true, slotIndex)

    private fun getDeviceIdOrImeiImpl(
        telephonyManager: TelephonyManager,
        isImei: Boolean,
        slotIndex: Int? = null
    ): String? {
        // Locks on a string literal, which the JVM interns, so every IMEI and device ID lookup
        // shares this one monitor, as does any other code locking on the same literal.
        synchronized("imei") {
            return if (isImei) {
                getImeiImpl(telephonyManager, slotIndex)
            } else {
                getDeviceIdImpl(telephonyManager, slotIndex)
            }
        }
    }

    private fun getImeiImpl(telephonyManager: TelephonyManager, slotIndex: Int? = null): String? {
        if (!checkAgreePrivacy("GET IMEI BEFORE AGREE PRIVACY")) {
            return null
        }
        // IMEI and device ID lookups are cached apart, one entry per slot index.
        val key = "imei$slotIndex"
        // containsKey rather than a null check, so a null IMEI is cached too and the telephony
        // service is not asked again.
        if (cache.containsKey(key)) {
            val cached = cache[key]
            Log.i(TAG, "USE CACHED Imei:$cached")
            return cached?.toString()
        }
        val deviceId = if (slotIndex != null) {
            telephonyManager.getImei(slotIndex)
        } else {
            telephonyManager.imei
        }
        cache[key] = deviceId
        Log.i(TAG, "GET&CACHE Imei:$deviceId")
        return deviceId
    }

    /**
     * Has no synchronized block of its own; it relies on the lock taken by getDeviceIdOrImeiImpl,
     * its only caller.
     */
    private fun getDeviceIdImpl(
        telephonyManager: TelephonyManager,
        slotIndex: Int? = null
    ): String? {
        if (!checkAgreePrivacy("GET DeviceID BEFORE AGREE PRIVACY")) {
            return null
        }
        // Slot 0 gives deviceId0 and no slot gives deviceIdnull, so each slot keeps its own entry,
        // apart from the IMEI entries.
        val key = "deviceId$slotIndex"
        if (cache.containsKey(key)) {
            val cached = cache[key]
            Log.i(TAG, "USE CACHED DeviceID(imei):$cached")
            return cached?.toString()
        }
        val deviceId = if (slotIndex != null) {
            telephonyManager.getDeviceId(slotIndex)
        } else {
            telephonyManager.deviceId
        }
        cache[key] = deviceId
        Log.i(TAG, "GET&CACHE DeviceID(imei):$deviceId")
        return deviceId
    }

    @JvmStatic
    fun getSerial(): String? {
        // The consent check runs before the lock, so refused calls never wait on other serial
        // readers.
        if (!checkAgreePrivacy("GET Serial BEFORE AGREE PRIVACY")) {
            return null
        }
        synchronized("getSerial") {
            val key = "getSerial"
            // Whatever Build.getSerial returns is stored, null included, because the later test is
            // containsKey.
            if (!cache.containsKey(key)) {
                val deviceId = Build.getSerial()
                cache[key] = deviceId
                Log.i(TAG, "GET&CACHE Serial:$deviceId")
                return deviceId
            } else {
                val cached = cache[key]
                Log.i(TAG, "USE CACHED Serial:$cached")
                return cached?.toString()
            }

        }

    }

    /**
     * Like the other plain wrappers below, it only gates the call: before consent it returns null,
     * and after consent the value is read fresh on every call with nothing cached.
     */
    @JvmStatic
    fun getSSID(wifiInfo: WifiInfo): String? {
        if (!checkAgreePrivacy("GET SSID BEFORE AGREE PRIVACY")) {
            return null
        }
        return wifiInfo.ssid
    }

    @JvmStatic
    fun getConfiguredNetworks(wifiManager: WifiManager): MutableList<WifiConfiguration>? {
        if (!checkAgreePrivacy("GET ConfiguredNetworks BEFORE AGREE PRIVACY")) {
            return null
        }
        return wifiManager.configuredNetworks
    }

    @JvmStatic
    fun getMacAddress(wifiInfo: WifiInfo): String? {
        if (!checkAgreePrivacy("GET MAC BEFORE AGREE PRIVACY")) {
            return null
        }
        return wifiInfo.macAddress
    }

    @JvmStatic
    @Throws(SocketException::class)
    fun getHardwareAddress(networkInterface: NetworkInterface): ByteArray? {
        if (!checkAgreePrivacy("GET HardwareAddress BEFORE AGREE PRIVACY")) {
            return null
        }
        synchronized("hardwareAddress") {
            // Keyed per interface name, so each interface has its own value and its own timer.
            val key = "hardwareAddress${networkInterface.name}"
            val lastCallTime = lastCallTimesMap[key]
            val now = System.currentTimeMillis()
            // Calls within 5 seconds of the last real query reuse the cached value
            if (lastCallTime == null || now - lastCallTime < 5_000) {
                if (cache.containsKey(key)) {
                    val cached = cache[key]
                    Log.i(TAG, "USE CACHED HardwareAddress:$cached")
                    return cached as ByteArray?
                }
            }
            // The time is stored before the query, so if hardwareAddress throws SocketException
            // the key still counts as freshly read for five seconds while the cache keeps any
            // older value.
            lastCallTimesMap[key] = now
            val deviceId = networkInterface.hardwareAddress
            cache[key] = deviceId
            Log.i(TAG, "GET&CACHE HardwareAddress:$deviceId")
            return deviceId
        }

    }

    @JvmStatic
    fun getSensorList(sensorManager: SensorManager, type: Int): MutableList<Sensor>? {
        if (!checkAgreePrivacy("GET SensorList BEFORE AGREE PRIVACY")) {
            return null
        }
        return sensorManager.getSensorList(type)
    }

    @JvmStatic
    fun getAllCellInfo(telephonyManager: TelephonyManager): List<CellInfo>? {
        if (!checkAgreePrivacy("GET AllCellInfo BEFORE AGREE PRIVACY")) {
            return null
        }
        return telephonyManager.allCellInfo
    }

    @JvmStatic
    fun getSimSerialNumber(telephonyManager: TelephonyManager): String? {
        if (!checkAgreePrivacy("GET SimSerialNumber BEFORE AGREE PRIVACY")) {
            return null
        }
        return telephonyManager.simSerialNumber
    }

    @JvmStatic
    fun getSubscriberId(telephonyManager: TelephonyManager): String? {
        if (!checkAgreePrivacy("GET IMSI BEFORE AGREE PRIVACY")) {
            return null
        }
        return telephonyManager.subscriberId
    }

    @JvmStatic
    fun getLastKnownLocation(locationManager: LocationManager, provider: String): Location? {
        if (!checkAgreePrivacy("GET LastKnownLocation BEFORE AGREE PRIVACY")) {
            return null
        }
        return locationManager.getLastKnownLocation(provider)
    }

    @JvmStatic
    fun getScanResults(wifiManager: WifiManager): MutableList<ScanResult>? {
        if (!checkAgreePrivacy("GET ScanResults BEFORE AGREE PRIVACY")) {
            return null
        }
        return wifiManager.scanResults
    }

    @JvmStatic
    fun getRecentTasks(
        am: ActivityManager,
        maxNum: Int,
        flags: Int
    ): MutableList<ActivityManager.RecentTaskInfo>? {
        if (!checkAgreePrivacy("GET RecentTasks BEFORE AGREE PRIVACY")) {
            return null
        }
        return am.getRecentTasks(maxNum, flags)
    }

    @JvmStatic
    fun getRunningTasks(am: ActivityManager, maxNum: Int): MutableList<ActivityManager.RunningTaskInfo>? {
        if (!checkAgreePrivacy("GET RunningTasks BEFORE AGREE PRIVACY")) {
            return null
        }
        return am.getRunningTasks(maxNum)
    }

    /**
     * Refused calls get an empty list rather than null.
     */
    @JvmStatic
    fun getRunningAppProcesses(am: ActivityManager): List<ActivityManager.RunningAppProcessInfo> {
        if (!checkAgreePrivacy("GET RUNNING APP PROCESS BEFORE AGREE PRIVACY")) {
            return emptyList()
        }
        synchronized("processInfo") {
            val key = "processInfo"
            val cached = cache[key]
            // A missing, non-list or empty entry means a fresh query. Empty results are not
            // stored, so a later call asks the system again instead of serving an empty list for
            // the rest of the process.
            if (cached == null || cached !is List<*> || cached.isEmpty()) {
                val value = am.runningAppProcesses
                if (value.isNotEmpty()) {
                    cache[key] = value
                    Log.i(TAG, "GET&CACHE PROCESS INFO:${convertProcessInfo2String(value)}")
                } else {
                    Log.i(TAG, "GET EMPTY PROCESS INFO")
                }
                return value
            } else {
                // Keeps only RunningAppProcessInfo items; if none are left, this branch falls back
                // to the same query as the first one.
                val list = cached.filterIsInstance<ActivityManager.RunningAppProcessInfo>()
                if (list.isNotEmpty()) {
                    Log.i(TAG, "USE CACHED PROCESS INFO:${convertProcessInfo2String(list)}")
                    // Returns a new mutable list built from the filtered items rather than the
                    // stored list.
                    return list.toMutableList()
                }
                val value = am.runningAppProcesses
                if (value.isNotEmpty()) {
                    cache[key] = value
                    Log.i(TAG, "GET&CACHE PROCESS INFO:${convertProcessInfo2String(value)}")
                } else {
                    Log.i(TAG, "GET EMPTY PROCESS INFO")
                }
                return value
            }
        }
    }

    /**
     * Used only for log output; two processes named a and b with uid 10001 give a|10001.b|10001.
     */
    private fun convertProcessInfo2String(list: List<ActivityManager.RunningAppProcessInfo>): String {
        if (list.isEmpty()) {
            return "NO PROCESS"
        }
        val sb = StringBuilder()
        list.forEach {
            sb.append(it.processName).append("|").append(it.uid).append(".")
        }
        return sb.toString()
    }

    @JvmStatic
    fun getDhcpInfo(wifiManager: WifiManager): DhcpInfo? {
        if (!checkAgreePrivacy("GET DhcpInfo BEFORE AGREE PRIVACY")) {
            return null
        }
        return wifiManager.dhcpInfo
    }

    @JvmStatic
    fun getNetworkOperatorName(telephonyManager: TelephonyManager): String? {
        if (!checkAgreePrivacy("GET networkOperatorName BEFORE AGREE PRIVACY")) {
            return null
        }
        return telephonyManager.networkOperatorName
    }

    @JvmStatic
    fun getBSSID(wifiInfo: WifiInfo): String? {
        if (!checkAgreePrivacy("GET BSSID BEFORE AGREE PRIVACY")) {
            return null
        }
        return wifiInfo.bssid
    }

    @JvmStatic
    fun getInstalledApplications(packageManager: PackageManager, flags: Int): List<ApplicationInfo> {
        if (!checkAgreePrivacy("GET InstalledApplications BEFORE AGREE PRIVACY")) {
            return listOf()
        }
        synchronized("getInstalledApplications") {
            val key = "getInstalledApplications$flags"
            val cached = cache[key]
            // Same rule as for the process list: empty results are never cached. Each set of
            // flags has its own cached list.
            if (cached == null || cached !is List<*> || cached.isEmpty()) {
                val value = packageManager.getInstalledApplications(flags)
                if (value.isNotEmpty()) {
                    cache[key] = value
                    Log.i(TAG, "GET&CACHE INSTALLED APPLICATIONS:${value.size}")
                } else {
                    Log.i(TAG, "GET EMPTY INSTALLED APPLICATIONS")
                }
                return value
            } else {
                // As with the process list, a cached entry without any ApplicationInfo items leads
                // to a new query.
                val list = cached.filterIsInstance<ApplicationInfo>()
                if (list.isNotEmpty()) {
                    Log.i(TAG, "USE CACHED INSTALLED APPLICATIONS:${list.size}")
                    return list
                }
                val value = packageManager.getInstalledApplications(flags)
                if (value.isNotEmpty()) {
                    cache[key] = value
                    Log.i(TAG, "GET&CACHE INSTALLED APPLICATIONS:${value.size}")
                } else {
                    Log.i(TAG, "GET EMPTY INSTALLED APPLICATIONS")
                }
                return value
            }
        }
    }

    @JvmStatic
    fun getInstalledPackages(packageManager: PackageManager, flags: Int): List<PackageInfo> {
        if (!checkAgreePrivacy("GET InstalledPackages BEFORE AGREE PRIVACY")) {
            return emptyList()
        }
        synchronized("getInstalledPackages") {
            val key = "getInstalledPackages$flags"
            val cached = cache[key]
            // Each set of flags has its own cached package list.
            if (cached == null || cached !is List<*> || cached.isEmpty()) {
                val value = packageManager.getInstalledPackages(flags)
                if (value.isNotEmpty()) {
                    cache[key] = value
                    Log.i(TAG, "GET&CACHE INSTALLED PACKAGES:${value.size}")
                } else {
                    Log.i(TAG, "GET EMPTY INSTALLED PACKAGES")
                }
                return value
            } else {
                val list = cached.filterIsInstance<PackageInfo>()
                if (list.isNotEmpty()) {
                    Log.i(TAG, "USE CACHED INSTALLED PACKAGES:${list.size}")
                    // toMutableList returns a new list, so callers can change it without touching
                    // the cached one.
                    return list.toMutableList()
                }
                val value = packageManager.getInstalledPackages(flags)
                if (value.isNotEmpty()) {
                    cache[key] = value
                    Log.i(TAG, "GET&CACHE INSTALLED PACKAGES:${value.size}")
                } else {
                    Log.i(TAG, "GET EMPTY INSTALLED PACKAGES")
                }
                return value
            }
        }
    }

    @JvmStatic
    fun getInstallerPackageName(packageManager: PackageManager, packageName: String): String? {
        if (!checkAgreePrivacy("GET InstallerPackageName BEFORE AGREE PRIVACY")) {
            return null
        }
        return packageManager.getInstallerPackageName(packageName)
    }

    /**
     * Gating depends on the name: only ANDROID_ID goes through the consent check and cache, and
     * every other Secure setting is read directly.
     */
    @JvmStatic
    fun getSecureString(contentResolver: ContentResolver, name: String): String? {
        return getStringWithCache(contentResolver, name)
    }

    @JvmStatic
    fun getSystemString(contentResolver: ContentResolver, name: String): String? {
        // ANDROID_ID requested here is still read through Settings.Secure and its cache; every
        // other name is read from Settings.System with no consent check.
        return if (name == Settings.Secure.ANDROID_ID) {
            getStringWithCache(contentResolver, name)
        } else {
            Settings.System.getString(contentResolver, name)
        }
    }

    /**
     * Reads through Settings.Secure. Only ANDROID_ID is gated and cached; other names are read
     * directly, even before consent.
     */
    private fun getStringWithCache(contentResolver: ContentResolver, name: String): String? {
        return if (name == Settings.Secure.ANDROID_ID) {
            getAndroidIDWithCache(contentResolver, name)
        } else {
            Settings.Secure.getString(contentResolver, name)
        }
    }

    private fun getAndroidIDWithCache(contentResolver: ContentResolver, name: String): String? {
        if (!checkAgreePrivacy("GET AndroidID BEFORE AGREE PRIVACY")) {
            return null
        }
        synchronized("androidID") {
            // One entry regardless of which ContentResolver is passed, so the first value read
            // serves every later caller.
            val key = "androidID"
            if (!cache.containsKey(key)) {
                val value = Settings.Secure.getString(contentResolver, name)
                cache[key] = value
                Log.i(TAG, "GET&CACHE AndroidID:$value")
                return value
            } else {
                val cached = cache[key]
                Log.i(TAG, "USE CACHED AndroidID:$cached")
                return cached?.toString()
            }
        }
    }

    @JvmStatic
    fun queryIntentActivities(
        packageManager: PackageManager,
        intent: Intent,
        flags: Int
    ): List<ResolveInfo> {
        if (!checkAgreePrivacy("queryIntentActivities BEFORE AGREE PRIVACY")) {
            return emptyList()
        }
        return packageManager.queryIntentActivities(intent, flags)
    }

    @JvmStatic
    fun requestLocationUpdates(
        locationManager: LocationManager,
        provider: String,
        minTime: Long,
        minDistance: Float,
        listener: LocationListener
    ) {
        // Before consent the listener is never registered, and the caller gets no return value
        // telling it so.
        if (!checkAgreePrivacy("requestLocationUpdates BEFORE AGREE PRIVACY")) {
            return
        }
        locationManager.requestLocationUpdates(provider, minTime, minDistance, listener)
    }

    @JvmStatic
    fun schedule(jobScheduler: JobScheduler, jobInfo: JobInfo): Int {
        // Logged for every job, with the stack of whoever scheduled it; this wrapper has no
        // consent gate.
        Log.i(
            TAG,
            "schedule->$jobScheduler,job=$jobInfo\n${Log.getStackTraceString(Throwable())}"
        )
        // Only jobs whose service component's short name contains AppMeasurementJobService are
        // throttled; all others go straight to JobScheduler.
        if (jobInfo.service.flattenToShortString().contains("AppMeasurementJobService")) {
            val now = System.currentTimeMillis()
            // Example: with the last accepted call at t=0, a call at t=30000 returns 0, the value
            // of JobScheduler.RESULT_FAILURE, without scheduling; one at t=61000 is passed on and
            // becomes the new reference time. Skipped calls do not move the reference time.
            return if (now - lastCallScheduleTime > 60_000) {
                //一分钟内的只给一次机会
                Log.i(TAG, "schedule->handled schedule job=$jobInfo")
                lastCallScheduleTime = now
                jobScheduler.schedule(jobInfo)
            } else {
                Log.i(TAG, "schedule->handled skip job=$jobInfo")
                0
            }
        }
        return jobScheduler.schedule(jobInfo)
    }

    @JvmStatic
    fun invoke(m: Method, obj: Any?, args: Array<Any?>?): Any? {
        // Only methods whose names are keys of ReflectCacheKeys.keys() are gated and cached, and
        // the value stored under that name serves as the cache key.
        if (ReflectCacheKeys.keys().containsKey(m.name)) {
            if (!checkAgreePrivacy("reflect->INVOKE ${m.name} BEFORE AGREE PRIVACY")) {
                return null
            }
            // Each reflected method name gets its own lazily created lock, so different cached
            // methods do not block each other. The map itself is filled under its own lock.
            val lock = synchronized(invokeLocks) {
                if (invokeLocks[m.name] == null) {
                    invokeLocks[m.name] = Any()
                }
                invokeLocks[m.name]!!
            }
            synchronized(lock) {
                // The cache entry depends only on the method name, not on obj or args, so the
                // first result is returned for every later receiver and argument list; null
                // results are kept too.
                val key = ReflectCacheKeys.keys()[m.name]
                if (!cache.containsKey(key)) {
                    // A null args array becomes an empty one so the spread works for methods
                    // without parameters. If invoke throws, nothing is stored.
                    val value = m.invoke(obj, *(args ?: Array<Any?>(0) { null }))
                    cache[key!!] = value
                    Log.i(TAG, "reflect->GET&CACHE VALUE:$value")
                    return value
                } else {
                    val cached = cache[key]
                    Log.i(TAG, "reflect->USE CACHED VALUE:$cached")
                    return cached
                }
            }
        } else {
            // Methods not in the key map are invoked directly, without a consent check.
            return m.invoke(obj, *(args ?: Array<Any?>(0) { null }))
        }
    }
}
