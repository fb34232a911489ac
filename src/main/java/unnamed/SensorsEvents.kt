package unnamed

import com.brimelor.wallpaper.base.constants.Tag
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object SensorsEvents {
    fun track2(eventName: String, properties: JSONObject) {
        Tag.logWithTag(StringDecoder.decrypt("") + eventName + StringDecoder.decrypt("") + properties, StringDecoder.decrypt(""))
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }

    fun buildProperties(
        param1: String = "",
        param2: String = "",
        param3: String = "",
        param4: String = "",
        param5: String = "",
        param6: String = "",
        param7: Int = -100,
        param8: String = "",
        param9: String = "",
        param10: String = "",
        param11: String = "",
        param12: Long = -100L,
        param13: String = "",
        param14: String = "",
        param15: String = "",
        param16: String = "",
        param17: Int = -1,
        param18: String = ""
    ): JSONObject {
        val properties = JSONObject()
        if (param1.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param1)
        if (param2.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param2)
        if (param3.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param3)
        if (param4.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param4)
        if (param5.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param5)
        if (param6.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param6)
        if (param7 != -100) properties.put(StringDecoder.decrypt(""), param7)
        if (param8.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param8)
        if (param9.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param9)
        if (param10.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param10)
        if (param11.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param11)
        if (param12 != -100L) properties.put(StringDecoder.decrypt(""), param12)
        if (param13.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param13)
        if (param14.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param14)
        if (param15.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param15)
        if (param16.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param16)
        if (param18.isNotEmpty()) properties.put(StringDecoder.decrypt(""), param18)
        if (param17 != -1) properties.put(StringDecoder.decrypt(""), if (param17 == 0) StringDecoder.decrypt("") else StringDecoder.decrypt(""))
        return properties
    }
}
