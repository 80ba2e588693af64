/*
 * Serializable holder for one service-type entry: type code, name, description, order value, a
 * second type code in sysSupServiceTypecode, delete and audit fields, and a list of SerItemList
 * elements. Fields start null and each setter stores its argument as given; setSerItemList keeps
 * the caller's list object rather than a copy.
 */
package Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes the elements of serItemList, so it fails with
 * NotSerializableException unless those elements are serializable; with no serialVersionUID
 * declared, the runtime computes one from the class shape, so adding a field changes it.
 */
public class TwoLevList implements Serializable{
	private String createId;
	private String deleteFlag;
	private String id;
	private List<SerItemList> serItemList;
	private String sysServiceTypeDescp;
	private String sysServiceTypecode;
	private String sysServiceTypename;
	private String sysSupServiceTypecode;
	private String sysservicetypeorder;
	private String updId;
	public void setCreateId(String createId) {
		this.createId = createId;
	}
	public String getCreateId() {
		return createId;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}

	public void setSerItemList(List<SerItemList> serItemList) {
		this.serItemList = serItemList;
	}
	public List<SerItemList> getSerItemList() {
		return serItemList;
	}

	public void setSysServiceTypeDescp(String sysServiceTypeDescp) {
		this.sysServiceTypeDescp = sysServiceTypeDescp;
	}
	public String getSysServiceTypeDescp() {
		return sysServiceTypeDescp;
	}

	public void setSysServiceTypecode(String sysServiceTypecode) {
		this.sysServiceTypecode = sysServiceTypecode;
	}
	public String getSysServiceTypecode() {
		return sysServiceTypecode;
	}

	public void setSysServiceTypename(String sysServiceTypename) {
		this.sysServiceTypename = sysServiceTypename;
	}
	public String getSysServiceTypename() {
		return sysServiceTypename;
	}

	public void setSysSupServiceTypecode(String sysSupServiceTypecode) {
		this.sysSupServiceTypecode = sysSupServiceTypecode;
	}
	public String getSysSupServiceTypecode() {
		return sysSupServiceTypecode;
	}

	/**
	 * The order value is text, so sorting by it compares strings: 10 sorts before 9 unless parsed.
	 */
	public void setSysservicetypeorder(String sysservicetypeorder) {
		this.sysservicetypeorder = sysservicetypeorder;
	}
	public String getSysservicetypeorder() {
		return sysservicetypeorder;
	}

	public void setUpdId(String updId) {
		this.updId = updId;
	}
	public String getUpdId() {
		return updId;
	}
	
}
