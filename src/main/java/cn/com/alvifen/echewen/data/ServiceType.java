package cn.com.alvifen.echewen.data;

import java.io.Serializable;

/**
 * 服务分类: the common base of the service type classes (TwoLevelType).
 */
public class ServiceType implements Serializable {
}
