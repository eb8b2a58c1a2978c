package com.norraren.sousoudaojia.jpushutils;

import cn.jpush.android.service.JCommonService;

/*
 * 功能：极光推送服务
 */
public class PushService extends JCommonService {

}
