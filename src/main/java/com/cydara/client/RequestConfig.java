/*
 * Chooses a base URL from one UrlManager group and tracks which addresses have already been tried,
 * so a caller can call nextBasePath, try the address, call markCurrentAsUsed and ask again. Each
 * call refills candidatePaths from the group, then picks either by language (TYPE_PICK) or by the
 * low bits of serviceCount (TYPE_INDEX), skipping used addresses where it can. When the pool runs
 * out (no unused candidate for TYPE_PICK, four used addresses for TYPE_INDEX), the pick returns
 * null and the used list is cleared so the next round starts over; reset does the same on demand.
 */
package com.cydara.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RequestConfig {

    private String currentBasePath;

    private List<String> usedPaths = new ArrayList<>();//已经使用的路径
    /**
     * Working copy of the group's addresses, cleared and refilled on every nextBasePath, so the
     * pickers' removals never change the lists held by UrlManager.
     */
    private List<String> candidatePaths = new ArrayList<>();//可用的路径

    private Random random = new Random();
    private int group;
    private String language;
    private int serviceCount;
    /**
     * Set after pickExcludingTwo has fallen back to usedPaths once, so the next fallback takes the
     * second used address.
     */
    private boolean chooseOne = false;//是否来回使用先前的两条可用的服务
    private int type;

    /** 挑选一个BaseUrl由同过语言进行区分*/
    public static final int TYPE_PICK = 0;
    /** 挑选一个BaseUrl由ServiceCount进行路径区分*/
    public static final int TYPE_INDEX = 1;

    public RequestConfig(int group, String language, int type, int serviceCount) {
        this.group = group;
        this.language = language;
        this.type = type;
        this.serviceCount = serviceCount;
    }

    /**
     * Leaves type at TYPE_PICK and serviceCount at 0, so nextBasePath picks by language.
     */
    public RequestConfig(int group, String language) {
        this.group = group;
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public int getGroup() {
        return group;
    }

    public int getType() {
        return type;
    }

    public int getServiceCount() {
        return serviceCount;
    }


    /**
     * A type other than TYPE_PICK or TYPE_INDEX leaves the previous address in place and returns
     * it.
     */
    public String nextBasePath() {

        candidatePaths.clear();
        if (type == TYPE_PICK) {
            this.candidatePaths.addAll(UrlManager.getInstance().getUrls(group));
            this.currentBasePath = pickBasePath();
        } else if (type == TYPE_INDEX) {
            this.candidatePaths.addAll(UrlManager.getInstance().getUrls(group));
            this.currentBasePath = pickBasePathByIndex();
        }

        return this.currentBasePath;
    }

    /**
     * 通过当前的语言以及可用的服务挑选一个基地址
     * @return 挑选出的基地址，没有可用的服务时返回null
     */
    private String pickBasePath() {
        // Used addresses are removed first, so the four-entry branches below apply only while none
        // of a four-address group has been tried.
        candidatePaths.removeAll(usedPaths);


        //没有可用的服务时返回null
        if (candidatePaths.size() == 0) {
            //重新清空已经使用过的，便于重新来过
            usedPaths.clear();
            currentBasePath = "";
            return null;
        }
        // With four unused addresses, "zh" picks index 0 or 1 at random and any other language
        // picks index 2 or 3; with fewer left, "zh" takes the first remaining and others the last.
        if (language.equals("zh")) {

            if (candidatePaths.size() == 4) {
                return candidatePaths.get(random.nextInt(2));

            } else {
                return candidatePaths.get(0);

            }
        } else {
            if (candidatePaths.size() == 4) {
                return candidatePaths.get(random.nextInt(2) + 2);
            } else {
                return candidatePaths.get(candidatePaths.size() - 1);
            }
        }

    }

    /**
     * 按serviceCount的位标记挑选一个基地址
     * @return 挑选出的基地址，没有可用的服务时返回null
     */
    private String pickBasePathByIndex() {
        //如果可用的和已经使用的都为空的话，那么返回空
        if (candidatePaths.size() == 0 && usedPaths.size() == 0) {
            return null;
        }

        //如果已经使用过4个地址，重置后返回null
        if (usedPaths.size() == 4) {
            //重新清空已经使用过的，便于重新来过
            usedPaths.clear();
            currentBasePath = "";
            chooseOne = false;
            return null;
        }
        // A group with fewer than four addresses makes the index lookups throw, and the catch
        // turns that into null.
        try {
            // Only the low four bits choose addresses: 8 allows index 0, 4 index 1, 2 index 2 and
            // 1 index 3, so 5 (4+1) keeps indexes 1 and 3; 16 to 255 match no case and give null.
            int i = serviceCount & 255;
            switch (i) {
                case 0:
                    return null;
                case 1:
                    return candidatePaths.get(3);
                case 2:
                    return candidatePaths.get(2);
                case 3:
                    // The second index counts after the first removal: (0, 0) drops original
                    // entries 0 and 1, leaving 2 and 3.
                    return pickExcludingTwo(0, 0);
                case 4:
                    return candidatePaths.get(1);
                case 5:
                    return pickExcludingTwo(0, 1);
                case 6:
                    return pickExcludingTwo(0, 2);
                case 7:
                    return pickExcluding(0);
                case 8:
                    return candidatePaths.get(0);
                case 9:
                    return pickExcludingTwo(1, 1);
                case 10:
                    return pickExcludingTwo(1, 2);
                case 11:
                    return pickExcluding(1);
                case 12:
                    return pickExcludingTwo(2, 2);
                case 13:
                    return pickExcluding(2);
                case 14:
                    return pickExcluding(3);
                case 15: {
                    candidatePaths.removeAll(usedPaths);
                    return candidatePaths.get(random.nextInt(candidatePaths.size()));

                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;

    }


    /**
     * 重置服务仓储
     */
    public void reset() {
        usedPaths.clear();
        currentBasePath = null;
        chooseOne = false;
    }

    /**
     * 标记当前这个基地址属于已经使用了哪些
     */
    public void markCurrentAsUsed() {
        // Call once the address from nextBasePath has been tried, so later picks skip it.
        this.usedPaths.add(currentBasePath);
        this.currentBasePath = null;
    }

    /**
     * 选择除了一个下标的所有HttpService
     *
     * @param index
     */
    private String pickExcluding(int index) {
        candidatePaths.remove(index);
        //有可能已经存在于已使用的。
        candidatePaths.removeAll(usedPaths);
        if (candidatePaths.size() == 0) {
            // When every allowed address has been tried, a used one is reused at random instead of
            // returning null.
            return usedPaths.get(random.nextInt(usedPaths.size()));
        } else {
            return candidatePaths.get(random.nextInt(candidatePaths.size()));
        }

    }

    /**
     * 选择除了两个下标的所有HttpService
     *
     * @param index1
     * @param index2
     */
    private String pickExcludingTwo(int index1, int index2) {
        candidatePaths.remove(index1);
        candidatePaths.remove(index2);
        candidatePaths.removeAll(usedPaths);
        // With every allowed address used, the fallback alternates: the first returns usedPaths[0]
        // and sets chooseOne, the next returns usedPaths[1] (or [0] if only one) and clears it.
        if (candidatePaths.size() == 0) {
            if (chooseOne) {
                chooseOne = false;
                //进行二选一
                if (usedPaths.size() < 2) {
                    return usedPaths.get(0);
                } else {
                    return usedPaths.get(1);
                }
            } else {
                chooseOne = true;
                return usedPaths.get(0);
            }
        } else {
            return candidatePaths.get(random.nextInt(candidatePaths.size()));
        }

    }


    @Override
    public String toString() {
        return "ServiceHub{" +
                "runedPaths=" + usedPaths +
                ", httpPaths=" + candidatePaths +
                ", CurrenBasePath='" + currentBasePath + '\'' +
                ", random=" + random +
                ", mark=" + group +
                ", language='" + language + '\'' +
                ", serviceCount=" + serviceCount +
                ", isChooseOne=" + chooseOne +
                ", getType=" + type +
                '}';
    }


}
