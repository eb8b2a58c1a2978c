/*
 * Keeps the base-address lists that RequestConfig picks from, keyed by group number in urlGroups.
 * The two FAQ groups get one fixed address each in the constructor, while the API group stays
 * empty until setApiUrls supplies a list or the first getUrls call fills in four default
 * addresses.
 */
package com.cydara.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlManager {

    public static final int GROUP_API = 0;//访问api的地址组
    public static final int GROUP_FAQ = 1;//client的原写死的地址
    public static final int GROUP_FAQ_BACKUP = 2;//client的原备用地址

    private static UrlManager instance;
    private Map<Integer, List<String>> urlGroups = new HashMap<>();

    private List<String> apiUrls;
    private List<String> faqUrls = new ArrayList<>();
    private List<String> faqBackupUrls = new ArrayList<>();

    private UrlManager() {
        apiUrls = new ArrayList<>();

        faqUrls.add("http://faq.service.example/");
        urlGroups.put(GROUP_FAQ, faqUrls);

        //备用地址
        faqBackupUrls.add("http://faq.service.example:81/");
        urlGroups.put(GROUP_FAQ_BACKUP, faqBackupUrls);
    }

    /**
     * 获取单例
     */
    public static UrlManager getInstance() {
        if(instance == null) {
            instance = new UrlManager();
        }
        return instance;
    }

    /**
     * 设置API服务的地址
     * @param apiUrls
     */
    public void setApiUrls(List<String> apiUrls) {
        // A different non-empty list already held is cleared before being replaced, so anyone
        // still holding it sees it empty.
        if(this.apiUrls != null && this.apiUrls != apiUrls && this.apiUrls.size() > 0) {
            this.apiUrls.clear();
        }
        this.apiUrls = apiUrls;
        //替换原有的地址
        this.urlGroups.put(GROUP_API, apiUrls);
    }

    public List<String> getUrls(int type) {
        // Runs whatever group is requested: an empty API list, including one given to setApiUrls,
        // gets four defaults appended in place.
        if(apiUrls == null || apiUrls.size() == 0) {
            if(apiUrls == null) {
                apiUrls = new ArrayList<>();
            }
            apiUrls.add("https://api1.service.example/");
            apiUrls.add("https://api2.service.example/");
            apiUrls.add("https://api3.backup.example/");
            apiUrls.add("https://api4.backup.example/");
            urlGroups.put(GROUP_API, apiUrls);
        }
        // An unknown group number yields null.
        return urlGroups.get(type);
    }
}
