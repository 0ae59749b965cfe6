package com.norlaro.calendar.ui.money.http.model

import java.io.Serializable

/**
 * Defaults hold fixed sample address values until real ones are assigned.
 */
data class IpResult(
    var ip: String = "192.168.184.190", //当前局域网设备ip
    var mac: String = "9C:A5:15:23:B6:99", //mac 地址
    var subnetMask: String = "255.255.255.0", //子网掩码
    var ssid: String = "",  //连接wifi的名称
    var fromIp: String = "",  //开始 ip
    var toIp: String = "",  //结束 ip
    var connType: String = "wifi" // 用户的连接方式
): Serializable {

    // connType 不在输出中
    override fun toString(): String {
        // connType is left out of this string, so two results that differ only in connection type
        // print the same.
        return "IpResult(ip='$ip', mac='$mac', subnetMask='$subnetMask', ssid='$ssid', fromIp='$fromIp', toIp='$toIp')"
    }
}
