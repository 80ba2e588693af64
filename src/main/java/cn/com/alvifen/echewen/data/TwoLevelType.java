/*
 * Extends ServiceType with a list of ServiceItem entries. The setter keeps the caller's list
 * itself, so later changes to that list show through here.
 */
package cn.com.alvifen.echewen.data;

import java.util.List;

/**
 * 二级服务分类
 */
public class TwoLevelType extends ServiceType{
    private List<ServiceItem> serItemList;//服务项目

    public List<ServiceItem> getSerItemList() {
        return serItemList;
    }

    public void setSerItemList(List<ServiceItem> serItemList) {
        this.serItemList = serItemList;
    }
}
