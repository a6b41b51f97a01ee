package com.mitevex.train.hnzj.config;

/**
 * 服务器配置. No real server is known: each address is a setting whose default points at this
 * machine, so a run can point it at its own server.
 */
public class Config {
    //启动页广告
    public static String getAdvert = "http://127.0.0.1:8080/api/advert/getAdvert";
    //图片服务器地址, joined directly with the image path of a reply
    public static String imageUrl = "http://127.0.0.1:8080/";
    //结业申请页面的服务器 (scheme://host:port)
    public static String studyCompleteServer = "http://127.0.0.1:8080";
    //获取银联 tn 的服务器 (scheme://host:port)
    public static String tnServer = "http://127.0.0.1:8080";
    //1: 正式版小程序, any other value: 体验版小程序
    public static int online = 1;
}
