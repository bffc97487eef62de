package org.cynevel.commons.net;

/**
 * IP 工具：IPv4 文本与长整数互转
 */
public class IpTool {

    /**
     * 把 IPv4 文本转为长整数，如 192.168.0.1 -> 3232235521
     *
     * @param ip 点分十进制的 IPv4 地址
     * @return 长整数形式
     */
    public static long ipv4StringToLong(String ip) {
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            throw new IllegalArgumentException("不是IPv4地址: " + ip);
        }
        long value = 0;
        for (String part : parts) {
            int octet = Integer.parseInt(part);
            if (octet < 0 || octet > 255) {
                throw new IllegalArgumentException("不是IPv4地址: " + ip);
            }
            value = (value << 8) | octet;
        }
        return value;
    }

    /**
     * 把长整数转为 IPv4 文本，如 3232235521 -> 192.168.0.1
     *
     * @param ip 长整数形式的 IPv4 地址
     * @return 点分十进制文本
     */
    public static String ipv4LongToString(long ip) {
        return ((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + (ip & 0xFF);
    }
}
